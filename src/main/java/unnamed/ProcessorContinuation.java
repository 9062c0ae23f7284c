/*
 * Holds the saved state of a suspended RequestProcessor.process call and feeds the resumed result
 * back into it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ProcessorContinuation extends ContinuationImpl {

   public Object state;
   public long timestamp;
   public Object result;
   public int label;
   public final RequestProcessor processor;

   public ProcessorContinuation(RequestProcessor processor, Continuation continuation) {
      super(continuation);
      this.processor = processor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label is set before process is re-entered with this same object, so the
      // label seen there differs from the stored one.
      this.label |= Integer.MIN_VALUE;
      return RequestProcessor.process(this.processor, this);
   }
}
