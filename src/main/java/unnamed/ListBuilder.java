/*
 * Collects elements, starting at capacity four; build sets the force-copy flag, then wraps
 * contents and size.
 */
package unnamed;

public final class ListBuilder extends ArrayBackedBuilder {
    public ListBuilder() {
        super(4);
    }

    public final ListBuilder add(Object element) {
        super.addElement(element);
        return this;
    }

    public final FixedList build() {
        forceCopy = true;
        return FixedList.fromArray(contents, size);
    }
}
