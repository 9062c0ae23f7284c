/*
 * Creates an InlineTypeDescriptor named by str whose inner serializer only reports the given
 * serializer as its single child. Its deserialize, getDescriptor and serialize calls all throw
 * IllegalStateException, so the result can describe a structure but not encode or decode values.
 */
package unnamed;

public abstract class SerializerFactory {
    public static final TypeDescriptor createDescriptor(String str, final ValueSerializer serializer) {
        // Calling getClass() on each argument makes a null argument throw NullPointerException
        // before anything is built.
        str.getClass();
        serializer.getClass();
        return new InlineTypeDescriptor(str, new GeneratedValueSerializer() {
            @Override
            public ValueSerializer[] childSerializers() {
                // A fresh one-element array is returned on each call, so callers cannot alter a
                // shared copy.
                return new ValueSerializer[]{serializer};
            }

            @Override
            public Object deserialize(ValueDecoder decoder) {
                // A null decoder throws NullPointerException; any other decoder reaches the
                // IllegalStateException.
                decoder.getClass();
                throw new IllegalStateException("unsupported");
            }

            @Override
            public TypeDescriptor getDescriptor() {
                throw new IllegalStateException("unsupported");
            }

            @Override
            public void serialize(ValueEncoder encoder, Object value) {
                encoder.getClass();
                throw new IllegalStateException("unsupported");
            }

            @Override
            public ValueSerializer[] typeParametersSerializers() {
                // Keeps the interface's default type-parameter serializers.
                return GeneratedValueSerializer.super.typeParametersSerializers();
            }
        });
    }
}
