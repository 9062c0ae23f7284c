/*
 * Base for a Play services API client. The constructors wrap the connect and failure callbacks in
 * adapters for the superclass, then keep the settings, their account and a validated scope set.
 * validateScopes runs during construction, so an expandScopes override runs before the subclass's
 * own fields are assigned. The scopes are reported through j always, and through c only when
 * requiresSignIn is true; g returns the executor that every instance shares.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class BaseApiClient extends BaseServiceClient implements com.google.android.gms.common.api.a.f {
    /**
     * Shared by all instances and null until setDefaultExecutor is called; volatile so that a
     * write on one thread is seen by g on others.
     */
    public static volatile Executor sExecutor;
    public final ApiClientSettings clientSettings;
    public final Account account;
    public final Set scopes;

    public BaseApiClient(Context context, Looper looper, int i, ApiClientSettings clientSettings, ConnectedCallback connectedCallback, FailedCallback failedCallback) {
        // Both callbacks must be non-null on this path; the supervisor and the availability
        // checker are the shared instances.
        this(context, looper, ServiceSupervisor.getInstance(context), AvailabilityChecker.getInstance(), i, clientSettings, (ConnectedCallback) Require.nonNull(connectedCallback), (FailedCallback) Require.nonNull(failedCallback));
    }

    public BaseApiClient(Context context, Looper looper, int i, ApiClientSettings clientSettings, GoogleApiClient.a connectionCallbacks, GoogleApiClient.b failedListener) {
        // The casts throw ClassCastException unless the given callbacks also implement
        // ConnectedCallback and FailedCallback.
        this(context,looper,i,clientSettings, (ConnectedCallback) connectionCallbacks, (FailedCallback) failedListener);
    }

    public BaseApiClient(Context context, Looper looper, ServiceSupervisor supervisor, AvailabilityChecker availability, int i, ApiClientSettings clientSettings, ConnectedCallback connectedCallback, FailedCallback failedCallback) {
        super(context, looper, supervisor, availability, i,
                (connectedCallback == null ? null : new ConnectedCallbackAdapter(connectedCallback)),
                (failedCallback != null ?
                        new FailedCallbackAdapter(failedCallback) : null),
                clientSettings.clientName());
        this.clientSettings = clientSettings;
        this.account = clientSettings.account();
        this.scopes = this.validateScopes(clientSettings.requiredScopes());
    }

    public static void setDefaultExecutor(Executor executor) {
        sExecutor = executor;
    }

    public Set expandScopes(Set requested) {
        return requested;
    }

    /**
     * Accepts the expanded set only if every element is in the requested set. With requested {A},
     * an expansion of {A} or {} passes, while {A, B} stops at B, calls Failures.fail and yields
     * null.
     */
    public final Set validateScopes(Set requested) {
        Set expanded = expandScopes(requested);
        Iterator iterator = expanded.iterator();

        Scope scope;
        do {
            if (!iterator.hasNext()) {
                return (Set)expanded;
            }

            scope = (Scope)iterator.next();
        } while (requested.contains(scope));

        expanded = null;
        Failures.fail("Expanding scopes is not permitted, use implied scopes instead");
        return (Set)expanded;

    }

    @Override
    public Set c() {
        return this.requiresSignIn() ? this.scopes : Collections.emptySet();
    }

    @Override
    public Executor g() {
        return sExecutor;
    }

    @Override
    public final Account getAccount() {
        return this.account;
    }

    @Override
    public final Set j() {
        return this.scopes;
    }
}
