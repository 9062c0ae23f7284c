package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseStartedEvent implements AnalyticsConfig {
    public final String contentGroup;
    public final String contentTopic;
    public final String contentType;
    public final String currency;
    public final Double value;
    public final String subscriptionTier;

    public PurchaseStartedEvent(String str, String str2, String str3, String str4, Double d, String str5) {
        this.subscriptionTier = str;
        this.contentGroup = str2;
        this.contentType = str3;
        this.contentTopic = str4;
        this.value = d;
        this.currency = str5;
    }

    @Override
    public String getName() {
        return "purchase_started";
    }

    @Override
    public ParamBundle toParams() {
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
            params.putDouble("value", this.value.doubleValue());
        }
        if (this.currency != null) {
            params.putString("currency", this.currency);
        }
        return params;
    }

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
        if (!Intrinsics.areEqual(this.value, purchaseStartedEvent.value)) {
            return false;
        }
        return Intrinsics.areEqual(this.currency, purchaseStartedEvent.currency);
    }

    public int hashCode() {
        String str = this.subscriptionTier;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.contentGroup;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.contentType;
        int iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.contentTopic;
        int iHashCode4 = (iHashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Double d = this.value;
        int iHashCode5 = (iHashCode4 + (d == null ? 0 : d.hashCode())) * 31;
        String str5 = this.currency;
        return iHashCode5 + (str5 != null ? str5.hashCode() : 0);
    }

    public String toString() {
        return "PurchaseStartedEvent(subscriptionTier=" + ((Object) this.subscriptionTier) + ", contentGroup=" + ((Object) this.contentGroup) + ", contentType=" + ((Object) this.contentType) + ", contentTopic=" + ((Object) this.contentTopic) + ", value=" + this.value + ", currency=" + ((Object) this.currency) + ')';
    }
}
