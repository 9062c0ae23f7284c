/*
 * Encodes any object to bytes through one shared codec, built once at class load with
 * Codecs.DEFAULT registered.
 */
package unnamed;

public abstract class ObjectSerializer {
    public static final CodecBuilder CODEC = CodecBuilder.builder()
            .register(Codecs.DEFAULT)
            .build();

    public static byte[] serialize(final Object obj) {
        return ObjectSerializer.CODEC.encode(obj);
    }
}
