/*
 * Unchecked exception that carries a message, a cause, or both.
 */
package unnamed;

public final class RuntimeWrapperException extends RuntimeException {
   public RuntimeWrapperException(String message, Throwable e) {
      super(message, e);
   }

   public RuntimeWrapperException(Throwable e) {
      super(e);
   }

   public RuntimeWrapperException(String message) {
      super(message);
   }

   /**
    * Returns the supplier's value; any Exception it throws, including unchecked ones, is rethrown
    * wrapped as the cause.
    */
   public static Object callUnchecked(CheckedSupplier supplier) {
      try {
         return supplier.get();
      } catch (Exception e) {
         throw new RuntimeWrapperException(e);
      }
   }
}
