/*
 * Creates a java.util.logging Logger for the class name on first use, with double-checked locking.
 * The volatile field gives a lock-free fast path once the logger is set.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {

    public final String name;
    public volatile Logger logger;
    public final LockObject lock = new LockObject();

    public LazyLogger(final Class<?> clazz) {
        this.name = clazz.getName();
    }

    public final Logger getLogger() {
        Logger local = this.logger;
        if (local != null) {
            return local;
        }

        synchronized(this.lock) {
            // The check is repeated under the lock, so two threads that both missed the fast path
            // do not each create the logger.
            local = this.logger;
            if (local != null) {
                return local;
            }

            this.logger = Logger.getLogger(this.name);

            return logger;
        }
    }
}
