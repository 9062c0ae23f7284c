/*
 * Holds a context that can be set and cleared. A listener added while a context is present is
 * called with it at once, and is also kept for every later setContext; clearing notifies nobody.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
  /**
   * Copy-on-write lets a listener add or remove listeners while the notify loop runs; adding the
   * same listener twice keeps one entry.
   */
  public final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();
  public volatile Context context;

  public final void addListener(OnContextAvailableListener listener) {
    listener.getClass();
    Context context = this.context;
    if (context != null) {
      listener.onContextAvailable(context);
    }

    listeners.add(listener);
  }

  public final void clearContext() {
    this.context = null;
  }

  public final void setContext(Context context) {
    context.getClass();
    this.context = context;

    for (OnContextAvailableListener listener : listeners) {
      listener.onContextAvailable(context);
    }
  }

  public final Context getContext() {
    return context;
  }

  public final void removeListener(OnContextAvailableListener listener) {
    listener.getClass();
    listeners.remove(listener);
  }
}
