/*
 * Callback for a session's progress as a percentage, its updates with a set of tasks, and its
 * initialization.
 */
package unnamed;

import java.util.Set;

public interface SessionListener {
    void onProgress(int percent);
    void onUpdate(SessionUpdate progress, Set tasks);
    void onInit(SessionInit progress);
}
