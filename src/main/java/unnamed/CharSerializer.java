/*
 * Converts Kotlin Char values to and from an encoder or decoder, and describes them with a
 * primitive descriptor named kotlin.Char; the single shared INSTANCE serves all callers.
 */
package unnamed;

/**
 * Serializer for Char values.
 */
public final class CharSerializer implements ValueSerializer {
   public static final CharSerializer INSTANCE = new CharSerializer();
   public static final TypeDescriptor DESCRIPTOR;

   @Override
   public Character deserialize(ValueDecoder decoder) {
      return decoder.decodeChar();
   }

   public void serialize(ValueEncoder encoder, char value) {
      encoder.encodeChar(value);
   }

   @Override
   public TypeDescriptor getDescriptor() {
      return DESCRIPTOR;
   }

   /**
    * Untyped entry point that unboxes the Character and delegates to the char overload, so a
    * non-Character value throws ClassCastException.
    */
   @Override
   public void serialize(ValueEncoder encoder, Object value) {
      this.serialize(encoder, ((Character) value).charValue());
   }

   static {
      DESCRIPTOR = new PrimitiveTypeDescriptor("kotlin.Char", PrimitiveKind.CharKind.INSTANCE);
   }
}
