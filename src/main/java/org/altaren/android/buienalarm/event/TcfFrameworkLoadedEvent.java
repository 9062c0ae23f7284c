package org.altaren.android.buienalarm.event;

/**
 *
 * Event posted on EventBus to signal that the SelmeMex TCF framework has loaded
 */
public class TcfFrameworkLoadedEvent {

	/**
	 * Carries no data; subscribers react only to its arrival.
	 */
	public TcfFrameworkLoadedEvent() {
	}
}
