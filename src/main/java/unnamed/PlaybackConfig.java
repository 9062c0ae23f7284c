/*
 * Message type with an int level and a boolean enabled field; each setter marks its field as
 * present in bitField0_. A single default instance is created and registered when the class loads.
 * dynamicMethod, keyed by operation ordinal, returns new instances, builders, message info, the
 * default instance or a shared parser.
 */
package unnamed;

public final class PlaybackConfig extends SchemaMessageBase implements MessageFactory {
    private int level;
    private boolean enabled;

    private static final PlaybackConfig DEFAULT_INSTANCE;
    static {
        PlaybackConfig defaultInstance = new PlaybackConfig();
        DEFAULT_INSTANCE = defaultInstance;
        SchemaMessageBase.registerDefaultInstance(PlaybackConfig.class, defaultInstance);
    }

    private void setLevelInternal(int value) {
        // Bit 2 marks level as set; enabled uses bit 1.
        this.bitField0_ |= 0x00000002;
        this.level = value;
    }

    public static PlaybackConfigBuilder newBuilder() {
        return (PlaybackConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PlaybackConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PlaybackConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{"", "", ""};
                return SchemaMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new PlaybackConfig();
            case 4:
                return new PlaybackConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking reads the volatile field once without the lock, then
                // rechecks it under the class lock, so only one parser is created and published.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (PlaybackConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new RawMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                // Ordinal 1 and any ordinal above 6 reach this branch and throw a
                // NullPointerException.
                throw null;
        }
    }

    private static volatile MessageParser PARSER;

    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    private int bitField0_;

    private void setEnabledInternal(boolean value) {
        this.bitField0_ |= 0x00000001;
        this.enabled = value;
    }
    public final void setEnabled(boolean value) {
        setEnabledInternal(value);
    }
    public final void setLevel(int value) {
        setLevelInternal(value);
    }
}
