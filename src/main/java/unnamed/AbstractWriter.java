/*
 * Subclasses supply a key and a write step, and store runs that step inside one Store transaction,
 * which it commits and then closes.
 */
package unnamed;

public abstract class AbstractWriter {
    public abstract void write(Transaction transaction, Object obj);

    public abstract String getKey();

    public final void store(Store client, Object obj) {
        client.getClass();
        if (obj == null) {
            return;
        }
        Transaction transaction = client.beginTransaction(getKey());
        try {
            write(transaction, obj);
            transaction.commit();
        } catch (Throwable th) {
            // On failure, the transaction is closed with the error before the original throwable
            // is rethrown.
            try {
                throw th;
            } finally {
                Closer.close(transaction, th);
            }
        }
        Closer.close(transaction, null);
    }
}
