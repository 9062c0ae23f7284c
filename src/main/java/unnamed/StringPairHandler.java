/*
 * Callback that receives two strings together in one call.
 */
package unnamed;

public interface StringPairHandler {
   void onPair(String first, String second);
}
