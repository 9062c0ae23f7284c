/*
 * Keeps protobuf fields that were not recognized, in parallel tag and value arrays filled up to
 * size. Each tag holds the field number above its low three bits and the wire type in those bits.
 * writeTo and computeSerializedSize branch on the wire type: 0 varint as Long, 1 fixed64 as Long,
 * 2 length-delimited as zlb, 3 a nested set written as a group, 5 fixed32 as Integer. storeField
 * and mergeFrom append only while the set is mutable, growing the arrays through ensureCapacity.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSetLite {
    public static final UnknownFieldSetLite DEFAULT_INSTANCE;
    /**
     * Starts at -1, meaning not yet computed. getSerializedSize and computeSerializedSize both
     * read and fill this same field, so after either runs, both return the stored value.
     */
    public int memoizedSize;
    /**
     * Only indexes below size hold fields; the arrays may be longer as spare capacity.
     */
    public int[] tags;
    public Object[] values;
    public boolean mutable;
    public int size;

    public UnknownFieldSetLite(
            int count, int[] tags, Object[] values, boolean isMutable) {
        this.memoizedSize = -1;
        this.size = count;
        this.tags = tags;
        this.values = values;
        this.mutable = isMutable;

    }

    /**
     * The shared empty instance is immutable with zero-length arrays, so storeField on it reaches
     * vj5.a().
     */
    public static UnknownFieldSetLite getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A new set starts empty and mutable with room for eight fields.
     */
    public static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite(0, new int[8], new Object[8], true);
    }

    /**
     * Neither input is changed. For example, sizes 2 and 3 give count 5: first's two entries at
     * indexes 0 to 1, then second's three at 2 to 4, in arrays exactly five long.
     */
    public static UnknownFieldSetLite concat(UnknownFieldSetLite first, UnknownFieldSetLite second) {
        int count = first.size + second.size;
        int[] tags = Arrays.copyOf(first.tags, count);
        System.arraycopy(second.tags, 0, tags, first.size, second.size);
        Object[] values = Arrays.copyOf(first.values, count);
        System.arraycopy(second.values, 0, values, first.size, second.size);
        return new UnknownFieldSetLite(count, tags, values, true);
    }

    /**
     * No method in this class sets mutable back to true.
     */
    public final void makeImmutable() {
        if (this.mutable) {
            this.mutable = false;
        }

    }

    /**
     * storeField and mergeFrom call this before changing the arrays.
     */
    public final void ensureMutable() {
        if (!this.mutable) {
            vj5.a();
        }
    }

    /**
     * Compares size, then tags, then values, in order. The mutable flag, cached size and spare
     * capacity are not compared. Every value below size must be non-null, since equals is called
     * on it.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null) {
            return false;
        } else if (!(object instanceof UnknownFieldSetLite)) {
            return false;
        } else {
            UnknownFieldSetLite other = (UnknownFieldSetLite) object;
            if (this.size == other.size) {
                int[] tags = this.tags;
                int[] otherTags = other.tags;

                int i;
                for (i = 0; i < this.size; ++i) {
                    if (tags[i] != otherTags[i]) {
                        return false;
                    }
                }

                Object[] values = this.values;
                Object[] otherValues = other.values;

                for (i = 0; i < this.size; ++i) {
                    if (!values[i].equals(otherValues[i])) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * An empty set writes nothing. For tag 26, the field number is 26 >>> 3 = 3 and the wire type
     * is 26 & 7 = 2, so it calls writeBytes(3, value).
     */
    public final void writeTo(MessageWriter writer) {
        if (this.size != 0) {
            for (int i = 0; i < this.size; ++i) {
                int tagValue = this.tags[i];
                Object value = this.values[i];
                int tag = tagValue >>> 3;
                switch (tagValue & 7) {
                    case 0:
                        writer.writeUInt64(tag, (Long) value);
                        break;
                    case 1:
                        writer.writeFixed64(tag, (Long) value);
                        break;
                    case 2:
                        writer.writeBytes(tag, (zlb) value);
                        break;
                    case 3:
                        // The nested set writes itself between start and end markers that carry
                        // the same field number, recursing for deeper groups.
                        writer.writeStartGroup(tag);
                        ((UnknownFieldSetLite) value).writeTo(writer);
                        writer.writeEndGroup(tag);
                        break;
                    case 4:
                    default:
                        // Wire type 4 or 6 or 7 reports through j04.a and returns, so later fields
                        // are not written.
                        j04.a(new wpb("Protocol message tag had invalid wire type."));
                        return;
                    case 5:
                        writer.writeFixed32(tag, (Integer) value);
                }
            }

        }
    }

    /**
     * Casts every value to zlb and adds, per field, two enb.b(8) terms, enb.b(16), enb.b of the
     * field number, enb.b(24), enb.b of the length, and the length itself. A value of another type
     * throws ClassCastException.
     */
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size == -1) {
            size = 0;

            for (int i = 0; i < this.size; ++i) {
                int tag = this.tags[i] >>> 3;
                zlb value = (zlb) this.values[i];
                int length = value.j();
                size += enb.b(8) * 2 + enb.b(16) + enb.b(tag) + enb.b(24) + enb.b(length) + length;
            }

            this.memoizedSize = size;
        }

        return size;
    }

    /**
     * Each field costs its key, enb.b(fieldNumber << 3), plus a payload. For example, tag 13 has
     * field 1 and wire type 5, so it adds enb.b(8) + 4.
     */
    public final int computeSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;

            int i;
            for (i = 0; i < this.size; ++i) {
                int tag = this.tags[i];
                int fieldNumber = tag >>> 3;
                switch (tag & 7) {
                    case 0:
                        size += enb.b(fieldNumber << 3) + enb.c((Long) this.values[i]);
                        break;
                    case 1:
                        ((Long) this.values[i]).longValue();
                        size += enb.b(fieldNumber << 3) + 8;
                        break;
                    case 2:
                        zlb value = (zlb) this.values[i];
                        size += enb.b(fieldNumber << 3) + enb.b(value.j()) + value.j();
                        break;
                    case 3:
                        // A group's key is counted twice, once for its start marker and once for
                        // its end marker, plus the nested set's own size.
                        size += enb.b(fieldNumber << 3) * 2 + ((UnknownFieldSetLite) this.values[i]).computeSerializedSize();
                        break;
                    case 4:
                    default:
                        // An invalid wire type returns 0 without filling memoizedSize, so the next
                        // call computes again.
                        baa.a(new wpb("Protocol message tag had invalid wire type."));
                        return 0;
                    case 5:
                        ((Integer) this.values[i]).intValue();
                        size += enb.b(fieldNumber << 3) + 4;
                }
            }

            this.memoizedSize = size;
            return size;
        }
    }

    /**
     * Uses the same fields as equals, so equal sets hash the same. For an empty set, 17 * 31 + 0 =
     * 527, then 527 * 31 + 17 = 16354, then 16354 * 31 + 17 = 506991.
     */
    @Override
    public final int hashCode() {
        int result = 17;
        result = result * 31 + this.size;

        int tagsHash = 17;
        for (int i = 0; i < this.size; ++i) {
            tagsHash = tagsHash * 31 + this.tags[i];
        }

        result = result * 31 + tagsHash;

        int valuesHash = 17;
        for (int i = 0; i < this.size; ++i) {
            valuesHash = valuesHash * 31 + this.values[i].hashCode();
        }

        return result * 31 + valuesHash;
    }

    /**
     * Labels each value with its field number, not the raw tag.
     */
    public final void printWithIndent(StringBuilder buffer, int indent) {
        for (int i = 0; i < this.size; ++i) {
            esb.b(buffer, indent, String.valueOf(this.tags[i] >>> 3), this.values[i]);
        }

    }

    /**
     * The tag must already include the wire type; the field is appended at index size after any
     * growth.
     */
    public final void storeField(int tag, Object value) {
        this.ensureMutable();
        this.ensureCapacity(this.size + 1);
        this.tags[this.size] = tag;
        this.values[this.size] = value;
        ++this.size;
    }

    /**
     * Any empty other equals the default instance and returns at once, even when this set is
     * immutable. Otherwise other's entries are appended after this set's own, and other is not
     * changed.
     */
    public final UnknownFieldSetLite mergeFrom(UnknownFieldSetLite other) {
        if (other.equals(getDefaultInstance())) {
            return this;
        } else {
            this.ensureMutable();
            int count = this.size + other.size;
            this.ensureCapacity(count);
            System.arraycopy(other.tags, 0, this.tags, this.size, other.size);
            System.arraycopy(other.values, 0, this.values, this.size, other.size);
            this.size = count;
            return this;
        }
    }

    /**
     * Grows to the largest of 1.5 times size, minCapacity and 8. For example, size 8 needing 9
     * grows to 12, while an empty set needing 1 grows to 8.
     */
    public final void ensureCapacity(int minCapacity) {
        if (minCapacity > this.tags.length) {
            int newCapacity = this.size + this.size / 2;
            if (newCapacity < minCapacity) {
                newCapacity = minCapacity;
            }

            if (newCapacity < 8) {
                newCapacity = 8;
            }

            this.tags = Arrays.copyOf(this.tags, newCapacity);
            this.values = Arrays.copyOf(this.values, newCapacity);
        }

    }

    static {
        DEFAULT_INSTANCE = new UnknownFieldSetLite(0, new int[0], new Object[0], false);

    }
}
