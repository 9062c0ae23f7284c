/*
 * Storage for events grouped by EventContext, with lookup, bulk load and delete, counting, and a
 * per-context next-request time; it is Closeable, so callers must close it.
 */
package unnamed;

import java.io.Closeable;

public interface EventStore extends Closeable {
    boolean exists(EventContext context);

    void deleteAll(Iterable events);

    void deleteEvents(Iterable events);

    StoredEvent findEvent(EventContext context, EventData event);

    Iterable loadAll();

    Iterable loadEvents(EventContext context);

    long getNextRequestTime(EventContext context);

    int count();

    void updateNextRequest(EventContext context, long time);
}
