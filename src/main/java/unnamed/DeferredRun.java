/*
 * Wraps a task handler and its input as a Callable; calling it passes the input to the handler and
 * returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeferredRun implements Callable {
    public final TaskHandler task;
    public final TaskInput input;

    public DeferredRun(TaskHandler task, TaskInput input) {
        this.task = task;
        this.input = input;
    }

    public final Object call() {
        this.task.handle(this.input);
        return null;
    }
}
