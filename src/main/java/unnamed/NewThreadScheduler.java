/*
 * Scheduler whose workers each get their thread from the configured factory, by default one named
 * "RxNewThreadScheduler".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends WorkScheduler {
    public static final PriorityThreadFactory DEFAULT_THREAD_FACTORY;
    public final ThreadFactory threadFactory;

    static {
        // Reads the rx2.newthread-priority system property with a default of 5 and clamps it to
        // 1..10, so 15 becomes 10 and 0 becomes 1.
        int priority = Math.max(1, Math.min(10, Integer.getInteger("rx2.newthread-priority", 5).intValue()));
        DEFAULT_THREAD_FACTORY = new PriorityThreadFactory("RxNewThreadScheduler", priority);
    }

    public NewThreadScheduler() {
        this(DEFAULT_THREAD_FACTORY);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @Override // unnamed.WorkScheduler
    public WorkScheduler.Worker createWorker() {
        return new ThreadWorker(this.threadFactory);
    }
}
