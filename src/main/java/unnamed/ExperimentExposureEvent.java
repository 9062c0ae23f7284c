/*
 * Analytics event recording exposure to an experiment variant, reported under the fixed name
 * experiment_exposure. Id and variant are required, while platform is optional and is left out of
 * the parameters when null rather than sent as null. Equality, hash code and string form all cover
 * the three fields, so two events with equal values are interchangeable as keys or in sets.
 */
package unnamed;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ExperimentExposureEvent implements AnalyticsConfig {
    public final String experimentId;
    public final String experimentPlatform;
    public final String experimentVariant;

    public ExperimentExposureEvent(String experimentId, String experimentVariant, String experimentPlatform) {
        // Platform is not checked and may be null.
        Objects.requireNonNull(experimentId);
        Objects.requireNonNull(experimentVariant);
        this.experimentId = experimentId;
        this.experimentVariant = experimentVariant;
        this.experimentPlatform = experimentPlatform;
    }

    @Override
    public String getName() {
        return "experiment_exposure";
    }

    @Override
    public EventProperties getParams() {
        EventProperties ep = new EventProperties()
                .put("experiment_id", this.experimentId)
                .put("experiment_variant", this.experimentVariant);
        String str = this.experimentPlatform;
        // With a null platform the key is omitted entirely, so the parameters then hold only two
        // entries.
        if (str != null) {
            ep.put("experiment_platform", str);
        }
        return ep;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExperimentExposureEvent)) {
            return false;
        }
        ExperimentExposureEvent experimentExposureEvent = (ExperimentExposureEvent) other;
        // areEqual compares nulls safely, so two events with null platforms can still be equal.
        return Intrinsics.areEqual(this.experimentId, experimentExposureEvent.experimentId)
                && Intrinsics.areEqual(this.experimentVariant, experimentExposureEvent.experimentVariant)
                && Intrinsics.areEqual(this.experimentPlatform, experimentExposureEvent.experimentPlatform);
    }

    @Override
    public int hashCode() {
        // Id and variant are non-null from the constructor and are hashed directly; a null
        // platform adds 0.
        int i = ((this.experimentId.hashCode() * 31) + this.experimentVariant.hashCode()) * 31;
        String str = this.experimentPlatform;
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ExperimentExposureEvent(experimentId=" + this.experimentId + ", experimentVariant=" + this.experimentVariant + ", experimentPlatform=" + this.experimentPlatform + ')';
    }
}
