/*
 * Message holding a version, an optional ConfigMessage, and key and value ByteStrings; one
 * registered default instance backs parsing, builder creation and parser lookup through
 * dynamicMethod. Setters reject null by calling getClass on the value.
 */
package unnamed;

public final class SettingsMessage extends SchemaMessageBase implements SettingsMessageOrBuilder {
    /**
     * Created lazily in case 6, and volatile so the double-checked read sees a fully built parser.
     */
    private static volatile MessageParser PARSER;
    private static final SettingsMessage DEFAULT_INSTANCE;

    private int bitField;
    private int version;
    private ConfigMessage config;
    private ByteString keyBytes;
    private ByteString valueBytes;

    static {
        // Registered at class load, before any static method can use it.
        DEFAULT_INSTANCE = new SettingsMessage();
        SchemaMessageBase.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    { keyBytes = ByteString.EMPTY; valueBytes = ByteString.EMPTY; }

    public static SettingsMessage parseFrom(ByteString data, ExtensionRegistry er) {
        return (SettingsMessage) SchemaMessageBase.parseFrom(DEFAULT_INSTANCE, data, er);
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static SettingsMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            // Ordinal 3 makes a blank message, 4 a builder, 5 returns the shared default, 6 the
            // parser and 0 the byte 1; any other ordinal reaches throw null, which raises
            // NullPointerException.
            case 3:
                return new SettingsMessage();

            case 4:
                return new SettingsMessageBuilder(null);

            case 2: {
                Object[] objectFieldCheckPairs = {"", "", "", "", ""};
                return SchemaMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objectFieldCheckPairs);
            }

            case 5:
                return DEFAULT_INSTANCE;

            case 6: {
                MessageParser p = PARSER;
                if (p == null) {
                    synchronized (SettingsMessage.class) {
                        // Re-read under the lock so two threads racing past the first check create
                        // only one parser.
                        p = PARSER;
                        if (p == null) {
                            p = new RawMessageParser(DEFAULT_INSTANCE);
                            PARSER = p;
                        }
                    }
                }
                return p;
            }

            case 0:
                return (byte) 1;

            default:
                throw null;
        }
    }

    public final int getVersion() {
        return version;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage m = config;
        // An unset config reads as the ConfigMessage default, never null.
        return m == null ? ConfigMessage.getDefaultInstance() : m;
    }

    public final ByteString getKeyBytes() {
        return keyBytes;
    }

    public final ByteString getValueBytes() {
        return valueBytes;
    }

    // Sets `config` to the given value.
    public final void setConfig(ConfigMessage value) {
        // getClass throws NullPointerException on a null value before any field changes.
        value.getClass();
        config = value;
        // Bit 1 records that config was set; setKeyBytes and setValueBytes change no bits.
        bitField |= 1;
    }

    // Sets `keyBytes` to the given value.
    public final void setKeyBytes(ByteString value) {
        value.getClass();
        keyBytes = value;
    }

    // Sets `valueBytes` to the given value.
    public final void setValueBytes(ByteString value) {
        value.getClass();
        valueBytes = value;
    }
}
