/*
 * Supplies a task together with the callback that goes with it.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskSource {
    Task getTask();

    TaskCallback getCallback();
}
