package unnamed;

public interface AdapterProvider {
    /**
     * Returns the adapter that handles instances of the given class.
     */
    TypeAdapter getAdapter(final Class<?> clazz);
}
