package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

public abstract class JsonBodyRequest extends JsonRequest<JSONObject> {
   public JsonBodyRequest(int method, String url, JSONObject jsonBody, Response.Listener listener, Response.ErrorListener errorListener) {
      // A null body stays null rather than becoming text.
      super(method, url, jsonBody != null ? jsonBody.toString() : null, listener, errorListener);
   }

   public JsonBodyRequest(String url, JSONObject jsonBody, Response.Listener listener, Response.ErrorListener errorListener) {
      // Volley method 0 is GET and 1 is POST, chosen by whether a body exists.
      super(jsonBody == null ? 0 : 1, url, jsonBody != null ? jsonBody.toString() : null, listener, errorListener);
   }
}
