/*
 * Declares three ways to obtain a result for a ModelClassRef, each taking a Continuation and
 * optionally ModelExtras or a map of callbacks. Its Companion offers DEFAULT_FACTORY and an
 * EMPTY_PROVIDER singleton.
 */
package unnamed;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface Provider3 {
  Companion COMPANION = Companion.INSTANCE;

  Object invokeWith(ModelClassRef viewModelClass, ModelExtras extras, Continuation continuation);

  Object invoke(ModelClassRef viewModelClass, Continuation continuation);

  Object invokeWithMap(ModelClassRef viewModelClass, Map viewModelInitialCallbacksMap, Continuation continuation);

  final class Companion {
    public static final Companion INSTANCE = new Companion();

    /**
     * Each call of this factory builds a new StandardProvider rather than sharing one.
     */
    public static final Function0 DEFAULT_FACTORY = Companion::createDefault;

    public static final Provider3 EMPTY_PROVIDER = EmptyProvider.INSTANCE;

    /**
     * Returns a default provider implementation
     * using {@link StandardProvider}.
     */
    public static Provider3 createDefault() {
      return new StandardProvider();
    }

    public final Function0 getDefaultFactory() {
      return DEFAULT_FACTORY;
    }
  }
}
