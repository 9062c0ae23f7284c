/*
 * Runs a connection step under the connector's lock. It registers a task source with the connector
 * and increments the connector's connect counter. It logs if a connection was already counted,
 * then hands the wrapped task to the connector to run.
 */
package unnamed;

public final class ServiceConnectTask extends RemoteTask {

    public final TaskSource source;
    public final RemoteTask task;
    public final ServiceConnector connector;

    public ServiceConnectTask(ServiceConnector connector, TaskSource taskSource, TaskSource source, RemoteTask task) {
        this.source = source;
        this.task = task;
        this.connector = connector;
        super(taskSource);
    }

    @Override
    public final void connect() {
        // Holding the connector's lock keeps the source registration, the counter check and the
        // task launch together for one connect call.
        synchronized (ServiceConnector.getLock(this.connector)) {
            TaskSource pendingSource = this.source;
            ServiceConnector.addSource(this.connector, pendingSource);
            // Logs when a connection had already been requested before this one.
            if (ServiceConnector.getConnectCount(this.connector).getAndIncrement() > 0) {
                ServiceConnector.getLogger(this.connector).log("Already connected to the service.");
            }
            RemoteTask nextTask = this.task;
            ServiceConnector.runTask(this.connector, nextTask);
        }
    }
}
