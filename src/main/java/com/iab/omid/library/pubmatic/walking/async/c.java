/*
 * Runs queued tasks strictly one at a time, in the order they were added: b(task) registers itself
 * as the task's listener and queues it, and the next task starts only after the running one
 * reports back through a(task).
 */
package com.iab.omid.library.pubmatic.walking.async;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs queued tasks one after another on a single-thread executor.
 */
public class c implements b.a {

    private final ArrayDeque<b> c = new ArrayDeque<b>();
    /**
     * The running task; null means nothing is running, so the next b(task) starts at once.
     */
    private b d = null;
    private final BlockingQueue<Runnable> a = new LinkedBlockingQueue<Runnable>();
    private final ThreadPoolExecutor b = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, a);

    @Override
    public void a(b task) {
        d = null;
        a();
    }

    private void a() {
        d = c.poll();
        if (d != null) {
            d.a(b);
        }
    }

    public void b(b task) {
        task.a(this);
        c.add(task);
        if (d == null) {
            a();
        }
    }
}
