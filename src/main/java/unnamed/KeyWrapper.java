/*
 * Pairs a PrimitiveGroup with a primitive Class and leaves subclasses to turn a KeyRecord into a
 * WrappedPrimitive; create supplies a HandlerKeyWrapper built around a ProtoKeyHandler.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KeyWrapper {
  public final PrimitiveGroup primitiveSet;
  public final Class primitiveClass;

  public KeyWrapper(PrimitiveGroup primitives, Class primClass, byte[] marker) {
    this.primitiveSet = primitives;
    this.primitiveClass = primClass;
  }

  /**
   * Creates a wrapper that uses the given handler for the given primitive group and class.
   */
  public static KeyWrapper create(final ProtoKeyHandler protoKey,
      final PrimitiveGroup keyPrimitives, final Class primClass) {
    // The handler moves from the first argument of create to the last argument of the
    // HandlerKeyWrapper constructor.
    return new HandlerKeyWrapper(keyPrimitives, primClass, protoKey);
  }

  /**
   * Subclasses throw GeneralSecurityException when the key data cannot be turned into a primitive.
   */
  public abstract WrappedPrimitive createPrimitive(final KeyRecord keyData) throws GeneralSecurityException;

  public final PrimitiveGroup getPrimitiveSet() {
    return this.primitiveSet;
  }

  public final Class getPrimitiveClass() {
    return this.primitiveClass;
  }
}
