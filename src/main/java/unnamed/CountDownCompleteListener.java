/*
 * Lets a thread wait on a Task: every completion callback counts the supplied latch down once,
 * without looking at the task's result.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class CountDownCompleteListener implements TaskCompleteListener {
    public final CountDownLatch latch;

    public CountDownCompleteListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final void onComplete(Task task) {
        this.latch.countDown();
    }
}
