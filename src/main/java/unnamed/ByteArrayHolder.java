/*
 * A message builder that starts from the default ByteArrayMessage instance and also acts as a
 * message factory.
 */
package unnamed;

public final class ByteArrayHolder extends MessageBuilder implements MessageFactory {
   public ByteArrayHolder(byte[] bytes) {
      super(ByteArrayMessage.getDefaultInstance());
   }
}
