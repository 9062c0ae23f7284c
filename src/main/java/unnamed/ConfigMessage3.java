/*
 * Protocol-buffer-style message with an optional ConfigEntry and int kind, index and mode fields,
 * plus one shared default instance created and registered at class load. dynamicMethod answers
 * requests keyed by ordinal for new instances, builders, the default, the parser and message info.
 * Only config has a presence bit, bit 0 of bitField0; kind and mode are stored as numbers and read
 * back with 1 as the fallback.
 */
package unnamed;

public final class ConfigMessage3 extends SchemaMessageBase implements MessageFactory {
    public ConfigMessage3() {
    }

    private int bitField0;
    private ConfigEntry config;
    private int kind;
    private int index;
    private int mode;
    private static final ConfigMessage3 DEFAULT_INSTANCE;
    /**
     * volatile so that the double-checked lazy creation in dynamicMethod publishes a fully built
     * parser.
     */
    private static volatile MessageParser parser;

    public static ConfigMessage3Builder newBuilder() {
        return (ConfigMessage3Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
        // Keyed by ordinal: 3 gives a fresh message, 4 a new builder, 5 the shared default, 6 the
        // lazily made parser, 0 the byte 1, and 2 message info built from the default instance.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                return SchemaMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ConfigMessage3();
            case 4:
                return new ConfigMessage3Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser2 = parser;
                // The field is read once without locking, then rechecked under the class lock, so
                // racing threads create only one parser.
                if (parser2 == null) {
                    synchronized(ConfigMessage3.class) {
                        parser2 = parser;
                        if (parser2 == null) {
                            parser2 = new RawMessageParser(DEFAULT_INSTANCE);
                            parser = parser2;
                        }
                    }
                }

                return parser2;
            default:
                throw null;
        }
    }

    public final boolean hasConfig() {
        return (this.bitField0 & 1) != 0;
    }

    public final ConfigEntry getConfig() {
        // Never null: an unset config reads as the ConfigEntry default, so use hasConfig to tell
        // unset from default.
        return this.config == null ? ConfigEntry.getDefaultInstance() : this.config;
    }

    // Maps the stored raw value 0..3 to 2..5; anything else reads as 1.
    public final int getKind() {
        int kind = this.kind;
        int value = 2;
        // For example, stored 2 gives 4, while stored 9 sets 0 and the check below turns it into
        // 1.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        value = 0;
                    } else {
                        value = 5;
                    }
                } else {
                    value = 4;
                }
            } else {
                value = 3;
            }
        }
        if (value == 0) {
            return 1;
        }
        return value;
    }

    public final int getMode() {
        int value = ModeValues.fromNumber(this.mode);
        return value == 0 ? 1 : value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setKind(int kind) {
        // getKind decodes inline rather than through KindValues, so what toNumber stores must fit
        // the 0..3 table there.
        this.kind = KindValues.toNumber(kind);
    }

    public final void setMode(int aInt) {
        this.mode = ModeValues.toNumber(aInt);
    }

    public final void setIndex(int aInt) {
        this.index = aInt;
    }

    public final void setConfig(ConfigEntry config) {
        // getClass on null throws NullPointerException before any field changes, so a null config
        // leaves the message unchanged.
        config.getClass();
        this.config = config;
        this.bitField0 |= 1;
    }

    static {
        DEFAULT_INSTANCE = new ConfigMessage3();
        SchemaMessageBase.registerDefaultInstance(ConfigMessage3.class, DEFAULT_INSTANCE);
    }
}
