/*
 * Wraps a single Android autofill type int as a value object whose equality, hash and string form
 * depend only on that int. The instance methods delegate to static *Impl helpers that take the raw
 * int, so code holding the plain int gets the same results without allocating a wrapper.
 */
package unnamed;

public final class AndroidContentDataType implements ContentDataType {
    public final int androidAutofillType;

    public AndroidContentDataType(int i) {
        this.androidAutofillType = i;
    }

    public static final AndroidContentDataType of(int i) {
        return new AndroidContentDataType(i);
    }

    /**
     * Identity on the int; the value is not validated.
     */
    public static int constructor_impl(int i) {
        return i;
    }

    public final int getAndroidAutofillType() {
        return this.androidAutofillType;
    }

    @Override
    public final boolean equals(Object obj) {
        return equalsImpl(this.androidAutofillType, obj);
    }

    public static boolean equalsImpl(int i, Object obj) {
        // Equal only to another AndroidContentDataType with the same int, e.g. of(3) equals of(3)
        // but not of(4) or the Integer 3.
        return (obj instanceof AndroidContentDataType) && i == ((AndroidContentDataType) obj).getAndroidAutofillType();
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.androidAutofillType);
    }

    public static int hashCodeImpl(int i) {
        return Integer.hashCode(i);
    }

    @Override
    public String toString() {
        return toStringImpl(this.androidAutofillType);
    }

    public static String toStringImpl(int i) {
        return "AndroidContentDataType(androidAutofillType=" + i + ')';
    }
}
