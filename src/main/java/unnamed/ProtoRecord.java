/*
 * Holds a protobuf-lite record with a name, a label, a timestamp, a ratio, a weight and a repeated
 * list of nested records. Presence of each scalar field is tracked by one bit in bitField0_.
 * Generic operations such as building, default lookup and parsing reach the class through
 * dynamicMethod. The items list may start out as a shared unmodifiable list and is copied before
 * its first change.
 */
package unnamed;

import java.util.List;

public final class ProtoRecord extends LiteMessage implements ByteArrayRequest {
    /**
     * Presence bits: 1 name, 2 label, 4 timestamp, 8 ratio, 16 weight; getters return the stored
     * value whether or not its bit is set.
     */
    private int bitField0_;
    private String name_ = "";
    private String label_ = "";
    private long timestamp_;
    private float ratio_;
    private double weight_;
    private MessageList items_;
    private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    private static volatile MessageParser PARSER = null;

    static {
        LiteMessage.registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    public ProtoRecord() {
        MessageList emptyList;
        emptyList = LiteMessage.emptyMessageList();
        // Every new record starts with the empty list, which ensureItemsIsMutable replaces with a
        // copy before the first add.
        this.items_ = emptyList;
    }

    public static ProtoRecordBuilder newBuilder() {
        return (ProtoRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches the generated-message operations by their option index.
    @Override
    public final Object dynamicMethod(int option, Object arg1, Object arg2) {
        // The option is shifted down by one, so for example option 7 reaches case 6 and returns
        // the parser; option 2 and values outside 1, 3 to 7 hit the default branch.
        switch (option - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fieldInfo = {"", "", "", "", "", "", "", ProtoRecord.class};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER: the unlocked read skips the lock
                // once a parser exists, and the recheck inside the lock means only one
                // DefaultParser is created and published.
                MessageParser parser = PARSER;
                if (parser == null) {
                    Class cls = ProtoRecord.class;
                    synchronized (cls) {
                        MessageParser current = PARSER;
                        parser = current;
                        if (current == null) {
                            DefaultParser defaultParser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = defaultParser;
                            parser = defaultParser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final boolean hasName() {
        return (this.bitField0_ & 1) != 0;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 2) != 0;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 4) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final boolean hasRatio() {
        return (this.bitField0_ & 8) != 0;
    }

    public final float getRatio() {
        return this.ratio_;
    }

    public final boolean hasWeight() {
        return (this.bitField0_ & 16) != 0;
    }

    public final double getWeight() {
        return this.weight_;
    }

    public final List getItemsList() {
        return this.items_;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final void setName(String name) {
        // Calling getClass makes a null name throw a NullPointerException before any field
        // changes.
        name.getClass();
        int i = this.bitField0_ | 1;
        this.bitField0_ = i;
        this.name_ = name;
    }

    public final void setLabel(String label) {
        label.getClass();
        int i = this.bitField0_ | 2;
        this.bitField0_ = i;
        this.label_ = label;
    }

    public final void clearLabel() {
        // -3 is ~2, so only the label bit is cleared; the label then takes the default instance's
        // value.
        this.bitField0_ &= -3;
        this.label_ = DEFAULT_INSTANCE.label_;
    }

    public final void setTimestamp(long timestamp) {
        this.bitField0_ |= 4;
        this.timestamp_ = timestamp;
    }

    public final void clearTimestamp() {
        // -5 is ~4, clearing just the timestamp bit.
        this.bitField0_ &= -5;
        this.timestamp_ = 0L;
    }

    public final void setWeight(double weight) {
        this.bitField0_ |= 16;
        this.weight_ = weight;
    }

    public final void clearWeight() {
        // -17 is ~16, clearing just the weight bit.
        this.bitField0_ &= -17;
        this.weight_ = 0.0d;
    }

    public final void addItems(ProtoRecord item) {
        item.getClass();
        ensureItemsIsMutable();
        this.items_.add(item);
    }

    public final void addAllItems(Iterable iterable) {
        ensureItemsIsMutable();
        AbstractLiteMessage.addAll(iterable, this.items_);
    }

    public final void clearItems() {
        MessageList emptyList;
        emptyList = LiteMessage.emptyMessageList();
        // Swaps in a new empty list instead of emptying the old one, so a list taken earlier from
        // getItemsList keeps its items.
        this.items_ = emptyList;
    }

    public final void ensureItemsIsMutable() {
        MessageList items = this.items_;
        // A list that cannot be modified is replaced by a mutable copy, so the shared empty list
        // is never changed.
        if (!items.isModifiable()) {
            this.items_ = LiteMessage.mutableCopy(items);
        }
    }
}
