package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import org.altaren.android.buienalarm.db.BuienalarmDatabase;

/**
 * Factory for DynamicLocationStore: each resolution builds a new store over the app's location
 * database and ignores holder.
 */
public final class DynamicLocationFactory implements Function2 {
  public final Object create(Scope scope, ParametersHolder holder) {
    return new DynamicLocationStore((BuienalarmDatabase)scope.get(JvmClassMappingKt.getKotlinClass(BuienalarmDatabase.class), null, null));
  }

  @Override
  public Object invoke(Object scope, Object holder) {
    return create((Scope) scope, (ParametersHolder) holder);
  }
}
