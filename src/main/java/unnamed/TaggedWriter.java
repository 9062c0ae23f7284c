/*
 * A base for encoders that write each value under a tag: subclasses choose tags through getTag and
 * do the writing through the abstract write methods. Element methods write primitives directly
 * under the given field's tag. The bare encode methods instead pop their tag from tagStack, which
 * serializable and inline field calls push before the nested value is encoded. A tag must
 * therefore be pending before any bare encode call. endStructure pops one tag if there is one and
 * then closes the message.
 */
package unnamed;

import java.util.ArrayList;

public abstract class TaggedWriter implements ValueEncoder, StructureEncoder {

    /**
     * Holds pending tags last in, first out: pushTag adds at the end and popTag removes from the
     * end.
     */
    public final ArrayList tagStack = new ArrayList();

    public abstract void writeBoolean(Object tag, boolean value);

    public abstract void writeByte(Object tag, byte value);

    public abstract void writeChar(Object tag, char value);

    public abstract void writeDouble(Object tag, double value);

    public abstract void writeFloat(Object tag, float value);

    public abstract void writeInt64(Object tag, long value);

    public abstract void writeInt32(Object tag, int value);

    public abstract void writeShort(Object tag, short value);

    public abstract void writeString(Object tag, String value);

    public abstract void writeMessage(Object tag, TypeDescriptor descriptor, int index);

    public abstract void writeMessageEnd(TypeDescriptor descriptor);

    public abstract Object getTag(TypeDescriptor descriptor, int index);

    /**
     * Pushes the field's tag so that the nested serializer's bare encode call can pop it. It
     * always returns true, so callers always go on to encode.
     */
    private final boolean pushFieldTag(TypeDescriptor descriptor, int index) {
        pushTag(getTag(descriptor, index));
        return true;
    }

    @Override
    public final void encodeCharElement(TypeDescriptor descriptor, int index, char value) {
        writeChar(getTag(descriptor, index), value);
    }

    @Override
    public final void encodeInt(int value) {
        // Pops the tag pushed for this value and throws SerializationError when no tag is pending;
        // the other bare encode methods work the same way.
        writeInt32(popTag(), value);
    }

    @Override
    public void encodeNullableSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        if (pushFieldTag(descriptor, index)) {
            encodeNullableSerializableValue(serializer, value);
        }
    }

    @Override
    public final ValueEncoder encodeInlineElement(TypeDescriptor descriptor, int index) {
        // The tag is not pushed here; beginNested pushes it and returns this same writer for the
        // element's inline value.
        Object tag = getTag(descriptor, index);
        TypeDescriptor elementDescriptor = descriptor.getElementDescriptor(index);
        return beginNested(tag, elementDescriptor);
    }

    @Override
    public final void encodeByteElement(TypeDescriptor descriptor, int index, byte value) {
        writeByte(getTag(descriptor, index), value);
    }

    @Override
    public final void encodeString(String value) {
        writeString(popTag(), value);
    }

    @Override
    public final void encodeFloatElement(TypeDescriptor descriptor, int index, float value) {
        writeFloat(getTag(descriptor, index), value);
    }

    @Override
    public final void endStructure(TypeDescriptor descriptor) {
        // Pops a tag only if one is pending, so an empty stack is tolerated here, although popTag
        // itself would throw.
        if (!tagStack.isEmpty()) {
            popTag();
        }
        writeMessageEnd(descriptor);
    }

    @Override
    public final void encodeDouble(double value) {
        writeDouble(popTag(), value);
    }

    @Override
    public final void encodeIntElement(TypeDescriptor descriptor, int index, int value) {
        writeInt32(getTag(descriptor, index), value);
    }

    @Override
    public final void encodeLongElement(TypeDescriptor descriptor, int index, long value) {
        writeInt64(getTag(descriptor, index), value);
    }

    @Override
    public final void encodeByte(byte value) {
        writeByte(popTag(), value);
    }

    @Override
    public ValueEncoder encodeInline(TypeDescriptor descriptor) {
        return beginNested(popTag(), descriptor);
    }

    @Override
    public final void encodeBooleanElement(TypeDescriptor descriptor, int index, boolean value) {
        writeBoolean(getTag(descriptor, index), value);
    }

    @Override
    public final void encodeDoubleElement(TypeDescriptor descriptor, int index, double value) {
        writeDouble(getTag(descriptor, index), value);
    }

    @Override
    public final void encodeEnum(TypeDescriptor descriptor, int index) {
        // Enum values go through writeMessage with the popped tag and the constant's index.
        writeMessage(popTag(), descriptor, index);
    }

    @Override
    public final void encodeStringElement(TypeDescriptor descriptor, int index, String value) {
        writeString(getTag(descriptor, index), value);
    }

    @Override
    public final void encodeShortElement(TypeDescriptor descriptor, int index, short value) {
        writeShort(getTag(descriptor, index), value);
    }

    @Override
    public final void encodeLong(long value) {
        writeInt64(popTag(), value);
    }

    @Override
    public void encodeSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        // For a field at index 2, its tag is pushed. If the serializer then calls encodeInt, that
        // tag is popped and passed to writeInt32, which leaves the stack as it was before.
        if (pushFieldTag(descriptor, index)) {
            encodeSerializableValue(serializer, value);
        }
    }

    @Override
    public void encodeNullableSerializableValue(ValueSerializer serializer, Object value) {
        ValueEncoder.super.encodeNullableSerializableValue(serializer, value);
    }

    @Override
    public StructureEncoder beginCollection(TypeDescriptor descriptor, int index) {
        return ValueEncoder.super.beginCollection(descriptor, index);
    }

    @Override
    public final void encodeShort(short value) {
        writeShort(popTag(), value);
    }

    @Override
    public final void encodeBoolean(boolean value) {
        writeBoolean(popTag(), value);
    }

    @Override
    public final void encodeFloat(float value) {
        writeFloat(popTag(), value);
    }

    @Override
    public abstract void encodeSerializableValue(ValueSerializer serializer, Object value);

    @Override
    public final void encodeChar(char value) {
        writeChar(popTag(), value);
    }

    public final void pushTag(Object tag) {
        tagStack.add(tag);
    }

    public final Object popTag() {
        if (tagStack.isEmpty()) {
            // Raised when a bare encode runs without a prior push, for example when a top-level
            // primitive is encoded with nothing on the stack.
            throw new SerializationError("No tag in stack for requested element");
        }
        ArrayList list = tagStack;
        // Removes and returns the element at the last index, which is the most recently pushed
        // tag.
        return list.remove(EmptyLists.lastIndex(list));
    }

    public final Object getFirstTag() {
        // Both getters read the end of tagStack without removing anything: getFirstTag through
        // ListExtensions.last and getLastTag through ListExtensions.lastOrNull.
        return ListExtensions.last(tagStack);
    }

    public final Object getLastTag() {
        return ListExtensions.lastOrNull(tagStack);
    }

    public ValueEncoder beginNested(Object tag, TypeDescriptor descriptor) {
        // Because the tag is pushed here, the next bare encode on the returned writer consumes it.
        // Subclasses may override this to return another encoder.
        pushTag(tag);
        return this;
    }
}
