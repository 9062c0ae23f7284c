/*
 * Callbacks that take an od2 component for attach, pause, resume, detach and destroy, plus a
 * boolean interception check.
 */
package unnamed;

public interface ComponentLifecycleCallbacks
{
    void onAttach(od2 component);

    boolean shouldIntercept(od2 component);

    void onDetach(od2 component);

    void onPause(od2 component);

    void onResume(od2 component);

    void onDestroy(od2 component);
}
