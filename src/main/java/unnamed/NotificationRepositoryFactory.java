/*
 * Koin definition that builds a new NotificationSettingsStore on each call, using the
 * SharedConfiguration and StorageProvider resolved from the given scope. holder is ignored.
 */
package unnamed;

import com.dalvatia.buienalarm.shared.SharedConfiguration;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;

public final class NotificationRepositoryFactory implements Function2 {
  public final Object create(Scope scope, ParametersHolder holder) {
    return new NotificationSettingsStore((SharedConfiguration)scope.get(Reflection.getOrCreateKotlinClass(SharedConfiguration.class), null, null), (StorageProvider)scope.get(Reflection.getOrCreateKotlinClass(StorageProvider.class), null, null));
  }

  @Override
  public Object invoke(Object scope, Object holder) {
    // Casts the untyped arguments and delegates to create. Arguments of the wrong type fail with
    // ClassCastException.
    return create((Scope) scope, (ParametersHolder) holder);
  }
}
