/*
 * IInterface contract for receiving location results and availability changes, plus a release
 * call.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public interface LocationCallbackStub extends IInterface {

    public void onLocationResult(LocationResult locationResult);

    public void onLocationAvailability(LocationAvailability locationAvailability);

    public void release();
}
