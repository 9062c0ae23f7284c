/*
 * Abstract contract for a message's extension fields. It covers testing for and locating them,
 * getting a mutable view, clearing them, and moving values through Reader and Writer with an
 * ExtensionLookup registry, including message-set items. Subclasses supply the storage, and
 * FieldValue carries the extension being processed.
 */
package unnamed;

import java.util.Map;

public abstract class ExtensionSchema {

	public abstract boolean hasExtensions(MessageLite message);

	public abstract FieldValue findExtension(Object message);

	public abstract FieldValue getMutableExtension(Object message);

	public abstract void clearExtensions(Object message);

	public abstract void parseLengthDelimited(Reader reader, Object obj, ExtensionLookup registry, FieldValue extension);

	public abstract void serializeExtension(Writer writer, Object obj, ExtensionLookup registry, FieldValue extension);

	public abstract int getExtensionNumber(Map.Entry<?, ?> entry);

	public abstract Object parseExtension(ExtensionLookup registry, MessageLite defaultInstance, int fieldNumber);

	public abstract Object parseField(Object fieldNumber, Reader reader, Object extensionKey, ExtensionLookup registry, FieldValue extension, Object value, UnknownFieldsHandler handler);

	public abstract void serializeMessageSetItem(MessageSetWriter serviceInfo, Map.Entry<?, ?> entry);
}
