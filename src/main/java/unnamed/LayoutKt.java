/*
 * Composable helpers that build layout nodes. multiMeasureLayout works out which arguments
 * changed, then either skips or creates or reuses a LayoutNode. It writes the measure policy,
 * composition locals, modifier and key hash into that node, composes the children, and registers
 * itself to run again on recomposition. materializerOf wraps a modifier in a composable lambda
 * that writes the materialized modifier and key hash into a node.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public abstract class LayoutKt {
	public static void multiMeasureLayout(Modifier modifier, final Function2 content, final MeasurePolicy policy, Composer composer, final int changed, final int defaultFlags) {
		final Composer restartComposer = composer.startRestartGroup(-1663319424);
		final int modifierDefault = defaultFlags & 1;
		int dirty;
		// Mask 6 tracks modifier: with the default in use, both bits are set and no comparison
		// runs; otherwise 4 means changed and 2 unchanged. Bits 16/32 and 128/256 do the same for
		// content and policy.
		if (modifierDefault != 0) {
			dirty = changed | 6;
		} else if ((changed & 6) == 0) {
			dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 48) == 0) {
			dirty |= restartComposer.changedInstance(content) ? 32 : 16;
		}
		if ((changed & 384) == 0) {
			dirty |= restartComposer.changed(policy) ? 256 : 128;
		}
		// Mask 147 keeps the "unchanged" bits 2, 16 and 128 plus value 1. When all three arguments
		// are unchanged, dirty is 146 and the body is skipped. Example: if only modifier changed,
		// dirty is 4|16|128 = 148, and 148 & 147 = 144, so the body runs.
		if (restartComposer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
			if (modifierDefault != 0) {
				modifier = Modifier.Companion;
			}
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(-1663319424, dirty, -1, "androidx.compose.ui.layout.MultiMeasureLayout (Layout.kt:241)");
			}
			final int currentCompositeKeyHash = Integer.hashCode(CompositionLocalHelper.currentCompositeKeyHash(restartComposer, 0));
			final Modifier materializedModifier = ComposedModifierKt.materialize(restartComposer, modifier);
			final LocalValueMap localMap = restartComposer.getCurrentCompositionLocalMap();
			final Function0 constructor = LayoutNode.CONSTRUCTOR.getConstructor();

			// Moves content's bits into the slot the lambda expects: unchanged (16) becomes 128,
			// and the later >>6 & 14 gives 2; changed (32) ends up as 4.
			final int contentChanged = dirty << 3 & 896 | 6;
			if (restartComposer.getApplier() == null) {
				CompositionLocalHelper.invalidApplier();
			}
			// A node must be current before the Updater calls: a new one is created while
			// inserting, otherwise the existing one is reused.
			restartComposer.startReusableNode();
			if (restartComposer.getInserting()) {
				restartComposer.createNode(constructor);
			} else {
				restartComposer.useNode();
			}
			final Composer updater = Updater.constructor(restartComposer);
			final ComposeUiNode.Companion companion = ComposeUiNode.Companion;
			Updater.set(updater, policy, companion.getSetMeasurePolicy());
			Updater.set(updater, localMap, companion.getSetCompositionLocals());
			Updater.init(updater, MeasureConfigurer.INSTANCE);
			Updater.reconcile(updater, companion.getCreate());
			Updater.set(updater, materializedModifier, companion.getSetModifier());
			Updater.set(updater, currentCompositeKeyHash, companion.getSetCompositeKeyHash());
			content.invoke(restartComposer, contentChanged >> 6 & 14);
			restartComposer.endNode();
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		} else {
			restartComposer.skipToGroupEnd();
		}
		// modifier is reassigned above, so the local class needs an effectively final copy to
		// capture.
		final Modifier finalModifier = modifier;
		final ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
		// A restart scope is registered only when endRestartGroup returns one.
		if (endRestartGroup != null) {
			// Re-runs this layout with the same arguments when the scope is recomposed.
			final class RestartLambda extends Lambda implements Function2 {
				public RestartLambda() {
					super(2);
				}

				@Override
				public Object invoke(Object p1, Object p2) {
					invoke((Composer) p1, ((Number) p2).intValue());
					return Unit.INSTANCE;
				}

				public final void invoke(Composer $composer, int i) {
					// Keeps defaultFlags, so the default modifier is substituted again on the
					// rerun.
					multiMeasureLayout(finalModifier, content, policy, $composer, ChangedFlags.update(changed | 1), defaultFlags);
				}
			}
			endRestartGroup.updateScope(new RestartLambda());
		}
	}

	public static TriFunction materializerOf(final Modifier modifier) {
		final class MaterializerLambda extends Lambda implements TriFunction {
			public MaterializerLambda() {
				super(3);
			}

			public final void invoke(Composer nodeComposer, Composer $composer, int i) {
				if (ComposerKt.isTraceInProgress()) {
					ComposerKt.traceEventStart(-511438721, i, -1, "androidx.compose.ui.layout.materializerOf.<anonymous> (Layout.kt:200)");
				}
				final int n = Integer.hashCode(CompositionLocalHelper.currentCompositeKeyHash($composer, 0));
				final Modifier materialized = ComposedModifierKt.materialize($composer, modifier);
				// The modifier and key hash are written inside a replaceable group on the node
				// composer, not on $composer.
				nodeComposer.startReplaceableGroup(509942095);
				final Composer updater = Updater.constructor(nodeComposer);
				final ComposeUiNode.Companion companion = ComposeUiNode.Companion;
				Updater.set(updater, materialized, companion.getSetModifier());
				Updater.set(updater, n, companion.getSetCompositeKeyHash());
				nodeComposer.endReplaceableGroup();
				if (ComposerKt.isTraceInProgress()) {
					ComposerKt.traceEventEnd();
				}
			}

			@Override
			public Object invoke(Object p1, Object p2, Object p3) {
				this.invoke(((UpdaterHolder) p1).getComposer(), (Composer) p2, ((Number) p3).intValue());
				return Unit.INSTANCE;
			}
		}
		return ComposableLambdaFactory.composableLambda(-511438721, true, new MaterializerLambda());
	}
}
