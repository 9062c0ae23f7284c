/*
 * CallHandler that forwards isReady, request, halfClose and start to the handler that subclasses
 * supply through delegate(). delegate() is called again on each forwarded call and in toString,
 * which prints it under the name delegate.
 */
package unnamed;

public abstract class ForwardingBase extends CallHandler {
    public abstract CallHandler delegate();

    @Override
    public boolean isReady() {
        return delegate().isReady();
    }

    @Override
    public void request(CallHandler.Request message) {
        delegate().request(message);
    }

    @Override
    public String toString() {
        return ToStringHelpers.toStringHelper(this).add("delegate", delegate()).toString();
    }

    @Override
    public void halfClose() {
        delegate().halfClose();
    }

    @Override
    public void start(CallStatus message) {
        delegate().start(message);
    }
}
