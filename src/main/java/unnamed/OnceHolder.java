/*
 * Holds one Session, creating it on the first getOrCreate call and returning that same instance
 * afterwards.
 */
package unnamed;

public final class OnceHolder {
    public Session session;

    public OnceHolder() {
    }

    public OnceHolder(Session session) {
        this.session = session;
    }

    public static OnceHolder of(Session session) {
        return new OnceHolder(session);
    }

    public final Session getOrCreate(SessionContext context, SessionConfig config, SessionStorage storage, SessionCallbacks callbacks) {
        Session existing = this.session;
        // Once a session exists, the arguments of later calls are ignored.
        if (existing != null) {
            return existing;
        }
        this.session = new Session(context, config, storage, callbacks);
        return this.session;
    }
}
