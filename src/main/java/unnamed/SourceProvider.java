/*
 * Each get wraps the SourceFactory's value together with SourceDefaults.DEFAULT in a new
 * WrappedSource. The SourceModule passed in is neither stored nor used.
 */
package unnamed;

public final class SourceProvider implements Supplier {

    public final Provider2 source;

    public SourceProvider(SourceModule module, Provider2 source) {
        this.source = source;
    }

    public static SourceProvider create(SourceModule module, Provider2 source) {
        return new SourceProvider(module, source);
    }

    @Override
    public final Object get() {
        return new WrappedSource(((SourceFactory) source).get(), SourceDefaults.DEFAULT);
    }
}
