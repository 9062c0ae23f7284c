/*
 * Runnable that calls clean() on its host's cleaner; the constructor rejects a null host.
 */
package unnamed;

import java.util.Objects;

public final class CleanupRunnable implements Runnable {
   public final CleanupHost target;

   public CleanupRunnable(CleanupHost target) {
      this.target = Objects.requireNonNull(target);
   }

   @Override
   public void run() {
      this.target.cleaner.clean();
   }
}
