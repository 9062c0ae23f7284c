/*
 * Immutable AEAD parameter set for ChaCha20-Poly1305 whose only setting is a ChaChaVariant.
 * Equality, hashing, the string form and the ID-requirement check are all derived from that one
 * variant.
 */
package unnamed;

import java.util.Objects;

public final class ChaCha20Poly1305Parameters extends AeadParameterSet {
    public final ChaChaVariant variant;

    public ChaCha20Poly1305Parameters(ChaChaVariant variant) {
        this.variant = variant;
    }

    public static ChaCha20Poly1305Parameters create(ChaChaVariant variant) {
        return new ChaCha20Poly1305Parameters(variant);
    }

    @Override
    public final boolean hasIdRequirement() {
        // Every variant except NO_ID_REQUIREMENT reports that an ID is required.
        return this.variant != ChaChaVariant.NO_ID_REQUIREMENT;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ChaCha20Poly1305Parameters) {
            return ((ChaCha20Poly1305Parameters) other).variant == this.variant;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The class object is hashed along with the variant, so the same variant in a different
        // parameter type is less likely to produce the same hash.
        return Objects.hash(new Object[]{ChaCha20Poly1305Parameters.class, this.variant});
    }

    @Override
    public final String toString() {
        String str = this.variant.toString();
        return "ChaCha20Poly1305 Parameters (variant: " + str + ")";
    }

    public final ChaChaVariant getVariant() {
        return this.variant;
    }
}
