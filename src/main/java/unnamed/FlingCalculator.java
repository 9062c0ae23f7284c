/*
 * Describes a float animation spec built from duration, distance and velocity functions of the
 * start value, target and initial velocity. toSpec wraps the instance in a VectorizedFloatSpec
 * without using the converter.
 */
package unnamed;

public interface FlingCalculator extends FloatSpec {

    @Override
    default VectorizedFloatSpec toSpec(AnimationTypeConverter converter) {
        return new VectorizedFloatSpec(this);
    }

    /**
     * Computes the full duration first and evaluates the velocity at that time, which gives the
     * velocity at the end.
     */
    default float computeValue(float initialValue, float targetValue, float initialVelocity) {
        return getVelocityAtTime(getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity);
    }

    float getDistanceAtTime(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);

    long getDurationNanos(float initialValue, float targetValue, float initialVelocity);

    float getVelocityAtTime(long playTimeNanos, float initialValue, float targetValue, float initialVelocity);
}
