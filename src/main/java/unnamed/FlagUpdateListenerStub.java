/*
 * Binder stub for the phenotype flag-update listener: it unpacks incoming transactions and passes
 * the byte payload to onFlagUpdate.
 */
package unnamed;

import android.os.Parcel;

public abstract class FlagUpdateListenerStub extends BinderStubBase implements FlagUpdateListener {
    public FlagUpdateListenerStub() {
        super("com.google.android.gms.phenotype.internal.IFlagUpdateListener");
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction code 2 is handled; any other code returns false, marking it as not
        // handled.
        if (code != 2) {
            return false;
        }
        byte[] createByteArray = data.createByteArray();
        ParcelChecks.ensureConsumed(data);
        onFlagUpdate(createByteArray);
        return true;
    }
}
