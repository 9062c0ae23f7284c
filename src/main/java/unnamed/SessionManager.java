/*
 * Tracks the current SessionHandle for one SessionStore in an AtomicReference. connect and restart
 * start the store and publish a new handle. clear and releaseIfCurrent drop the handle and release
 * the store; releaseIfCurrent does so only when the given handle is still the current one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public class SessionManager {
   public final AtomicReference current;
   public final SessionStore store;

   public SessionManager(SessionStore store) {
      this.store = store;
      this.current = new AtomicReference<>(null);
   }

   public final SessionHandle getCurrent() {
      return (SessionHandle) this.current.get();
   }

   public final void clear() {
      this.current.set(null);
      this.store.release();
   }

   public SessionHandle connect(SessionContent content, SessionListener listener, Function1 onUpdate, Function1 onAction) {
      this.store.start(content, listener, onUpdate, onAction);
      SessionHandle handle = new SessionHandle(this, this.store);
      this.current.set(handle);
      return handle;
   }

   public final void disposeStore() {
      this.store.dispose();
   }

   public void releaseIfCurrent(SessionHandle handle) {
      // compareAndSet turns a stale handle into a no-op: if connect or restart has since installed
      // a newer handle, the store is not released.
      if (this.current.compareAndSet(handle, null)) {
         this.store.release();
      }

   }

   public final void restart() {
      this.store.begin();
      SessionHandle handle = new SessionHandle(this, this.store);
      this.current.set(handle);
   }

   public final void stopIfActive() {
      // stop is skipped while no handle is current, for example after clear.
      if (this.getCurrent() != null) {
         this.store.stop();
      }

   }
}
