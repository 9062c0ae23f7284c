/*
 * Callback interface extending BaseCallbacks, with a nested base variant that adds no methods.
 */
package unnamed;

public interface SessionCallbacks extends BaseCallbacks {
    interface SessionCallbacksBase extends BaseCallbacks {
    }
}
