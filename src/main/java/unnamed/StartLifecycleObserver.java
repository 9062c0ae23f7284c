/*
 * Lifecycle step with order 4 that calls onStart on the host's delegate on each event it receives,
 * and the host must not be null at construction.
 */
package unnamed;

import java.util.Objects;

public final class StartLifecycleObserver implements LifecycleStep {
    public final LifecycleHost host;

    public StartLifecycleObserver(LifecycleHost host) {
        this.host = (LifecycleHost) Objects.requireNonNull(host);
    }

    @Override
    public final int getOrder() {
        return 4;
    }

    @Override
    public final void onLifecycleEvent(LifecycleTarget lifecycleOwner) {
        this.host.getDelegate().onStart();
    }
}
