/*
 * wej provider whose zzb builds a new dxd on every call, with no caching.
 */
package unnamed;

public final class FreshObjectFactory implements wej {
    public static dxd create() {
        return new dxd();
    }

    @Override // unnamed.wej
    public final Object zzb() {
        return create();
    }
}
