package unnamed;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition callback that ignores its scope and parameters. It returns a new LocalService on
 * every call.
 */
public final class LocalServiceFactory implements Function2 {
    public final Object createLocalService(Scope scope, ParametersHolder holder) {
        return new LocalService();
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return createLocalService((Scope) obj, (ParametersHolder) obj2);
    }
}
