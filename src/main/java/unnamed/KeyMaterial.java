/*
 * Abstract value holding primary and secondary byte arrays. Instances come from a builder whose
 * concrete class is KeyMaterialImpl.Builder, and its build method produces the value.
 */
package unnamed;

public abstract class KeyMaterial {

  public static Builder builder() {
    return new KeyMaterialImpl.Builder();
  }

  public abstract byte[] getPrimaryBytes();

  public abstract byte[] getSecondaryBytes();

  public abstract static class Builder {
    public abstract Builder setPrimaryBytes(byte[] primaryBytes);

    public abstract Builder setSecondaryBytes(byte[] secondaryBytes);

    public abstract KeyMaterial build();
  }
}
