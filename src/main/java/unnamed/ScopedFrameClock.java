/*
 * Frame clock that suspends each withFrameNanos caller until onFrame runs, then calls its frame
 * function with the frame time and resumes the caller with the result. withFrameNanos wraps the
 * caller's continuation in a cancellable box and enqueues a FrameCallback on the clock's single
 * FrameCallbackQueue, together with the block given at construction. It then registers a
 * CancelHandle, so cancelling the caller cancels the returned queue token. onFrame drains the
 * queue through dispatchAll. The CoroutineContext methods delegate to the FrameClock defaults.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * A frame clock that queues frame callbacks and resumes them when a frame is dispatched.
 */
public final class ScopedFrameClock implements FrameClock {
    /**
     * Handed to the queue with each enqueue; this class never calls it directly.
     */
    public final Function0 block;
    public final FrameCallbackQueue queue;

    @Override
    public Object withFrameNanos(
            Function1 function,
            Continuation
            continuation) {
        CancellableContinuationBox cont = new CancellableContinuationBox(ContinuationIntrinsics.intercepted(continuation), 1);
        cont.initCancellability();

        FrameCallback callback = new FrameCallback(function, cont);

        CancelToken token = getQueue(this).enqueue(callback, getBlock(this));

        // The handle is registered after enqueue because it needs the token that enqueue returns;
        // on cancellation CancelHandle calls cancel on that token.
        cont.onCancellation(new CancelHandle(token));

        // getResult yields either a value already delivered or the suspended marker when no frame
        // has arrived yet.
        Object result = cont.getResult();

        // Only a suspended result is reported to SuspensionProbes; an immediate result skips the
        // report.
        if (result == CoroutineIntrinsics.suspendedMarker()) {
            SuspensionProbes.onSuspended(continuation);
        }

        return result;
    }

    /**
     * Static body of the dispatch lambda. It resumes one callback with the frame time and returns
     * Unit, as Function1 requires.
     */
    public static Unit tickAndResume$lambda$1(long _frameTimeNanos, FrameCallback callback) {
        callback.resumeFrame(_frameTimeNanos);
        return Unit.INSTANCE;
    }

    public static final Function0 getBlock(ScopedFrameClock clock) {
        return clock.block;
    }

    public static final FrameCallbackQueue getQueue(ScopedFrameClock clock) {
        return clock.queue;
    }

    /**
     * Returns true if there are any pending callbacks waiting for dispatch to be ticked.
     */
    public final boolean hasPendingTicks() {
        return queue.hasPending();
    }

    /**
     * Tick the clock and resume all queued callbacks with the frame time.
     */
    public final void onFrame(final long frameTimeNanos) {
        // The lambda captures frameTimeNanos, so every callback it is applied to in this call sees
        // the same time. For example, three callbacks drained by onFrame(16000000) all receive
        // 16000000.
        queue.dispatchAll(frameCallback -> ScopedFrameClock.tickAndResume$lambda$1(frameTimeNanos, (FrameCallback) frameCallback));
    }

    public ScopedFrameClock(Function0 block) {
        super();
        this.block = block;
        this.queue = new FrameCallbackQueue();
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return FrameClock.DefaultImpls.minusKey(this, key);
    }

    @Override
    public Object fold(Object obj, Function2 function2) {
        return FrameClock.DefaultImpls.fold(this, obj, function2);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return FrameClock.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        return FrameClock.DefaultImpls.plus(this, coroutineContext);
    }

    /**
     * Queue entry pairing the caller's frame function with its continuation. clear nulls both
     * fields, which turns later resumeFrame and fail calls into no-ops.
     */
    public static final class FrameCallback extends FrameCallbackQueue.Entry {
        public ResumableContinuation continuation;
        public Function1 callback;

        public FrameCallback(
                Function1 callback,
                ResumableContinuation continuation
        ) {
            super();
            this.continuation = continuation;
            this.callback = callback;
        }

        @Override
        public void clear() {
            this.callback = null;
            this.continuation = null;
        }

        @Override
        public void fail(Throwable e) {
            ResumableContinuation continuation = this.continuation;
            if (continuation != null) {
                Outcome.Companion companion = Outcome.Companion;
                // fail resumes the caller with e as a failure outcome without running the frame
                // function.
                continuation.resumeWith(Outcome.of(OutcomeFailures.create(e)));
            }
        }

        public final void resumeFrame(long frameTimeNanos) {
            Function1 block = this.callback;
            if (block != null) {
                ResumableContinuation continuation = this.continuation;
                if (continuation != null) {
                    Outcome.Companion companion = Outcome.Companion;

                    Object outcome;
                    // An exception from the frame function is caught and delivered to the caller
                    // as a failure outcome, so it is not thrown out of the dispatch.
                    try {
                        outcome = Outcome.of(block.invoke(frameTimeNanos));
                    } catch (Throwable error) {
                        Outcome.Companion failureCompanion = Outcome.Companion;
                        outcome = Outcome.of(OutcomeFailures.create(error));
                    }

                    continuation.resumeWith(outcome);
                }
            }

        }
    }
}
