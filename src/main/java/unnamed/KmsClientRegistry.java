/*
 * Keeps a process-wide list of key management clients and returns the first one, in list order,
 * that reports support for a given key URI.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClientRegistry {
    /**
     * A copy-on-write list lets lookups iterate a snapshot while other threads add clients.
     */
    public static final CopyOnWriteArrayList clients = new CopyOnWriteArrayList();

    public static KeyManagementClient getClient(String keyUri) throws GeneralSecurityException {
        Iterator it = clients.iterator();
        while (it.hasNext()) {
            KeyManagementClient client = (KeyManagementClient) it.next();
            if (client.doesSupport(keyUri)) {
                return client;
            }
        }
        // Reached when the list is empty or no client matches; a null URI appears as null in the
        // message.
        throw new GeneralSecurityException("No KMS client does support: ".concat(String.valueOf(keyUri)));
    }
}
