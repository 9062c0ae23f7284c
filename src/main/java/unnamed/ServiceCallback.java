/*
 * Binder interface for passing a result back and signalling closure.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceCallback extends IInterface {
   void sendResult(ResultData result);

   void notifyClosed();
}
