/*
 * A protobuf-style message with a label string, a list field and a bit field, whose behavior
 * dynamicMethod picks from the ordinal of the requested operation. The static block creates the
 * shared default instance when the class loads and registers it with SchemaMessageBase.
 */
package unnamed;

public final class ProtoMessage extends SchemaMessageBase implements MessageFactory {
    private static final ProtoMessage DEFAULT_INSTANCE;

    static {
        ProtoMessage instance = new ProtoMessage();
        DEFAULT_INSTANCE = instance;
        SchemaMessageBase.registerDefaultInstance(ProtoMessage.class, instance);
    }

    private int bitField;
    private String label = "";
    private ProtoList kv = SchemaMessageBase.emptyProtobufList();

    public static ProtoMessage getDefaultInstance() { return DEFAULT_INSTANCE; }

    @Override
    public final Object dynamicMethod(MethodToInvoke op, Object arg0, Object arg1) {
        int ordinal = op.ordinal();
        if (ordinal == 0) return (byte) 1;
        if (ordinal == 2) {
            Object[] info = new Object[]{"", "", "", ItemMessage.class};
            return SchemaMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", info);
        }
        if (ordinal == 3) return new ProtoMessage();
        if (ordinal == 4) return new ProtoMessageBuilder(null);
        if (ordinal == 5) return DEFAULT_INSTANCE;
        if (ordinal != 6) throw null;
        // The parser is created lazily with double-checked locking on the class. The volatile
        // field lets a thread that sees a non-null parser use it without locking, and the second
        // read inside the lock keeps two threads from each creating one.
        MessageParser parser = defaultParser;
        if (parser == null) {
            synchronized (ProtoMessage.class) {
                parser = defaultParser;
                if (parser == null) {
                    parser = new RawMessageParser(DEFAULT_INSTANCE);
                    defaultParser = parser;
                }
            }
        }
        return parser;
    }

    private static volatile MessageParser defaultParser;
}
