/*
 * Remote component that reports call start and finish with a CallStatus and turns a Callbacks sink
 * into a Runnable. Callbacks receives begin, toggle, end and status events, plus a hook that
 * returns call attributes.
 */
package unnamed;

public interface RemoteCallbacks extends RemoteComponent {
    void onStarted(CallStatus status);
    void onFinished(CallStatus status);
    Runnable createRunnable(Callbacks callbacks);

    public interface Callbacks {
        void onBegin();
        void onToggled(boolean enabled);
        void onEnd();
        CallAttributes onProcess(CallAttributes attributes);
        void onUpdate(CallStatus status);
    }
}
