/*
 * Single-method callback that receives one untyped value per onValue call.
 */
package unnamed;

public interface ValueCallback {
  void onValue(Object value);
}
