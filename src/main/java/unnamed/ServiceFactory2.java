/*
 * Makes fva objects from four w97 providers. Each get() reads every provider once, casts the
 * values to Executor, eq2, dwa and yb9, and builds a new fva. create and newInstance are static
 * shortcuts.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory2 implements xu2 {
  public final w97 executorProvider;
  
  public final w97 eqProvider;
  
  public final w97 dwaProvider;
  
  public final w97 ybProvider;
  
  public ServiceFactory2(w97 executorProvider, w97 eqProvider, w97 dwaProvider, w97 ybProvider) {
    this.executorProvider = executorProvider;
    this.eqProvider = eqProvider;
    this.dwaProvider = dwaProvider;
    this.ybProvider = ybProvider;
  }
  
  public static ServiceFactory2 create(w97 executorProvider, w97 eqProvider, w97 dwaProvider, w97 ybProvider) {
    return new ServiceFactory2(executorProvider, eqProvider, dwaProvider, ybProvider);
  }
  
  public static fva newInstance(Executor executor, eq2 eqInstance, dwa dwaInstance, yb9 ybInstance) {
    return new fva(executor, eqInstance, dwaInstance, ybInstance);
  }
  
  @Override
  public fva get() {
    // The casts follow the constructor's order. A provider that yields the wrong type fails with
    // ClassCastException here, not when the factory is built.
    return newInstance((Executor)this.executorProvider.get(), (eq2)this.eqProvider.get(), (dwa)this.dwaProvider.get(), (yb9)this.ybProvider.get());
  }
}
