/*
 * Implementers receive an Event through onEvent; the default body does nothing, so overriding it
 * is optional.
 */
package unnamed;

//回调接口，用于定义回调方法
public interface EventCallback {
    default void onEvent(Event event) {
    }
}
