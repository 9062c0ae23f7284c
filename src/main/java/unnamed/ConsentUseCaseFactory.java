/*
 * Koin definition function that looks up ConsentState in the scope and wraps it in a new
 * ConsentUseCase on every invocation.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ConsentUseCaseFactory implements Function2 {

    public final Object create(Scope scope, ParametersHolder parametersHolder) {
        // The lookup is by Kotlin class, with no qualifier and no parameters; parametersHolder is
        // ignored.
        ConsentState consentState = (ConsentState) scope.get(Reflection.getOrCreateKotlinClass(ConsentState.class), null, null);
        return new ConsentUseCase(consentState);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
