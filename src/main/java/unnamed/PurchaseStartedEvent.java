/*
 * Value object for the analytics event named purchase_started. toParams copies only the non-null
 * fields into a ParamBundle under snake_case keys, so absent values are left out rather than sent
 * as null. equals, hashCode and toString each cover all six fields and agree with one another.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseStartedEvent implements AnalyticsConfig {
    public final String contentGroup;
    public final String contentTopic;
    public final String contentType;
    public final String currency;
    public final Double value;
    /**
     * Every field may be null; toParams and the comparisons handle null for each.
     */
    public final String subscriptionTier;

    /**
     * The parameter order differs from the field declaration order, with subscriptionTier first,
     * so positional callers must follow this signature.
     */
    public PurchaseStartedEvent(String subscriptionTier, String contentGroup, String contentType, String contentTopic, Double value, String currency) {
        this.subscriptionTier = subscriptionTier;
        this.contentGroup = contentGroup;
        this.contentType = contentType;
        this.contentTopic = contentTopic;
        this.value = value;
        this.currency = currency;
    }

    @Override
    public String getName() {
        return "purchase_started";
    }

    @Override
    public ParamBundle toParams() {
        // An event whose fields are all null yields an empty bundle.
        ParamBundle params = new ParamBundle();
        if (this.subscriptionTier != null) {
            params.putString("subscription_tier", this.subscriptionTier);
        }
        if (this.contentGroup != null) {
            params.putString("content_group", this.contentGroup);
        }
        if (this.contentType != null) {
            params.putString("content_type", this.contentType);
        }
        if (this.contentTopic != null) {
            params.putString("content_topic", this.contentTopic);
        }
        if (this.value != null) {
            // The boxed value is unboxed only after the null check, so this call cannot throw on a
            // missing value.
            params.putDouble("value", this.value.doubleValue());
        }
        if (this.currency != null) {
            params.putString("currency", this.currency);
        }
        return params;
    }

    /**
     * Two events are equal only when all six fields match under null-safe equality, where two
     * nulls count as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseStartedEvent)) {
            return false;
        }
        PurchaseStartedEvent purchaseStartedEvent = (PurchaseStartedEvent) other;
        if (!Intrinsics.areEqual(this.subscriptionTier, purchaseStartedEvent.subscriptionTier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentGroup, purchaseStartedEvent.contentGroup)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentType, purchaseStartedEvent.contentType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentTopic, purchaseStartedEvent.contentTopic)) {
            return false;
        }
        // Double equality compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
        if (!Intrinsics.areEqual(this.value, purchaseStartedEvent.value)) {
            return false;
        }
        return Intrinsics.areEqual(this.currency, purchaseStartedEvent.currency);
    }

    public int hashCode() {
        // Folds the fields in declaration-independent order with multiplier 31, treating null as
        // 0; an event with all fields null hashes to 0.
        int hash = (this.subscriptionTier == null ? 0 : this.subscriptionTier.hashCode()) * 31;
        hash = (hash + (this.contentGroup == null ? 0 : this.contentGroup.hashCode())) * 31;
        hash = (hash + (this.contentType == null ? 0 : this.contentType.hashCode())) * 31;
        hash = (hash + (this.contentTopic == null ? 0 : this.contentTopic.hashCode())) * 31;
        hash = (hash + (this.value == null ? 0 : this.value.hashCode())) * 31;
        // The last field is added without a further multiply.
        return hash + (this.currency != null ? this.currency.hashCode() : 0);
    }

    public String toString() {
        // Null fields print as the text null.
        return "PurchaseStartedEvent(subscriptionTier=" + this.subscriptionTier + ", contentGroup=" + this.contentGroup + ", contentType=" + this.contentType + ", contentTopic=" + this.contentTopic + ", value=" + this.value + ", currency=" + this.currency + ')';
    }
}
