/*
 * List view that fills its backing list from an iterator only as elements are requested. get pulls
 * from the source until the index is covered, while size drains the source completely. Both append
 * to items, so that list grows as elements are read and later calls reuse what was cached.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;

public final class LazyList extends AbstractList {
    public static final ListLogger LOGGER = ListLogger.forClass(LazyList.class);

    public final List items;
    public final Iterator source;

    public LazyList(List items, Iterator source) {
        this.items = items;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return new LazyListIterator(this);
    }

    @Override
    public Object get(int index) {
        // Indices that are already cached are served directly, without touching the source.
        if (this.items.size() > index) {
            return this.items.get(index);
        } else {
            Iterator source = this.source;
            if (source.hasNext()) {
                Object next = source.next();
                this.items.add(next);
                // Each recursive call pulls one element. For example, get(5) with 2 cached pulls
                // four elements across nested calls, so a large gap deepens the stack to match.
                return this.get(index);
            } else {
                // When the source runs out before the index is reached, Failures.noSuchElement is
                // called for the missing element.
                Failures.noSuchElement();
                return null;
            }
        }
    }

    @Override
    public int size() {
        // Force to read the entire list to say the size.
        LOGGER.debug("potentially expensive size() call");
        LOGGER.debug("blowup running");
        // Once this loop ends the source is exhausted, so later get calls are served only from
        // items.
        while (true) {
            Iterator source = this.source;
            if (source.hasNext()) {
                this.items.add(source.next());
            } else {
                return this.items.size();
            }
        }
    }
}
