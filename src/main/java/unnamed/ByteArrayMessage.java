/*
 * Message whose constructor passes the default SettingsProto instance to its byte-string base.
 */
package unnamed;

public final class ByteArrayMessage extends ByteStringBase implements MessageFactory {
    public ByteArrayMessage(byte[] bytes) {
        super(SettingsProto.getDefaultInstance());
    }
}
