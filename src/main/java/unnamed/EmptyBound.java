/*
 * Factory methods that build EmptyBoundValue instances, using -1 for an unset minimum or maximum
 * length; none() returns null rather than an object.
 */
package unnamed;

public abstract class EmptyBound {
    public static EmptyBound forMaxLength(int maxLen) {
        return new EmptyBoundValue(-1, maxLen, false);
    }

    public static EmptyBound forMinLength(int minLen) {
        return new EmptyBoundValue(minLen, -1, false);
    }

    public static EmptyBound unlimited() {
        // Only this form passes true, and it leaves both lengths at -1.
        return new EmptyBoundValue(-1, -1, true);
    }

    public static EmptyBound none() {
        return null;
    }
}
