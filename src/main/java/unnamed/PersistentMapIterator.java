/*
 * Iterates a PersistentHashMap trie while allowing removal and value replacement through the
 * iterator. It snapshots the map's modification count and checks it on each next call. Its own
 * remove and setValue write to the map and then refresh the snapshot, so only outside changes trip
 * the guard. A write may restructure the trie, so afterwards rebuildPath walks from the root along
 * the current key's hash to put the path back on that key.
 */
package unnamed;

import java.util.Iterator;

public class PersistentMapIterator extends PersistentIterator implements Iterator, KMappedEntry {
    public final PersistentHashMap map;
    /**
     * Snapshot of the map's count, compared on next and refreshed after the iterator's own writes.
     */
    public int modCount;
    /**
     * Holds the key returned by the last next call, which is what remove deletes.
     */
    public Object lastValue = null;
    /**
     * Set by next and cleared by remove, so calling remove twice in a row, or before any next,
     * fails checkCanRemove.
     */
    public boolean canRemove = false;

    public PersistentMapIterator(PersistentHashMap map, TrieNode[] path) {
        super(map.getRootNode(), path);
        this.map = map;
        this.modCount = map.getModCount();
    }

    private final void checkModification() {
        if (this.map.getModCount() != this.modCount) {
            ConcurrentModificationGuard.check();
        }
    }

    public final void checkCanRemove() {
        if (!this.canRemove) {
            IllegalStateGuard.check();
        }
    }

    // Moves the iterator path back onto the given key after the map has changed
    public final void rebuildPath(int keyHash, TrieNodeBuilder node, Object key, int index) {
        // Each level consumes 5 hash bits, so level 7 gives 35 > 30 and falls through to the
        // collision case.
        if (index * 5 > 30) {
            // no hash bits left: search the node linearly for the key
            getPath()[index].reset(node.getBuffer(), node.getBuffer().length, 0);
            // The loop expects the key to be in this node, as it must be after rebuilding from a
            // key just seen.
            while (!Intrinsics.areEqual(getPath()[index].currentKey(), key)) {
                getPath()[index].moveToNextKey();
            }
            setPathLastIndex(index);
            return;
        }
        // Takes the 5 hash bits at shift index*5; level 2 uses bits 10 to 14.
        int bitMask = 1 << BitUtils.indexAt(keyHash, index * 5);
        if (node.hasEntryAt(bitMask)) {
            int dataIndex = node.entryKeyIndex(bitMask);
            // Entries fill the first entryCount*2 buffer slots as key/value pairs, and the path
            // stops at this key's slot.
            getPath()[index].reset(node.getBuffer(), node.entryCount() * 2, dataIndex);
            setPathLastIndex(index);
            return;
        }
        // The key lies in a child node, so the path records that child's slot and recursion
        // continues one level deeper.
        int nodeIndex = node.nodeIndex(bitMask);
        TrieNodeBuilder newNode = node.nodeAtIndex(nodeIndex);
        getPath()[index].reset(node.getBuffer(), node.entryCount() * 2, nodeIndex);
        rebuildPath(keyHash, newNode, key, index + 1);
    }

    public final void setValue(Object key, Object newValue) {
        // Absent keys are ignored, so setValue never inserts.
        if (!this.map.containsKey(key)) {
            return;
        }
        // The path is rebuilt only while more entries remain; at the end there is no position to
        // restore.
        if (hasNext()) {
            Object oldKey = getKey();
            this.map.put(key, newValue);
            rebuildPath(oldKey != null ? oldKey.hashCode() : 0, this.map.getRootNode(), oldKey, 0);
        } else {
            this.map.put(key, newValue);
        }
        // Adopting the new count stops the iterator's own write from tripping checkModification.
        this.modCount = this.map.getModCount();
    }

    @Override
    public Object next() {
        checkModification();
        // The key is captured before super.next advances the path past it.
        this.lastValue = getKey();
        this.canRemove = true;
        return super.next();
    }

    @Override
    public void remove() {
        checkCanRemove();
        // Reads the upcoming key before removing, so the path can be rebuilt onto it in the
        // changed trie.
        if (hasNext()) {
            Object oldKey = getKey();
            MapHelper.asMutable(this.map).remove(this.lastValue);
            rebuildPath(oldKey != null ? oldKey.hashCode() : 0, this.map.getRootNode(), oldKey, 0);
        } else {
            MapHelper.asMutable(this.map).remove(this.lastValue);
        }
        this.lastValue = null;
        this.canRemove = false;
        this.modCount = this.map.getModCount();
    }
}
