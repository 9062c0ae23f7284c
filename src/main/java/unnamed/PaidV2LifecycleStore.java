/*
 * Single qdh store set up with the paidv2 id key, creation-time key and log tag. getInstance,
 * getOrCreateId and delete all lock on the class object, so their steps never interleave.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public final class PaidV2LifecycleStore extends qdh {
    public static PaidV2LifecycleStore instance;

    public PaidV2LifecycleStore(Context context) {
        super(context, "paidv2_id", "paidv2_creation_time", "PaidV2LifecycleImpl");
    }

    /**
     * Created lazily once. The context from the first call is kept, and contexts from later calls
     * are ignored.
     */
    public static final PaidV2LifecycleStore getInstance(Context context) {
        PaidV2LifecycleStore paidV2LifecycleStore;
        synchronized (PaidV2LifecycleStore.class) {
            if (instance == null) {
                instance = new PaidV2LifecycleStore(context);
            }
            paidV2LifecycleStore = instance;
        }
        return paidV2LifecycleStore;
    }

    public final ndh getOrCreateId(long expirationDate, boolean getId) throws IOException {
        ndh expiringToken;
        synchronized (PaidV2LifecycleStore.class) {
            // When g.c() is false, the store is not touched and a new default ndh is returned
            // instead.
            if (g.c()) {
                expiringToken = a(null, null, expirationDate, getId);
            } else {
                expiringToken = new ndh();
            }
        }
        return expiringToken;
    }

    public final void delete() throws IOException {
        synchronized (PaidV2LifecycleStore.class) {
            // Deletion runs only if g(false) returns true.
            if (g(false)) {
                c(false);
            }
        }
    }
}
