/*
 * Base class that forwards name lookups and decode calls unchanged to a wrapped CallChannel, so
 * subclasses override only the calls they change.
 */
package unnamed;

public abstract class DelegatingCodec extends CallChannel {
    public final CallChannel delegate;

    public DelegatingCodec(CallChannel delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getName() {
        return this.delegate.getName();
    }

    @Override
    public CallHandle decode(MethodSpec input, CallConfig config) {
        return this.delegate.decode(input, config);
    }

    public String toString() {
        // Reports the wrapped channel under the key delegate.
        return ToStringHelpers.of(this).add("delegate", this.delegate).toString();
    }
}
