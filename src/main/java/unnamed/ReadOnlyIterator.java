package unnamed;

import java.util.Iterator;

/**
 * A {@link Iterator} implementation which disable the {@link #remove()} operation.
 *
 * @param <T> the element type.
 */
public abstract class ReadOnlyIterator<T> implements Iterator<T> {
    /**
     * Not allow to call this operation.
     *
     * @throws UnsupportedOperationException always.
     */
    @Override
    public final void remove() {
        // The method is final, so subclasses cannot turn removal back on.
        throw new UnsupportedOperationException();
    }
}
