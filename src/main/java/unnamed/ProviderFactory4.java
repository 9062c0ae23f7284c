/*
 * Single-method factory that turns a SessionRequest into a SessionProvider.
 */
package unnamed;

public interface ProviderFactory4 {
    SessionProvider createProvider(SessionRequest request);
}
