/*
 * Immutable SLH-DSA parameter value made of a hash family, an instance type and a variant; the of
 * factory sets both family and type to DEFAULT. The size argument is not stored. hashCode mixes in
 * the literal 64 and equals compares only the three fields, so instances built with different
 * sizes are equal. toString prints a fixed -128 label.
 */
package unnamed;

import java.util.Objects;

public final class SlhDsaParameters extends ParametersBase {
    public final HashFamily hashFamily;
    public final InstanceType instanceType;
    public final Variant variant;

    public static SlhDsaParameters of(Variant variant) {
        return new SlhDsaParameters(HashFamily.DEFAULT, 64, InstanceType.DEFAULT, variant);
    }

    @Override
    public final boolean hasNonDefaultVariant() {
        return this.variant != Variant.NONE;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SlhDsaParameters)) {
            return false;
        }
        SlhDsaParameters slhDsaParameters = (SlhDsaParameters) o;
        return slhDsaParameters.hashFamily == this.hashFamily && slhDsaParameters.instanceType == this.instanceType && slhDsaParameters.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // Mixes the class object and the literal 64 in with the three fields that equals compares.
        return Objects.hash(new Object[]{SlhDsaParameters.class, this.hashFamily, 64, this.instanceType, this.variant});
    }

    @Override
    public final String toString() {
        String string = this.hashFamily.toString();
        String string2 = this.instanceType.toString();
        String string3 = this.variant.toString();
        // The output reads SLH-DSA-, then the family, then -128 with the instance type appended
        // directly, with no separator, then the variant.
        StringBuilder builder = new StringBuilder("SLH-DSA-");
        builder.append(string);
        builder.append("-128");
        builder.append(string2);
        builder.append(" instance, variant: ");
        builder.append(string3);
        return builder.toString();
    }

    public SlhDsaParameters(HashFamily hashFamily, int size, InstanceType instanceType, Variant variant) {
        this.hashFamily = hashFamily;
        this.instanceType = instanceType;
        this.variant = variant;
    }
}
