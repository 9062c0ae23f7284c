/*
 * Owns one HolderStateImpl, exposes it as a HolderState, and resets it on request.
 */
package unnamed;

public class StateHolder {
    public final HolderStateImpl lifecycle = new HolderStateImpl();

    public void reset() {
        this.lifecycle.reset();
    }

    public HolderState getState() {
        return this.lifecycle;
    }
}
