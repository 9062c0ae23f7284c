package unnamed;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Write channel whose closed state is a single field that moves once from null to a close token
 * via compare-and-set. getWriter, flush and flushAndClose all pass through that state, so any
 * write or flush after closing throws instead of touching the writer. getCloseCause turns the
 * stored cause into the exception callers see.
 */
public final class ClosableWriteChannel implements WriteChannel {
   /**
    * The updater lets cancel and flushAndClose swap the closed field atomically without a lock.
    */
   public static final AtomicReferenceFieldUpdater closedUpdater = AtomicReferenceFieldUpdater.newUpdater(ClosableWriteChannel.class, Object.class, "closed");
   /**
    * Null means open. Any non-null value means closed, with either a normal-close token or a
    * CloseCause wrapping the failure.
    */
   volatile Object closed;
   public final FlushableWriter writer;

   public ClosableWriteChannel(WriteConfig config) {
      this.closed = null;
      this.writer = WriterFactory.create(config);
   }

   @Override
   public FlushableWriter getWriter() {
      if(this.isClosedForWrite()) {
         Throwable cause = this.getCloseCause();
         if(cause == null) {
            // sneakyThrow throws itself. The throw keyword here only tells the compiler this
            // branch ends.
            throw sneakyThrow(new IOException("Channel is closed for write"));
         } else {
            throw sneakyThrow(cause);
         }
      } else {
         return this.writer;
      }
   }

   @Override
   public boolean isClosedForWrite() {
      boolean closedForWrite;
      if(this.closed != null) {
         closedForWrite = true;
      } else {
         closedForWrite = false;
      }

      return closedForWrite;
   }

   @Override
   public Throwable getCloseCause() {
      CloseCause closeCause = (CloseCause)this.closed;
      if(closeCause == null) {
         return null;
      } else {
         Throwable cause = CloseCause.causeOf(closeCause);
         if(cause == null) {
            return null;
         } else if(cause instanceof ThrowableHolder) {
            return ((ThrowableHolder)CloseCause.causeOf(closeCause)).getThrowable();
         } else if(cause instanceof CancellationException) {
            String message = ((CancellationException)CloseCause.causeOf(closeCause)).getMessage();
            // A cancellation is rebuilt with the same message, with the original attached.
            return CancellationExceptions.create(message, CloseCause.causeOf(closeCause));
         } else {
            Throwable holder = CloseCause.causeOf(closeCause);
            // Any other cause is wrapped in a ClosedException instead of being returned directly.
            return new ClosedException(holder);
         }
      }
   }

   @Override
   public void cancel(Throwable cause) {
      // A null cause means a normal close. Otherwise the throwable is wrapped so getCloseCause can
      // report it.
      Object token = (Object)(cause == null?CloseToken.normalClose():(Object)(new CloseCause(cause)));
      // Only the first close wins. If the channel is already closed, the compare-and-set fails and
      // the earlier cause is kept.
      closedUpdater.compareAndSet(this, (Object)null, token);
   }

   @Override
   public Object flush(Continuation continuation) {
      // Flushes synchronously and never suspends, so the continuation is unused.
      this.getWriter().flush();
      return Unit.INSTANCE;
   }

   @Override
   public Object flushAndClose(Continuation continuation) {
      // Fetching the writer first makes flushAndClose throw on an already closed channel before it
      // flushes or tries to close.
      FlushableWriter channelWriter = this.getWriter();
      channelWriter.flush();
      Object token = CloseToken.normalClose();
      if(!closedUpdater.compareAndSet(this, (Object)null, token)) {
         return Unit.INSTANCE;
      } else {
         return Unit.INSTANCE;
      }
   }

   @Override
   public boolean defaultFlag() {
      return WriteChannel.super.defaultFlag();
   }

   // Rethrows any throwable, checked or not, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
