/*
 * Runnable that hands a single request to the dispatcher's queue when it runs. If the thread is
 * interrupted during put, the request is not retried, and the interrupt flag is set again for the
 * code that runs this task.
 */
package unnamed;

import java.util.Objects;

/** Puts the request on the queue. */
public final class QueuePutTask implements Runnable {

    public final QueuedRequest request;
    public final RequestDispatcher queue;

    public QueuePutTask(RequestDispatcher queue, QueuedRequest request) {
        this.request = request;
        // Only the dispatcher is null-checked; the request is passed to put exactly as given.
        this.queue = Objects.requireNonNull(queue);
    }

    @Override
    public final void run() {
        try {
            queue.getQueue().put(request);
        } catch (InterruptedException e) {
            // Restore the interrupted status.
            Thread.currentThread().interrupt();
        }
    }
}
