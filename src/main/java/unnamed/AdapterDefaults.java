/*
 * Gives the adapter factories and default converters. The base class returns one executor-backed
 * factory and no defaults. The nested subclass returns a future factory followed by the executor
 * factory, plus one optional-value converter.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class AdapterDefaults {
  public List createAdapters(Executor executor) {
    return Collections.singletonList(new ExecutorAdapterFactory(executor));
  }

  public List defaultAdapters() {
    return Collections.emptyList();
  }

  public static final class ExtendedAdapterDefaults extends AdapterDefaults {
    @Override
    public List createAdapters(Executor executor) {
      return Arrays.asList(
          new Adapter.Factory[] {new FutureAdapterFactory(), new ExecutorAdapterFactory(executor)});
    }

    @Override
    public List defaultAdapters() {
      return Collections.singletonList(new OptionalValueConverter());
    }
  }
}
