/*
 * Wraps a Runnable so any throwable it raises is logged at SEVERE, together with the task's string
 * form, before being passed on to the caller of run.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogExceptionRunnable implements Runnable {
    public static final Logger LOGGER = Logger.getLogger(LogExceptionRunnable.class.getName());
    public final Runnable task;

    public LogExceptionRunnable(Runnable runnable) {
        // A null task is rejected here through Checks.notNull with the name "task", rather than
        // failing later inside run.
        this.task = (Runnable) Checks.notNull(runnable, "task");
    }

    @Override
    public void run() {
        try {
            this.task.run();
        } catch (Throwable e) {
            LOGGER.log(Level.SEVERE, "Exception while executing runnable " + this.task, e);
            UncheckedExceptions.rethrowIfUnchecked(e);
            RuntimeExceptions.rethrow(e);
        }
    }

    @Override
    public String toString() {
        return "LogExceptionRunnable(" + this.task + ')';
    }
}
