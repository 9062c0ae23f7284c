package unnamed;

/**
 * Listener that passes its stored handler to each SinkListener it is given.
 */
public final class ListenerAdapter implements Listener {
    public final Handler2 handler;

    public ListenerAdapter(Handler2 handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object listener) {
        ((SinkListener) listener).receive(this.handler);
    }
}
