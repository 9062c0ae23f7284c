/*
 * Message builder seeded with the default ByteArrayMessage instance.
 */
package unnamed;

public final class ByteArrayBuilder extends MessageBuilder implements MessageFactory {
    public ByteArrayBuilder(byte[] bytes) {
        super(ByteArrayMessage.getDefaultInstance());
    }
}
