/*
 * VolleyError subclass for network failures, built from either a causing Throwable or a
 * NetworkResponse.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class VolleyNetworkError extends VolleyError {
    public VolleyNetworkError(Throwable cause) {
        super(cause);
    }

    public VolleyNetworkError(NetworkResponse response) {
        super(response);
    }
}
