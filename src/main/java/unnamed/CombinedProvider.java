/*
 * A provider that builds a new CombinedComponent on every get call. It pairs the first provider's
 * value, cast to BaseComponent, with the current SharedResources value.
 */
package unnamed;

public final class CombinedProvider implements ValueProvider {
   public final InstanceProvider firstProvider;

   public CombinedProvider(InstanceProvider firstProvider, InstanceProvider secondProvider) {
      this.firstProvider = firstProvider;
   }

   public static CombinedProvider of(InstanceProvider firstProvider, InstanceProvider secondProvider) {
      return new CombinedProvider(firstProvider, secondProvider);
   }

   @Override
   public final Object get() {
      BaseComponent component = (BaseComponent)this.firstProvider.get();
      SharedResource resource = SharedResources.get();
      return new CombinedComponent(component, resource);
   }
}
