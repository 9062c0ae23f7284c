/*
 * Message class that answers a protobuf-lite style dispatch, choosing what to return from the
 * ordinal of the requested method. A shared default instance is created and registered with
 * SchemaMessageBase when the class is initialised. The parser is created lazily on first request
 * and then shared by all callers.
 */
package unnamed;

public final class ProtoKey extends SchemaMessageBase implements MessageFactory {
    private int versionFlags;
    private int refCount;
    private int flags;
    private long expiresAt;
    private long keyType;
    private static final ProtoKey DEFAULT_INSTANCE;

    private static volatile MessageParser parser;

    @Override
    public final Object dispatch(MethodToInvoke method, Object arg, Object arg2) {
        // The switch depends on the declaration order of MethodToInvoke constants, so reordering
        // them changes which case answers.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ProtoKeyVerifier.INSTANCE, "", "", ""};
                // Builds the schema description from the default instance, with ProtoKeyVerifier
                // in the object list.
                return SchemaMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoKey();
            case 4:
                return new ProtoKeyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Reads the volatile field once into a local, and rechecks it under the class lock
                // so that only one parser is ever stored.
                MessageParser result = parser;
                if (result == null) {
                    // Lazily create the shared parser with double-checked locking
                    synchronized (ProtoKey.class) {
                        result = parser;
                        if (result == null) {
                            result = new RawMessageParser(DEFAULT_INSTANCE);
                            parser = result;
                        }
                    }
                }
                return result;
            default:
                // Any other ordinal, including 1, reaches throw null, which throws
                // NullPointerException.
                throw null;
        }
    }

    static {
        // Registration runs during class initialisation, so the default instance is available
        // before any dispatch call.
        ProtoKey defaultInstance = new ProtoKey();
        DEFAULT_INSTANCE = defaultInstance;
        SchemaMessageBase.registerDefaultInstance(ProtoKey.class, defaultInstance);
    }

    public static ProtoKey getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
