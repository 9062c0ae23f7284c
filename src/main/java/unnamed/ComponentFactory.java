/*
 * Builds a ComposedService from six providers and fetches every dependency again on each get()
 * call, so each call yields a new service object. create is a static shortcut for the constructor.
 */
package unnamed;

public final class ComponentFactory implements ValueFactory {
  public final ValueProvider sourceProvider;
  public final ValueProvider configProvider;
  public final ValueProvider keyProvider;
  public final ValueProvider timerProvider;
  public final ValueProvider clockProvider;
  public final ValueProvider loggerProvider;

  public ComponentFactory(
          ValueProvider sourceProvider,
          ValueProvider configProvider,
          ValueProvider keyProvider,
          ValueProvider timerProvider,
          ValueProvider clockProvider,
          ValueProvider loggerProvider) {
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.keyProvider = keyProvider;
    this.timerProvider = timerProvider;
    this.clockProvider = clockProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object get() {
    // Four providers are read through get(), but keyProvider and timerProvider are cast to
    // KeyModule and TimerModule and read through provide(), so those two must be instances of
    // those types or a ClassCastException is thrown. The argument order must match the
    // ComposedService constructor.
    return new ComposedService(
            (DataSource) this.sourceProvider.get(),
            (ConfigStore) this.configProvider.get(),
            ((KeyModule) keyProvider).provide(),
            ((TimerModule) timerProvider).provide(),
            (ClockSource) this.clockProvider.get(),
            (EventLogger) this.loggerProvider.get());
  }

  public static ComponentFactory create(
          ValueProvider sourceProvider,
          ValueProvider configProvider,
          ValueProvider keyProvider,
          ValueProvider timerProvider,
          ValueProvider clockProvider,
          ValueProvider loggerProvider) {
    return new ComponentFactory(
            sourceProvider,
            configProvider,
            keyProvider,
            timerProvider,
            clockProvider,
            loggerProvider);
  }
}
