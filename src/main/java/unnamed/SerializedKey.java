/*
 * Holds a key's raw bytes, type name and output prefix in final fields, and keeps the given array
 * reference as it is.
 */
package unnamed;

public final class SerializedKey {
    public final byte[] data;
    public final String keyType;
    public final String outputPrefix;

    public SerializedKey(byte[] data, String keyType, String outputPrefix) {
        this.data = data;
        this.keyType = keyType;
        this.outputPrefix = outputPrefix;
    }
}
