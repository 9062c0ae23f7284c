/*
 * Immutable event whose single flag tells receivers whether to start the test-push timer.
 */
package org.altaren.android.buienalarm.event;

public class TestPushTimerEvent {
    private final boolean startTimer;
    public TestPushTimerEvent(boolean startTimer) {
        this.startTimer = startTimer;
    }
    public boolean getStartTimer() {
        return startTimer;
    }
}
