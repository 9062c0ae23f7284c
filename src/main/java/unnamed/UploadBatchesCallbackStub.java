/*
 * Binder proxy for the batches-uploaded callback interface named by the descriptor string.
 * onBatchesUploaded sends transaction code 2 as a one-way call, carrying the parcel from
 * obtainData.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class UploadBatchesCallbackStub extends BaseBinderProxy implements UploadBatchesCallback {
    public UploadBatchesCallbackStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IDynamiteUploadBatchesCallback");
    }

    @Override
    public final void onBatchesUploaded() throws RemoteException {
        transactOneWay(2, obtainData());
    }
}
