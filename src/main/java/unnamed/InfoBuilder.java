/*
 * Fluent builder for InfoMessage that starts from its default instance. Each setter calls
 * copyOnWrite before writing to the wrapped instance, then returns the builder so calls can be
 * chained.
 */
package unnamed;

public final class InfoBuilder extends LiteMessageBuilder implements MessageFactory {
    public InfoBuilder(byte[] marker) {
        super(InfoMessage.getDefaultInstance());
    }

    public final InfoBuilder setRecord(InfoRecord record) {
        copyOnWrite();
        ((InfoMessage) this.instance).setRecord(record);
        return this;
    }

    public final InfoBuilder setCount(int count) {
        copyOnWrite();
        ((InfoMessage) this.instance).setCount(count);
        return this;
    }
}
