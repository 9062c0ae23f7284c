/*
 * On every get, takes an ExecutorService from the given provider and returns it wrapped in a new
 * ExecutorServiceWrapper.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorProvider2 implements Supplier {
  public final Provider2 executorProvider;

  public ExecutorProvider2(Provider2 executorProvider) {
    this.executorProvider = executorProvider;
  }

  public static ExecutorProvider2 create(Provider2 executorProvider) {
    return new ExecutorProvider2(executorProvider);
  }

  @Override
  public final Object get() {
    // The cast throws ClassCastException if the provider yields anything other than an
    // ExecutorService.
    ExecutorService executorService = (ExecutorService) executorProvider.get();
    return new ExecutorServiceWrapper(executorService);
  }
}
