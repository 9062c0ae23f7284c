/*
 * Adapts two back-navigation callback types, the androidx OnBackPressedCallback and a
 * BackNavigationCallback, to one set of overridable hooks. Both callbacks start disabled and are
 * switched together through setEnabled. Start, progress and cancel from either source reach the
 * same hooks. A completed navigation and a plain back press both end in onBackPressed. Subclasses
 * must implement onBackPressed, while the other hooks do nothing by default.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;
import androidx.navigationevent.NavigationEventInfo;

public abstract class PredictiveBackHandler {
    /**
     * Created disabled, so it is not invoked until setEnabled(true) is called.
     */
    public final OnBackPressedCallback callback = new OnBackPressedCallback(false) {
        @Override // androidx.activity.OnBackPressedCallback
        public void handleOnBackCancelled() {
            PredictiveBackHandler.this.onBackCancelled();
        }

        @Override // androidx.activity.OnBackPressedCallback
        public void handleOnBackPressed() {
            PredictiveBackHandler.this.onBackPressed();
        }

        @Override // androidx.activity.OnBackPressedCallback
        public void handleOnBackProgressed(BackEventCompat backEvent) {
            PredictiveBackHandler.this.onBackProgressed(backEvent);
        }

        @Override // androidx.activity.OnBackPressedCallback
        public void handleOnBackStarted(BackEventCompat backEvent) {
            PredictiveBackHandler.this.onBackStarted(backEvent);
        }
    };

    public final NavigationEventInfo info;

    public final BackNavigationCallback navigationCallback;

    public PredictiveBackHandler(NavigationEventInfo info) {
        this.info = info;
        this.navigationCallback = new BackNavigationCallback(info, false) {
            @Override
            public void onCancelled() {
                PredictiveBackHandler.this.onBackCancelled();
            }

            @Override
            public void onCompleted() {
                PredictiveBackHandler.this.onBackPressed();
            }

            @Override
            public void onProgressed(BackNavigationEvent event) {
                // Navigation events are wrapped in BackEventCompat so both sources hand the hooks
                // the same event type.
                PredictiveBackHandler.this.onBackProgressed(new BackEventCompat(event));
            }

            @Override
            public void onStarted(BackNavigationEvent event) {
                PredictiveBackHandler.this.onBackStarted(new BackEventCompat(event));
            }
        };
    }

    public final BackNavigationCallback getNavigationCallback() {
        return this.navigationCallback;
    }

    public final OnBackPressedCallback getCallback() {
        return this.callback;
    }

    public void onBackCancelled() {
    }

    public abstract void onBackPressed();

    public void onBackProgressed(BackEventCompat backEvent) {
    }

    public void onBackStarted(BackEventCompat backEvent) {
    }

    /**
     * Setting both keeps the two callbacks in step; enabling only one would let that source alone
     * reach the hooks.
     */
    public void setEnabled(boolean enabled) {
        this.callback.setEnabled(enabled);
        this.navigationCallback.setEnabled(enabled);
    }
}
