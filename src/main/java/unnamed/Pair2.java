/*
 * Holds an arbitrary first value and an AnimationState second value, both final; getSecond and
 * component2 return the same field.
 */
package unnamed;

public final class Pair2 {
    public final Object first;

    public final AnimationState second;
    public Pair2(Object o, AnimationState state)
    {
        this.first = o;
        this.second = state;
    }

    public final AnimationState getSecond() {
        return second;
    }

    public final AnimationState component2() {
        return second;
    }

    public final Object getFirst() {
        return first;
    }
}
