/*
 * Message class holding four fields, whose behavior is reached through dynamicMethod, which
 * dispatches on the ordinal of the requested operation. The static block registers the shared
 * default instance with SchemaMessageBase when the class loads, before any other code can ask for
 * it. Operations cover returning the byte 1, building message info, creating new instances and
 * builders, returning the default instance, and lazily creating the parser.
 */
package unnamed;

public final class SettingsProto extends SchemaMessageBase implements MessageFactory {
    private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
    private int flags_;
    /**
     * Starts as the empty byte value rather than null.
     */
    private ImmutableBytes value_ = ImmutableBytes.EMPTY;
    private long timestampMs_;
    private int version_;
    /**
     * Volatile, so a parser published by one thread is seen fully built by the others.
     */
    private static volatile MessageParser PARSER;

    static {
        SchemaMessageBase.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                // The object array passed to newMessageInfo includes
                // SettingsEnumVerifier.INSTANCE.
                Object[] objArr = {"", "", SettingsEnumVerifier.INSTANCE, "", ""};
                return SchemaMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SettingsProto();
            case 4:
                return new SettingsProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the second read inside the lock stops two threads from
                // each creating a parser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SettingsProto.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new RawMessageParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Any ordinal not listed, including 1, throws NullPointerException, since throwing
                // null does that.
                throw null;
        }
    }
}
