/*
 * Binder stub base for the IHpoaService interface. asInterface returns the local object when the
 * binder lives in this process, and otherwise wraps the binder in HpoaServiceProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class HpoaServiceStub extends PlayCoreBinderBase implements HpoaService {
    public static HpoaService asInterface(IBinder iBinder) {
        // A null binder gives a null service rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
        if (queryLocalInterface instanceof HpoaService) {
            return (HpoaService) queryLocalInterface;
        }
        return new HpoaServiceProxy(iBinder);
    }

    protected HpoaServiceStub() {
        super(null);
    }
}
