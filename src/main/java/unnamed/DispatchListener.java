/*
 * Funnels both start and finish callbacks into a single onEvent, so implementers only need to
 * write that one method.
 */
package unnamed;

public interface DispatchListener extends PrimaryListener, SecondaryListener, Dispatcher.Callback {

    @Override
    default void onFinished(DispatchEvent event) {
        onEvent(event);
    }

    @Override
    default void onStarted(DispatchEvent event) {
        onEvent(event);
    }

    void onEvent(DispatchEvent event);
}
