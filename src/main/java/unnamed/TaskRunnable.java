/*
 * Runnable that calls runTask on a non-null TaskHost; a null target fails at construction.
 */
package unnamed;

import java.util.Objects;

public final class TaskRunnable implements Runnable {

    public final TaskHost target;

    public TaskRunnable(TaskHost target) {
        Objects.requireNonNull(target);
        this.target = target;
    }

    @Override
    public final void run() {
        target.runTask();
    }

}
