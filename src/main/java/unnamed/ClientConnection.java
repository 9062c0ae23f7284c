/*
 * Base for a client call that carries a session, an array of feature descriptors, an auto-manage
 * flag and a client id, all fixed at construction. Subclasses supply dispatch, which receives a
 * client and a completion source. release clears the shared session, and getStatus reads the
 * session's key.
 */
package unnamed;

public abstract class ClientConnection {
    public final boolean autoManage;
    public final FeatureInfo[] callbacks;
    public final int clientId;
    public final Session session;

    public abstract void dispatch(com.google.android.gms.common.api.a.b client, CompletionSource completionSource);

    public void release() {
        this.session.clear();
    }

    public Session.Key getStatus() {
        return this.session.getKey();
    }

    public final boolean isAutoManage() {
        return this.autoManage;
    }

    public FeatureInfo[] getMethods() {
        return this.callbacks;
    }

    public final int getClientId() {
        return this.clientId;
    }

    public ClientConnection(Session session, FeatureInfo[] callbacks, boolean autoManage, int clientId) {
        this.session = session;
        this.callbacks = callbacks;
        this.autoManage = autoManage;
        this.clientId = clientId;
    }
}
