/*
 * Reference-counts a playback Looper under one lock. acquireLooper returns the external looper
 * given at construction, or starts a HandlerThread when none is set. releaseLooper decrements the
 * count and, at zero, quits only a thread it started itself. Each acquire needs one matching
 * release, or the check in releaseLooper fails.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

public final class PlaybackLooperHolder {
    public final Object lock = new Object();

    public Looper playbackLooper = null;

    public HandlerThread playbackThread = null;

    public int referenceCount = 0;

    public PlaybackLooperHolder(Looper externalLooper) {
        this.playbackLooper = externalLooper;
    }

    public final Looper acquireLooper() {
        Looper looper;
        synchronized (this.lock) {
            if (this.playbackLooper == null) {
                Assertions.checkState(this.referenceCount == 0 && this.playbackThread == null);
                HandlerThread handlerThread = new HandlerThread("ExoPlayer:Playback", -16);
                this.playbackThread = handlerThread;
                handlerThread.start();
                // getLooper waits for the started thread to prepare its looper before the field is
                // set.
                this.playbackLooper = this.playbackThread.getLooper();
            }
            this.referenceCount++;
            looper = this.playbackLooper;
        }
        return looper;
    }

    public final void releaseLooper() {
        synchronized (this.lock) {
            Assertions.checkState(this.referenceCount > 0);
            int count = this.referenceCount - 1;
            this.referenceCount = count;
            if (count == 0) {
                HandlerThread handlerThread = this.playbackThread;
                if (handlerThread != null) {
                    // With an external looper playbackThread stays null, so reaching zero leaves
                    // that looper in place and later acquires reuse it.
                    handlerThread.quit();
                    this.playbackThread = null;
                    this.playbackLooper = null;
                }
            }
        }
    }
}
