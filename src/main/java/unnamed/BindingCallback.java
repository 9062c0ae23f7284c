/*
 * Single-method callback that receives a binding target together with an int argument.
 */
package unnamed;

public interface BindingCallback {
    void onBind(BindingTarget target, int i);
}
