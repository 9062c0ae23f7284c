/*
 * Combines two intrinsic measurables into one whose min and max widths and heights are each the
 * larger of the two answers; for example, min widths 40 and 65 give 65. Equality, hashing and
 * toString all use both parts in their order.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class MaxIntrinsicMeasurable implements IntrinsicMeasurable2 {
    public final IntrinsicMeasurable2 first;
    public final IntrinsicMeasurable2 second;

    public MaxIntrinsicMeasurable(IntrinsicMeasurable2 first, IntrinsicMeasurable2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int minIntrinsicWidth(Density density, Constraints constraints) {
        return Math.max(this.first.minIntrinsicWidth(density, constraints), this.second.minIntrinsicWidth(density, constraints));
    }

    @Override
    public int minIntrinsicHeight(Density density) {
        return Math.max(this.first.minIntrinsicHeight(density), this.second.minIntrinsicHeight(density));
    }

    @Override
    public int maxIntrinsicWidth(Density density, Constraints constraints) {
        return Math.max(this.first.maxIntrinsicWidth(density, constraints), this.second.maxIntrinsicWidth(density, constraints));
    }

    @Override
    public int maxIntrinsicHeight(Density density) {
        return Math.max(this.first.maxIntrinsicHeight(density), this.second.maxIntrinsicHeight(density));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MaxIntrinsicMeasurable)) {
            return false;
        }
        MaxIntrinsicMeasurable maxIntrinsicMeasurable = (MaxIntrinsicMeasurable) obj;
        return EqualityChecks.areEqual(maxIntrinsicMeasurable.first, this.first) && EqualityChecks.areEqual(maxIntrinsicMeasurable.second, this.second);
    }

    @Override
    public int hashCode() {
        // The hash is first + 31 × second. For example, part hashes 2 and 3 give 2 + 93 = 95,
        // while swapping the parts gives 3 + 62 = 65.
        return this.first.hashCode() + (this.second.hashCode() * 31);
    }

    @Override
    public String toString() {
        // Prints as (first ∪ second), using each part's toString.
        return "(" + this.first + " ∪ " + this.second + ")";
    }
}
