/*
 * Lists one write method per field type, each taking the field number first. Scalar methods write
 * one field. Most list methods also take a packed flag. A group is written as writeStartGroup,
 * then its fields, then writeEndGroup with the same field number. Message, group and map fields
 * also take a schema or metadata object for the value. UnknownFieldSetLite.writeTo calls this
 * interface, choosing the method from the low three bits of each stored tag.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** Interface for serializing Protobuf messages. */
public interface MessageWriter {

  public void writeController(int fieldNumber, int value);

  /**
   * Message and bytes lists take no packed flag, since length-delimited protobuf fields cannot be
   * packed.
   */
  public void writeMessageList(int fieldNumber, List value);

  public void writeUInt32(int fieldNumber, int value);

  /**
   * In protobuf, packed puts all elements in one length-delimited field; otherwise each element is
   * written as its own tagged field.
   */
  public void writeDoubleList(int fieldNumber, List value, boolean packed);

  public void writeBool(int fieldNumber, boolean value);

  public void writeFloatList(int fieldNumber, List value, boolean packed);

  public void writeFixed64List(int fieldNumber, List value, boolean packed);

  /**
   * UnknownFieldSetLite uses this for wire type 2 values.
   */
  public void writeBytes(int fieldNumber, zlb value);

  public void writeGroupField(int fieldNumber, Object value, atb schema);

  public void writeMap(int fieldNumber, zqb metadata, Map value);

  public void writeMessageField(int fieldNumber, Object value, atb schema);

  public void writeInt32(int fieldNumber, int value);

  public void writeInt64List(int fieldNumber, List value, boolean packed);

  /**
   * Needs a later writeEndGroup with the same field number; UnknownFieldSetLite writes nested sets
   * this way.
   */
  public void writeStartGroup(int fieldNumber);

  public void writeDouble(int fieldNumber, double value);

  public void writeSInt64List(int fieldNumber, List value, boolean packed);

  /**
   * Protobuf sint64 uses zigzag encoding, so small negative numbers stay short.
   */
  public void writeSInt64(int fieldNumber, long value);

  public void writeFixed64(int fieldNumber, long value);

  public void writeInt32List(int fieldNumber, List value, boolean packed);

  /** Write a single {@code fixed32} field, including tag, to the stream. */
  public void writeFixed32(int fieldNumber, int value);

  public void writeUInt32List(int fieldNumber, List value, boolean packed);

  public void writeFixed32List(int fieldNumber, List value, boolean packed);

  public void writeBoolList(int fieldNumber, List value, boolean packed);

  public void writeEnum(int fieldNumber, int value);

  /**
   * UnknownFieldSetLite sends wire type 0 values here as Long.
   */
  public void writeUInt64(int fieldNumber, long value);

  public void writeInt64(int fieldNumber, long value);

  public void writeEndGroup(int fieldNumber);

  /** Write a single {@code string} field, including tag, to the stream. */
  public void writeString(int fieldNumber, String value);

  public void writeEnumList(int fieldNumber, List value, boolean packed);

  /**
   * Protobuf sfixed32 always takes four bytes, whatever the value.
   */
  public void writeSFixed32(int fieldNumber, int value);

  /** Write a single {@code float} field, including tag, to the stream. */
  public void writeFloat(int fieldNumber, float value);

  public void writeSFixed32List(int fieldNumber, List value, boolean packed);

  public void writeSFixed64List(int fieldNumber, List value, boolean packed);

  public void writeSFixed64(int fieldNumber, long value);

  public void writeSInt32List(int fieldNumber, List value, boolean packed);

  public void writeBytesList(int fieldNumber, List value);

  public void writeUInt64List(int fieldNumber, List value, boolean packed);
}
