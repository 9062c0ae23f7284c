package unnamed;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;

/**
 * Koin definition callback that builds a DataRepository from the DataSource found in the given
 * scope. Registered as a factory, it creates a new repository on each get.
 */
public final class DataRepositoryFactory implements Function2 {
    public final Object createRepository(Scope scope, ParametersHolder holder) {
        DataSource source = (DataSource) scope.get(Reflection.getOrCreateKotlinClass(DataSource.class), null, null);
        return new DataRepository(source);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return createRepository((Scope) obj, (ParametersHolder) obj2);
    }
}
