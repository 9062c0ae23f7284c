/*
 * Koin definition function that builds a new ConsentViewModel from the scope's ConsentState and
 * the shared Logger.INSTANCE.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ConsentViewModelFactory implements Function2 {

    public final ViewModel create(Scope scope, ParametersHolder parametersHolder) {
        // Resolved by class alone, with no qualifier or definition parameters; parametersHolder is
        // ignored.
        ConsentState consentState = (ConsentState) scope.get(Reflection.getOrCreateKotlinClass(ConsentState.class), null, null);
        return new ConsentViewModel(consentState, Logger.INSTANCE);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
