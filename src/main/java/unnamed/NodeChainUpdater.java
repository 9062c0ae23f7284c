/*
 * Merges each pointer's chain of modifier nodes into a tree of HitNodes under rootNodes, then
 * dispatches events through that tree. updateNodes reuses matching children until the chain
 * diverges and builds new nodes from there; onModifierChanged builds the cache, runs the main and
 * final passes with isDispatching set, then replays the removals, clear and cancel that
 * detachNode, requestUpdate and flushDetachedNodes deferred meanwhile. The pending flags and
 * pendingRemovals are the state shared between these steps.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Keeps the tree of hit nodes built for each pointer id. Removals, clears and cancels requested
 * while an event is being dispatched are deferred until the dispatch has finished.
 */
public final class NodeChainUpdater {

    public final LayoutNode layoutNode;
    /**
     * Nodes whose detach was requested during dispatch, replayed in request order once dispatch
     * ends.
     */
    public final MutableItemList pendingRemovals;
    public boolean pendingDispose;
    public final HitNodeParent rootNodes;
    /**
     * Per pointer id, the hit nodes reached by the current updateNodes call when attach is true;
     * cleared at the end of every call.
     */
    public final MutableLongKeyMap childNodeMap;
    /**
     * True only from the start of the main pass to the end of the final pass in onModifierChanged.
     */
    public boolean isDispatching;
    public boolean pendingClear;
    public boolean hasPendingRemovals;

    public NodeChainUpdater(final LayoutNode layoutNode) {
        this.layoutNode = layoutNode;
        this.pendingRemovals = new MutableItemList(0, 1, null);
        this.rootNodes = new HitNodeParent();
        this.childNodeMap = new MutableLongKeyMap(10);
    }

    public static final void onDetached(NodeChainUpdater detachedListener, Modifier.Node node) {
        detachedListener.detachNode(node);
    }

    /**
     * Walks nodes from the root down, reusing a child whose modifier node equals the next node
     * while the path still matches; unattached nodes are skipped. Each reused or new node gets
     * updateKey in its pointer ids.
     */
    public final void updateNodes(long updateKey, List nodes, boolean attach) {
        // Turns false at the first miss and stays false, so deeper nodes always become new
        // HitNodes.
        boolean canShareCoordinator = true;
        int nodesSize = nodes.size();

        int index = 0;
        HitNodeParent managed = rootNodes;

        while (true) {
            if (index >= nodesSize) {
                // Once the whole path is merged, each pointer id collected in childNodeMap goes
                // with its node list to cacheNodes, which hands them to
                // rootNodes.removePointerIds.
                if (attach) {
                    LongKeyMap map = childNodeMap;
                    long[] keys = map.keys;
                    Object[] values = map.values;
                    long[] metadata = map.metadata;
                    // Each metadata long covers eight one-byte slots; lastGroup is metadata.length
                    // - 2, so a single metadata long leaves nothing to walk.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;

                        // Walk the occupied slots of each metadata group.
                        while (true) {
                            long slot = metadata[group];
                            if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                                // Gives 8 for every group before lastGroup and 7 for lastGroup:
                                // with group 0 and lastGroup 2, ~(-2) is 1 and shifts to 0; at
                                // group == lastGroup, ~0 is -1 and shifts to 1.
                                int groupSize = 8 - (~(group - lastGroup) >>> 31);

                                for (int slotIndex = 0; slotIndex < groupSize; ++slotIndex) {
                                    if ((0xffL & slot) < 128L) {
                                        // A slot byte below 128 is occupied; its array index is
                                        // group * 8 + slotIndex, so slot 3 of group 1 reads index
                                        // 11.
                                        int key = (group << 3) + slotIndex;
                                        this.cacheNodes(keys[key], (MutableItemList) values[key]);
                                    }

                                    slot >>= 8;
                                }

                                if (groupSize != 8) {
                                    break;
                                }
                            }

                            if (group == lastGroup) {
                                break;
                            }

                            ++group;
                        }
                    }
                }

                childNodeMap.clear();
                return;
            }

            final Modifier.Node next = (Modifier.Node) nodes.get(index);
            if (next.isAttached()) {
                // Lets a later detach of this node reach detachNode, which defers removal while
                // dispatching.
                next.setDetachedListener$ui(new Function0() {

                    @Override
                    public Unit invoke() {
                        detach();
                        return Unit.INSTANCE;
                    }

                    private void detach() {
                        NodeChainUpdater.onDetached(NodeChainUpdater.this, next);
                    }
                });
                if (canShareCoordinator) {
                    NodeVector children = managed.getChildren();
                    Object[] content = children.content;
                    int count = children.getSize();
                    int idx = 0;

                    Object match;
                    while (true) {
                        if (idx >= count) {
                            match = null;
                            break;
                        }

                        match = content[idx];
                        if (ObjectChecks.areEqual(((HitNode) match).getModifierNode(), next)) {
                            break;
                        }

                        ++idx;
                    }

                    HitNode existing = (HitNode) match;
                    if (existing != null) {
                        existing.markIsIn();
                        existing.getPointerIds().add(updateKey);
                        if (attach) {
                            MutableLongKeyMap map = childNodeMap;
                            Object list = map.get(updateKey);
                            if (list == null) {
                                list = new MutableItemList(0, 1, null);
                                map.set(updateKey, list);
                            }

                            ((MutableItemList) list).add(existing);
                        }

                        // Descends into the reused node; continue skips the increment at the loop
                        // end because index was already advanced.
                        managed = existing;
                        ++index;
                        continue;
                    }

                    canShareCoordinator = false;
                }

                HitNode newManaged = new HitNode(next);
                newManaged.getPointerIds().add(updateKey);
                if (attach) {
                    MutableLongKeyMap map = childNodeMap;
                    Object list = map.get(updateKey);
                    if (list == null) {
                        list = new MutableItemList(0, 1, null);
                        map.set(updateKey, list);
                    }

                    ((MutableItemList) list).add(newManaged);
                }

                managed.getChildren().add(newManaged);
                managed = newManaged;
            }

            ++index;
        }
    }

    /**
     * Returns false without dispatching when buildCache returns false; otherwise true when either
     * pass reports true.
     */
    public final boolean onModifierChanged(PointerEventData invalidator, boolean structure) {
        if (rootNodes.buildCache(invalidator.getChanges(), layoutNode, invalidator, structure)) {
            isDispatching = true;

            boolean dispatchEffects = rootNodes.dispatchMainEventPass(invalidator.getChanges(), layoutNode, invalidator, structure);
            boolean effectApplied = true;
            // The final pass runs even when the main pass returned true, because it is evaluated
            // first in the condition.
            if (!rootNodes.dispatchFinalEventPass(invalidator) && !dispatchEffects) {
                effectApplied = false;
            }

            // Cleared before replaying deferred work so the calls below act at once instead of
            // queuing again.
            isDispatching = false;
            if (hasPendingRemovals) {
                hasPendingRemovals = false;
                int index = 0;

                for (int count = pendingRemovals.getSize(); index < count; ++index) {
                    Modifier.Node removed = (Modifier.Node) pendingRemovals.get(index);
                    detachNode(removed);
                }

                pendingRemovals.clear();
            }

            if (pendingClear) {
                pendingClear = false;
                requestUpdate();
            }

            if (pendingDispose) {
                pendingDispose = false;
                flushDetachedNodes();
            }

            return effectApplied;
        } else {
            return false;
        }
    }

    /**
     * Clears the tree and cancels it, or defers both to the end of the current dispatch.
     */
    public final void requestUpdate() {
        if (isDispatching) {
            pendingClear = true;
        } else {
            rootNodes.clear();
            flushDetachedNodes();
        }
    }

    public final void flushDetachedNodes() {
        if (isDispatching) {
            pendingDispose = true;
        } else {
            rootNodes.dispatchCancel();
        }
    }

    public final void cacheNodes(long updateKey, MutableItemList nodes) {
        rootNodes.removePointerIds(updateKey, nodes);
    }

    /**
     * During dispatch the node is queued so the tree is not changed in the middle of a pass.
     */
    public final void detachNode(final Modifier.Node node) {
        if (isDispatching) {
            hasPendingRemovals = true;
            pendingRemovals.add(node);
        } else {
            rootNodes.removeDetachedNode(node);
        }
    }

}
