/*
 * Runnable that, when run, flushes the target reached through its owner's delegate.
 */
package unnamed;

public final class FlushTask implements Runnable {

    public final TaskOwner owner;

    public FlushTask(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.delegate.getTarget().flush();
    }
}
