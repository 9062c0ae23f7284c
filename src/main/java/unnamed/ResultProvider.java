/*
 * Provides a Result by calling provideResult on the wrapped ResultModule each time get runs,
 * passing the value through ProvisionChecks.checkNotNull before the cast.
 */
package unnamed;

public final class ResultProvider implements InstanceProvider
{
   public final ResultModule delegate;

   public ResultProvider(ResultModule delegate)
   {
      this.delegate = delegate;
   }

   public static Result resolve(ResultModule name)
   {
      return (Result) ProvisionChecks.checkNotNull(name.provideResult());
   }

   @Override
   public Result get()
   {
      return resolve(this.delegate);
   }

   public static ResultProvider create(ResultModule delegate)
   {
      return new ResultProvider(delegate);
   }
}
