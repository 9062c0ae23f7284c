/*
 * Carries no data; its type alone signals showing the test-push dialog.
 */
package org.altaren.android.buienalarm.event;

public class ShowTestPushDialogEvent {
    public ShowTestPushDialogEvent() {
        super();
    }
}
