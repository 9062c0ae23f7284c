/*
 * Holds an animation's value in valueState, read by value and written by setValue, and its
 * velocity as a V vector that the velocity property turns back into T through typeConverter.b().
 */
package unnamed

public class AnimationState<T, V : fm>(
    public val typeConverter: n3a<T, V>,
    initialValue: T,
    initialVelocityVector: V? = null,
    public var lastFrameTimeNanos: Long = Long.MIN_VALUE,
    public var finishedTimeNanos: Long = Long.MIN_VALUE,
    public var isRunning: Boolean = false,
) : k19<T, V> {

    public val valueState: cz5<T> = xv8.i(initialValue, null, 2, null)
    public var velocityVector: V

    override val value: T get() = valueState.value

    fun setValue(value: T) {
        valueState.value = value
    }

    public val velocity: T
        get() = typeConverter.b().invoke(velocityVector)

    init {
        // A given initial velocity vector goes through gm.e; without one, zl.i builds the vector
        // from typeConverter and initialValue.
        velocityVector = initialVelocityVector?.let { gm.e(it) }
            ?: zl.i(typeConverter, initialValue)
    }

    override fun toString(): String {
        return "AnimationState(value=$value, velocity=${velocity}, isRunning=$isRunning, " +
                "lastFrameTimeNanos=$lastFrameTimeNanos, finishedTimeNanos=$finishedTimeNanos)"
    }
}
