/*
 * Collects app events from a flow and passes foreground and background transitions on to a
 * PageCacheController.
 */
package unnamed;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class ForegroundObserver implements EventFlow {
	public final PageCacheController callback;

	public ForegroundObserver(PageCacheController callback) {
		// Rejects a null controller at construction.
		this.callback = Objects.requireNonNull(callback);
	}

	public Object handleEvent(AppEvent event, Continuation src) {
		switch (event) {
			case OnForeground -> callback.onForeground();
			case OnBackground -> callback.onBackground();
			// Any other event value calls Guard.fail and yields null instead of Unit.
			default -> {
				Guard.fail();
				return null;
			}
		}
		return Unit.INSTANCE;
	}

	@Override
	public Object emit(Object o, Continuation continuation) {
		return handleEvent((AppEvent) o, continuation);
	}
}
