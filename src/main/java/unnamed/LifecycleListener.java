/*
 * Declares three callbacks a listener implements: start, stop and destroy.
 */
package unnamed;

public interface LifecycleListener {
    public void onStart();

    public void onStop();

    public void onDestroy();
}
