/*
 * TaskCall that keeps a builder and, when run, passes the client and task source straight to that
 * builder's remote call.
 */
package unnamed;

import java.util.Objects;

public final class TaskMethodRegistration extends TaskCall {
    public final TaskCall.Builder callback;

    public TaskMethodRegistration(TaskCall.Builder builder, FeatureSpec[] features, boolean z, int i) {
        super(features, z, i);
        // Rejecting a null builder here means run never meets a null callback.
        Objects.requireNonNull(builder);
        this.callback = builder;
    }

    @Override
    public final void run(com.google.android.gms.common.api.a.b client, TaskSource taskSource) {
        // Throws if the builder has no remote call to return.
        this.callback.getRemoteCall().accept(client, taskSource);
    }
}
