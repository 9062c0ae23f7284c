/*
 * Binder interface with a single callback that carries an int result.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onResult(int result);
}
