/*
 * Wraps a jfj delegate; each zzb() call casts the delegate to e9e and wraps its zzb() result in a
 * new fuf.
 */
package unnamed;

public final class DescriptorProvider implements wej {
    public final jfj delegate;

    public DescriptorProvider(jfj delegate) {
        this.delegate = delegate;
    }

    public static DescriptorProvider create(jfj delegate) {
        return new DescriptorProvider(delegate);
    }

    @Override
    public final fuf zzb() {
        return new fuf(((e9e) this.delegate).zzb());
    }
}
