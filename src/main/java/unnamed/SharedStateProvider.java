/*
 * Exposes a SharedState through a single getter.
 */
package unnamed;

public interface SharedStateProvider {
    SharedState getSharedState();
}
