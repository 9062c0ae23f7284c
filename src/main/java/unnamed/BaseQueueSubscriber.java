/*
 * Base for a subscriber that sits between an upstream subscription and a downstream subscriber,
 * and hands itself to downstream as that subscriber's subscription. onSubscribe stores the
 * upstream and keeps it as a fused queue when it supports one, then announces itself downstream.
 * request, cancel, clear and isEmpty all forward upstream. The done flag makes onComplete and
 * onError deliver at most one terminal event.
 */
package unnamed;

public abstract class BaseQueueSubscriber implements FlowSubscriber, FusedQueueSubscription {
   public final DownstreamSubscriber downstream;
   public boolean done;
   public FusedQueueSubscription queueSubscription;
   public int sourceMode;
   public UpstreamSubscription upstream;

   public BaseQueueSubscriber(DownstreamSubscriber downstream) {
      this.downstream = downstream;
   }

   @Override
   public final void onSubscribe(UpstreamSubscription subscription) {
      // A subscription that SubscriptionValidator.validate rejects is ignored, and the existing
      // state stays untouched.
      if (SubscriptionValidator.validate(this.upstream, subscription)) {
         this.upstream = subscription;
         if (subscription instanceof FusedQueueSubscription) {
            this.queueSubscription = (FusedQueueSubscription)subscription;
         }

         // Subclasses can veto here; when shouldSubscribe returns false, downstream never receives
         // onSubscribe and onSubscribed is not called.
         if (this.shouldSubscribe()) {
            this.downstream.onSubscribe(this);
            this.onSubscribed();
         }
      }

   }

   public void onSubscribed() {
   }

   @Override
   public final boolean offer(Object value) {
      throw new UnsupportedOperationException("Should not be called!");
   }

   @Override
   public void cancel() {
      this.upstream.cancel();
   }

   @Override
   public void clear() {
      // Relies on queueSubscription, which is set only when upstream was a FusedQueueSubscription.
      this.queueSubscription.clear();
   }

   @Override
   public void request(long count) {
      this.upstream.request(count);
   }

   @Override
   public boolean isEmpty() {
      return this.queueSubscription.isEmpty();
   }

   public final int requestUpstreamFusion(int mode) {
      FusionQueue queue = this.queueSubscription;
      // Example: with a fused upstream, mode 3 calls requestFusion(3), and a reply of 1 is stored
      // in sourceMode and returned. If bit 4 is set in mode, or there is no fused upstream, the
      // result is 0 and sourceMode stays unchanged.
      if (queue != null && (mode & 4) == 0) {
         int established = queue.requestFusion(mode);
         if (established != 0) {
            this.sourceMode = established;
         }
         return established;
      }
      return 0;
   }

   @Override
   public void onComplete() {
      if (!this.done) {
         this.done = true;
         this.downstream.onComplete();
      }

   }

   @Override
   public void onError(Throwable error) {
      // An error that arrives after a terminal event goes to ErrorHooks.onError instead of
      // downstream.
      if (this.done) {
         ErrorHooks.onError(error);
      } else {
         this.done = true;
         this.downstream.onError(error);
      }

   }

   public boolean shouldSubscribe() {
      return true;
   }

   public final void fail(Throwable error) {
      // A fatal error is rethrown before anything else. Otherwise upstream is cancelled first,
      // then the error is routed through onError.
      FatalErrors.throwIfFatal(error);
      this.upstream.cancel();
      this.onError(error);
   }
}
