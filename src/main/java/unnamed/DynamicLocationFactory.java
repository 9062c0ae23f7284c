package unnamed;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory for DynamicLocationStore: each resolution builds a new store from DatabaseProvider and
 * ignores holder.
 */
public final class DynamicLocationFactory implements Function2 {
  public final Object create(Scope scope, ParametersHolder holder) {
    return new DynamicLocationStore((DatabaseProvider)scope.c(ClassReferences.kotlinClass(DatabaseProvider.class), null, null));
  }

  @Override
  public Object invoke(Object scope, Object holder) {
    return create((Scope) scope, (ParametersHolder) holder);
  }
}
