/*
 * Fans lifecycle events out to targets kept in a weak-keyed set, so a target that nothing else
 * references drops out without a call to remove. Each event loops over the list that
 * SnapshotUtil.snapshot returns for the set, not over the set itself.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds weakly referenced targets and forwards lifecycle events to each of them.
 */
public final class LifecycleListenerSet implements LifecycleAware {
  /**
   * Because the set is backed by WeakHashMap, membership uses the targets' equals and hashCode,
   * and an entry vanishes once its target is garbage collected.
   */
  public final Set<LifecycleTarget> listeners = Collections.newSetFromMap(new WeakHashMap<>());

  @Override
  public void onStart() {
    for (LifecycleTarget l : (List<LifecycleTarget>) SnapshotUtil.snapshot(listeners)) {
      l.onStart();
    }
  }

  @Override
  public void onStop() {
    for (LifecycleTarget l : (List<LifecycleTarget>) SnapshotUtil.snapshot(listeners)) {
      l.onStop();
    }
  }

  @Override
  public void onDestroy() {
    for (LifecycleTarget l : (List<LifecycleTarget>) SnapshotUtil.snapshot(listeners)) {
      l.onDestroy();
    }
  }

  public void add(LifecycleTarget listener) {
    listeners.add(listener);
  }

  public void remove(LifecycleTarget listener) {
    listeners.remove(listener);
  }

  /**
   * Returns the same list form that the three event methods iterate.
   */
  public List snapshot() {
    return SnapshotUtil.snapshot(listeners);
  }

  public void clear() {
    listeners.clear();
  }
}
