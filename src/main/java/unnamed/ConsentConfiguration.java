/*
 * Immutable value holding four consent booleans. Equality, hashing and the text form all cover all
 * four fields, so two instances with the same flags are interchangeable as map keys.
 */
package unnamed;

public final class ConsentConfiguration {
    public final boolean analyticsStorage;
    public final boolean adStorage;
    public final boolean adPersonalization;
    public final boolean adUserData;

    public ConsentConfiguration(boolean analyticsStorage, boolean adStorage, boolean adPersonalization, boolean adUserData) {
        this.analyticsStorage = analyticsStorage;
        this.adStorage = adStorage;
        this.adPersonalization = adPersonalization;
        this.adUserData = adUserData;
    }

    public final boolean getAdPersonalization() {
        return adPersonalization;
    }

    public final boolean getAdStorage() {
        return adStorage;
    }

    public final boolean getAdUserData() {
        return adUserData;
    }

    public final boolean getAnalyticsStorage() {
        return analyticsStorage;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(object instanceof ConsentConfiguration)) {
            return false;
        }
        ConsentConfiguration other = (ConsentConfiguration) object;
        // Fields are compared in declaration order, returning false at the first mismatch.
        if (analyticsStorage != other.analyticsStorage) {
            return false;
        }
        if (adStorage != other.adStorage) {
            return false;
        }
        if (adPersonalization != other.adPersonalization) {
            return false;
        }
        return this.adUserData == other.adUserData;
    }

    @Override
    public int hashCode() {
        // Fields are combined with the usual multiplier of 31 as ((a*31 + b)*31 + c)*31 + d.
        // Boolean.hashCode gives 1231 for true and 1237 for false. With all four false, the result
        // is ((1237*31 + 1237)*31 + 1237)*31 + 1237 = 38079808.
        int hashCode = Boolean.hashCode(analyticsStorage) * 31;
        int hashCode2 = Boolean.hashCode(adStorage);
        int hashCode3 = Boolean.hashCode(adPersonalization);
        int hashCode4 = Boolean.hashCode(adUserData);
        return ((((hashCode + hashCode2) * 31) + hashCode3) * 31) + hashCode4;
    }

    @Override
    public String toString() {
        // Built in two pieces. The final text reads, for example,
        // ConsentConfiguration(analyticsStorage=true, adStorage=false, adPersonalization=false,
        // adUserData=true).
        String value = analyticsStorage + ", adStorage=" + adStorage + ", adPersonalization=" + adPersonalization + ", adUserData=" + adUserData + ")";
        return "ConsentConfiguration(analyticsStorage=" + value;
    }
}
