/*
 * Casts its argument to IntTarget and sets on it the int captured at construction.
 */
package unnamed;

public final class IntSetter implements ValueConsumer {
    public final int value;

    public IntSetter(int value) {
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        // An argument that is not an IntTarget throws ClassCastException.
        IntTarget target = (IntTarget) obj;
        int ignored = ClientRegistry.registeredCount;
        target.setValue(this.value);
    }
}
