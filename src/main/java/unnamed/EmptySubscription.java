package unnamed;

/**
 * Represents a subscription that does not emit any events and can be in a fuseable state (but
 * answers poll with nulls).
 */
public enum EmptySubscription implements FusedSubscription {
   INSTANCE;

   public static void complete(EventSubscriber s) {
      s.onSubscribe(INSTANCE);
      s.onComplete();
   }

   public static void error(Throwable e, EventSubscriber s) {
      s.onSubscribe(INSTANCE);
      s.onError(e);
   }

   @Override
   public int requestFusion(int mode) {
      return mode & 2;
   }

   @Override
   public void request(long n) {
      RequestChecks.validate(n);
   }

   @Override
   public void cancel() {

   }

   @Override
   public Object poll() {
      return null;
   }

   @Override
   public boolean isEmpty() {
      return true;
   }

   @Override
   public void clear() {
      // empty
   }

   @Override
   public String toString() {
      return "EmptySubscription";
   }

   @Override
   public boolean offer(Object o) {
      throw new UnsupportedOperationException("Should not be called!");
   }
}
