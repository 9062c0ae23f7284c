/*
 * Protobuf-style message that holds a repeated list of ListItem values. A static block creates the
 * single default instance and registers it with the base class. The base class then calls
 * dynamicMethod to get the message info, new instances, builders, the default instance and a
 * shared parser that is created on first use. addItems appends to the list and copies it first
 * when the current list cannot be modified.
 */
package unnamed;

public final class ListMessage extends SchemaMessageBase implements MessageFactory {
    private static final ListMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Starts as the shared empty list, and addItems replaces it with a mutable copy on the first
     * write.
     */
    private ProtoList items_ = emptyProtobufList();

    static {
        ListMessage listMessage = new ListMessage();
        DEFAULT_INSTANCE = listMessage;
        registerDefaultInstance(ListMessage.class, listMessage);
    }

    public static ListMessageBuilder newBuilder() {
        return (ListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final void addItems(ListItem value) {
        // Works as a null check: a null value throws NullPointerException before the list is
        // touched.
        value.getClass();
        ProtoList protoList = this.items_;
        if (!protoList.isModifiable()) {
            this.items_ = SchemaMessageBase.mutableCopy(protoList);
        }
        this.items_.add(value);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object obj, Object obj2) {
        // Ordinals 0 and 2 to 6 are handled, and any other ordinal, including 1, reaches throw
        // null, which throws NullPointerException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", ListItem.class};
                return SchemaMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ListMessage();
            case 4:
                return new ListMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Lazily create the shared parser with double-checked locking
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ListMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new RawMessageParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
