package unnamed;

/**
 * Supplier that returns the instance with which it was created.
 */
public final class InstanceSupplier implements xu2 {
    public static final InstanceSupplier sEmpty = new InstanceSupplier(null);

    public final Object instance;

    public InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    public static xu2 of(Object instance) {
        return new InstanceSupplier(h27.c(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return instance;
    }
}
