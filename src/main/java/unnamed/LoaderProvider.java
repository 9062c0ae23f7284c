/*
 * Supplier, reached through a shared instance, that returns a new LoaderSpec with a fixed name,
 * the preloaded-loader kind and the renderer kind on every get.
 */
package unnamed;

public final class LoaderProvider implements Supplier {
    public static LoaderProvider getInstance() {
        return LoaderProviderHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new LoaderSpec("t_load_as", LoaderKind.PRELOADED_LOADER, LoaderKind.RENDERER);
    }
}
