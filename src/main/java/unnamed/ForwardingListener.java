/*
 * onProgress and onStart go to the owner's primary handler, and onFinish goes to its secondary
 * one. The handlers are fetched from the owner on every callback, and onProgress passes none of
 * its four arguments on.
 */
package unnamed;

import java.util.Objects;

// Forwards listener callbacks to the owner's handlers.
public final class ForwardingListener implements PlaybackListener {

    public final EventOwner owner;

    public ForwardingListener(EventOwner owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void onProgress(int current, int total, int info, int flags) {
        owner.getPrimaryHandler().notifyProgress();
    }

    @Override
    public final void onStart() {
        owner.getPrimaryHandler().notifyEvent();
    }

    @Override
    public final void onFinish() {
        owner.getSecondaryHandler().notifyEvent();
    }
}
