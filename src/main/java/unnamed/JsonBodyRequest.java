/*
 * Abstract Volley JSON request base that turns an optional JSONObject body into its string form
 * before handing it to JsonRequest; a null body becomes a null string, so nothing is sent.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

public abstract class JsonBodyRequest extends JsonRequest<JSONObject> {
   /**
    * The caller picks the HTTP method here, and a POST may still carry a null body.
    */
   public JsonBodyRequest(int method, String url, JSONObject jsonBody, Response.Listener listener, Response.ErrorListener errorListener) {
      super(method, url, jsonBody != null ? jsonBody.toString() : null, listener, errorListener);
   }

   public JsonBodyRequest(String url, JSONObject jsonBody, Response.Listener listener, Response.ErrorListener errorListener) {
      // GET without a body, POST with one.
      super(jsonBody == null ? Request.Method.GET : Request.Method.POST, url, jsonBody != null ? jsonBody.toString() : null, listener, errorListener);
   }
}
