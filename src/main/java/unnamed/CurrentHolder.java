/*
 * Keeps a volatile map reference that UPDATER can swap atomically, while lookup reads whichever
 * map is current and returns its entry for the given key.
 */
package unnamed;

public final class CurrentHolder {
    @SuppressWarnings("UnusedPrivateField") // AtomicReferenceFieldUpdater
    private volatile Object current = MapFactory.create();

    public final Object lookup(Object seedBits) {
        // Dereferences the key so a null key throws NullPointerException.
        seedBits.getClass();
        java.util.Map current = (java.util.Map)this.current;
        return current.get(seedBits);
    }

    public static final java.util.concurrent.atomic.AtomicReferenceFieldUpdater UPDATER;
    static {
        // Binds reflectively to the field named "current", so renaming or retyping that field
        // fails when the class initialises.
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater updater = java.util.concurrent.atomic.AtomicReferenceFieldUpdater.newUpdater(CurrentHolder.class, Object.class, "current");
        UPDATER = updater;
    }
}
