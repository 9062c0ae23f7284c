/*
 * Callback contract for receiving an event message together with its source.
 */
package unnamed;

public interface EventHandler {
    void handle(EventMessage message, EventSource who);
}
