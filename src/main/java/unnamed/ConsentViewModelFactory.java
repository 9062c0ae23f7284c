package unnamed;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ConsentViewModelFactory implements Function2 {

    public final ViewModel create(Scope scope, ParametersHolder parametersHolder) {
        Object consentState = scope.get(Reflection.getOrCreateKotlinClass(ConsentState.class), null, null);
        Logger logger = Logger.INSTANCE;
        return new ConsentViewModel((ConsentState) consentState, logger);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return create((Scope) obj, (ParametersHolder) obj2);
    }
}
