/*
 * Supplier that takes a message from a provider and wraps it, giving a new wrapper on each get
 * call.
 */
package unnamed;

public final class WrappedMessageFactory implements Supplier {
    public final Provider2 provider;

    public WrappedMessageFactory(Provider2 provider) {
        this.provider = provider;
    }

    public static WrappedMessageFactory of(Provider2 provider) {
        return new WrappedMessageFactory(provider);
    }

    @Override
    public final Object get() {
        // The provider's result must be a ProtoMessage2, otherwise the cast throws.
        ProtoMessage2 message = (ProtoMessage2)provider.get();
        return new WrappedMessage(message);
    }
}
