/*
 * Adds a registration call for ListenerCallback on top of ListenerBase.
 */
package unnamed;

public interface ListenerRegistrar extends ListenerBase {
	void addListener(ListenerCallback listener);
}
