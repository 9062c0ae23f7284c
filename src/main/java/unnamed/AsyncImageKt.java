/*
 * Composable image entry points. AsyncImageWithListeners folds separate placeholder painters and
 * state listeners into single functions and delegates to AsyncImage. AsyncImage resolves defaults,
 * adjusts the request, builds a painter state and emits a layout node through AsyncImageContent. A
 * bit in the defaults mask picks each optional argument, and a set bit selects the built-in
 * default. The changed ints carry per-parameter change flags, which are shifted to line up with
 * each callee's parameter slots. The helpers at the end map layout constraints to a request size
 * and attach accessibility semantics.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public abstract class AsyncImageKt {
    /**
     * Resolves every defaulted parameter, passes the remembered model through updateRequest,
     * builds the painter state with ImageStateFactory.create and hands it to AsyncImageContent.
     * The first three arguments are never defaulted. Defaults bits 8 through 1024 cover the eight
     * optional ones in order, so a defaults of 8 | 256 gives Modifier.Companion and alpha 1.0f
     * while the rest come from the caller.
     */
    public static final void AsyncImage(final Object model, final String contentDescription, final Loader imageLoader, Modifier modifier, Function1 transform, Function1 onState, AlignmentSpec alignment, ContentScaleSpec contentScale, float alpha, ColorFilterSpec colorFilter, int filterQuality, Composer composer, final int changed, final int changed1, final int defaults) {
        final Modifier modifier2;
        final Function1 transform2;
        final Function1 onState2;
        final AlignmentSpec alignment2;
        final ContentScaleSpec contentScale2;
        final float alpha2;
        final ColorFilterSpec colorFilter2;
        final int filterQuality2;
        int changed2;
        // Opens the restart group that endRestartGroup closes below; everything emitted in between
        // belongs to this call's recomposable scope.
        Composer restartComposer = composer.startRestartGroup(-2030202961);
        if ((defaults & 8) != 0) {
            modifier2 = Modifier.Companion;
        } else {
            modifier2 = modifier;
        }
        if ((defaults & 16) != 0) {
            transform2 = ImageState.DEFAULTS.defaultTransform();
        } else {
            transform2 = transform;
        }
        if ((defaults & 32) != 0) {
            onState2 = null;
        } else {
            onState2 = onState;
        }
        if ((defaults & 64) != 0) {
            alignment2 = AlignmentSpec.instance.center();
        } else {
            alignment2 = alignment;
        }
        if ((defaults & 128) != 0) {
            contentScale2 = ContentScaleSpec.instance.fit();
        } else {
            contentScale2 = contentScale;
        }
        if ((defaults & 256) != 0) {
            alpha2 = 1.0f;
        } else {
            alpha2 = alpha;
        }
        if ((defaults & 512) != 0) {
            colorFilter2 = null;
        } else {
            colorFilter2 = colorFilter;
        }
        if ((defaults & 1024) != 0) {
            filterQuality2 = DensityScope.DEFAULT.defaultFilterQuality();
            // The mask -15 clears the bits worth 14, which hold filterQuality's change flags in
            // the lowest slot of changed1. A defaulted value no longer comes from the caller, so
            // its flags are dropped.
            changed2 = changed1 & (-15);
        } else {
            filterQuality2 = filterQuality;
            changed2 = changed1;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2030202961, changed, changed2, "coil.compose.AsyncImage (AsyncImage.kt:118)");
        }
        // The model is remembered first, then updateRequest may attach a size transform. Here
        // (changed >> 18) & 112 moves contentScale's flags from bits 22-24 into updateRequest's
        // second slot, bits 4-6.
        Request request = updateRequest(RequestHelper.rememberModel(model, restartComposer, 8), contentScale2, restartComposer, 8 | ((changed >> 18) & 112));
        // Changed-flag bits of this call, shifted into the callees' parameter positions
        int changedShr6 = changed >> 6;
        int changedShr9 = changed >> 9;
        // contentScale sits in bits 22-24 of changed and in slot 4 (bits 13-15, mask 57344) of
        // both callees, so this one shifted value feeds both calls.
        int sharedFlags = changedShr9 & 57344;
        // Transform and onState flags come from changed shifted by 6 into slots 2 and 3.
        // filterQuality's flags move from changed2 into slot 5, and the fixed bits 72 fill the
        // request and loader slots.
        ImageState painter = ImageStateFactory.create(request, imageLoader, transform2, onState2, contentScale2, filterQuality2, restartComposer, ((changed2 << 15) & 458752) | ((changedShr6 & 7168) | ((changedShr6 & 896) | 72) | sharedFlags), 0);
        ImageTransform requestTransform = request.getTransform();
        // An ImageTransformState installed by updateRequest is also a Modifier and is chained
        // after the caller's modifier; any other transform leaves the modifier unchanged. The
        // modifier and painter slots get no change flags, while description, alignment, alpha and
        // colorFilter flags are shifted into AsyncImageContent's slots.
        AsyncImageContent(requestTransform instanceof ImageTransformState ? modifier2.then((Modifier) requestTransform) : modifier2, painter, contentDescription, alignment2, contentScale2, alpha2, colorFilter2, restartComposer, (changedShr9 & 7168) | ((changed << 3) & 896) | sharedFlags | (changedShr9 & 458752) | (3670016 & changedShr9));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A null scope means there is nothing to restart, so the method returns without
        // registering a lambda.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope == null) {
            return;
        }
        // The restart lambda replays the call, and changed | 1 sets bit 0, which the runtime reads
        // as a forced recomposition. Because defaults is passed unchanged, defaulted parameters
        // are resolved again on the rerun, and the values passed for them are ignored.
        scope.updateScope(new Function2() {
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer2, int ignored) {
                AsyncImageKt.AsyncImage(model, contentDescription, imageLoader, modifier2, transform2, onState2, alignment2, contentScale2, alpha2, colorFilter2, filterQuality2, composer2, ChangedFlags.updateChangedFlags(changed | 1), ChangedFlags.updateChangedFlags(changed1), defaults);
            }
        });
    }

    /**
     * Variant that takes placeholder, error and fallback painters plus loading, success and error
     * callbacks. It combines each trio into one function through RequestHelper and calls
     * AsyncImage inside a replaceable group, with no restart scope of its own. Its defaults bits
     * run from 8 for modifier to 16384 for filterQuality.
     */
    public static final void AsyncImageWithListeners(Object model, String contentDescription, Loader imageLoader, Modifier modifier, Painter placeholder, Painter error, Painter fallback, Function1 onLoading, Function1 onSuccess, Function1 onError, AlignmentSpec alignment, ContentScaleSpec contentScale, float alpha, ColorFilterSpec colorFilter, int filterQuality, Composer composer, int changed, int changed1, int defaults) {
        Painter placeholder2;
        Painter error2;
        Painter fallback2;
        Function1 onLoading2;
        Function1 onSuccess2;
        Function1 onError2;
        AlignmentSpec alignment2;
        ContentScaleSpec contentScale2;
        float alpha2;
        ColorFilterSpec colorFilter2;
        int filterQuality2;
        composer.startReplaceableGroup(-245964807);
        Modifier modifier2 = (defaults & 8) != 0 ? Modifier.Companion : modifier;
        if ((defaults & 16) != 0) {
            placeholder2 = null;
        } else {
            placeholder2 = placeholder;
        }
        if ((defaults & 32) != 0) {
            error2 = null;
        } else {
            error2 = error;
        }
        if ((defaults & 64) != 0) {
            // A defaulted fallback reuses the resolved error painter, so the error image also
            // covers the fallback case unless fallback is given.
            fallback2 = error2;
        } else {
            fallback2 = fallback;
        }
        if ((defaults & 128) != 0) {
            onLoading2 = null;
        } else {
            onLoading2 = onLoading;
        }
        if ((defaults & 256) != 0) {
            onSuccess2 = null;
        } else {
            onSuccess2 = onSuccess;
        }
        if ((defaults & 512) != 0) {
            onError2 = null;
        } else {
            onError2 = onError;
        }
        if ((defaults & 1024) != 0) {
            alignment2 = AlignmentSpec.instance.center();
        } else {
            alignment2 = alignment;
        }
        if ((defaults & 2048) != 0) {
            contentScale2 = ContentScaleSpec.instance.fit();
        } else {
            contentScale2 = contentScale;
        }
        if ((defaults & 4096) != 0) {
            alpha2 = 1.0f;
        } else {
            alpha2 = alpha;
        }
        if ((defaults & 8192) != 0) {
            colorFilter2 = null;
        } else {
            colorFilter2 = colorFilter;
        }
        if ((defaults & 16384) != 0) {
            filterQuality2 = DensityScope.DEFAULT.defaultFilterQuality();
        } else {
            filterQuality2 = filterQuality;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-245964807, changed, changed1, "coil.compose.AsyncImage (AsyncImage.kt:64)");
        }
        Function1 combinedPlaceholders = RequestHelper.combinePlaceholders(placeholder2, error2, fallback2);
        Function1 combinedListeners = RequestHelper.combineListeners(onLoading2, onSuccess2, onError2);
        int changed1Shl18 = changed1 << 18;
        // The constant 520 (8 | 512) sets fixed bits in the model and imageLoader slots. The
        // changed1 << 18 terms move the alignment, contentScale, alpha and colorFilter flags into
        // AsyncImage's slots 6-9, and (changed1 >> 12) & 14 carries filterQuality's flags.
        // Defaults is 0 because every value is already resolved here.
        AsyncImage(model, contentDescription, imageLoader, modifier2, combinedPlaceholders, combinedListeners, alignment2, contentScale2, alpha2, colorFilter2, filterQuality2, composer, (changed & 7168) | ((changed & 112) | 520) | (3670016 & changed1Shl18) | (29360128 & changed1Shl18) | (234881024 & changed1Shl18) | (changed1Shl18 & 1879048192), (changed1 >> 12) & 14, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
    }

    /**
     * Emits one layout node whose measure policy is ContentMeasurePolicy. Its modifier chain adds
     * content description semantics, clips to bounds and then draws the painter through
     * ContentPainterModifier. Density, layout direction and view configuration are read from
     * composition locals and written onto the node together with the materialized modifier.
     */
    public static final void AsyncImageContent(final Modifier modifier, final Painter painter, final String contentDescription, final AlignmentSpec alignment, final ContentScaleSpec contentScale, final float alpha, final ColorFilterSpec colorFilter, Composer composer, final int changed) {
        Composer restartComposer = composer.startRestartGroup(10290533);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(10290533, changed, -1, "coil.compose.Content (AsyncImage.kt:156)");
        }
        Modifier contentModifier = ContentModifiers.clipToBounds(contentDescriptionModifier(modifier, contentDescription)).then(new ContentPainterModifier(painter, alignment, contentScale, alpha, colorFilter));
        ContentMeasurePolicy contentMeasurePolicy = ContentMeasurePolicy.instance;
        restartComposer.startReplaceableGroup(544976794);
        Density density = (Density) restartComposer.consume(CompositionLocals.density());
        LayoutDirection layoutDirection = (LayoutDirection) restartComposer.consume(CompositionLocals.layoutDirection());
        ViewConfiguration viewConfiguration = (ViewConfiguration) restartComposer.consume(CompositionLocals.viewConfiguration());
        // Materializing resolves any composed modifiers against this composer before the chain is
        // stored on the node.
        Modifier materializedModifier = ComposedModifierKt.materialize(restartComposer, contentModifier);
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        Function0 constructor = companion.getConstructor();
        restartComposer.startReplaceableGroup(1405779621);
        // Emitting a node needs an applier; invalidApplier is called when none is attached.
        if (restartComposer.getApplier() == null) {
            ComposablesH.invalidApplier();
        }
        restartComposer.startReusableNode();
        // While inserting, a new node is created with the ComposeUiNode constructor; otherwise the
        // node already at this position is reused and the setters below update it.
        if (restartComposer.getInserting()) {
            restartComposer.createNode(constructor);
        } else {
            restartComposer.useNode();
        }
        Composer updater = NodeUpdater.create(restartComposer);
        NodeUpdater.set(updater, contentMeasurePolicy, companion.getSetMeasurePolicy());
        NodeUpdater.set(updater, density, companion.getSetDensity());
        NodeUpdater.set(updater, layoutDirection, companion.getSetLayoutDirection());
        NodeUpdater.set(updater, viewConfiguration, companion.getSetViewConfiguration());
        NodeUpdater.set(updater, materializedModifier, companion.getSetModifier());
        // The node closes first, then the two replaceable groups close in reverse order of
        // opening, 1405779621 before 544976794.
        restartComposer.endNode();
        restartComposer.endReplaceableGroup();
        restartComposer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope == null) {
            return;
        }
        // Replays the content call with the captured arguments, with bit 0 of changed set so the
        // runtime forces the rerun.
        scope.updateScope(new Function2() {
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer2, int ignored) {
                AsyncImageKt.AsyncImageContent(modifier, painter, contentDescription, alignment, contentScale, alpha, colorFilter, composer2, ChangedFlags.updateChangedFlags(changed | 1));
            }
        });
    }

    public static final SizeSpec constraintsToSize(long constraints) {
        return toSizeOrNull(constraints);
    }

    /**
     * A null description returns the modifier unchanged, so no semantics node is added. Otherwise
     * the node sets both the description and the image role.
     */
    public static final Modifier contentDescriptionModifier(Modifier modifier, final String contentDescription) {
        return contentDescription != null ? SemanticsModifierHelper.semantics(modifier, false, new Function1() {
            @Override
            public Object invoke(Object receiver) {
                invoke((SemanticsPropertyReceiver) receiver);
                return Unit.INSTANCE;
            }

            public final void invoke(SemanticsPropertyReceiver semanticsPropertyReceiver) {
                SemanticsPropertiesHelper.setContentDescription(semanticsPropertyReceiver, contentDescription);
                SemanticsPropertiesHelper.setRole(semanticsPropertyReceiver, SemanticRole.Companion.image());
            }
        }, 1, null) : modifier;
    }

    /**
     * Empty constraints give null. Otherwise each axis becomes a fixed dimension of its maximum
     * when bounded, and Undefined when not. For example, a bounded width of 300 with unbounded
     * height yields a SizeSpec of fixed 300 and Undefined.
     */
    public static final SizeSpec toSizeOrNull(long constraints) {
        if (ConstraintsUtil.isEmpty(constraints)) {
            return null;
        }
        return new SizeSpec(ConstraintsUtil.hasBoundedWidth(constraints) ? Dimension.fixed(ConstraintsUtil.maxWidth(constraints)) : DimensionSpec.Undefined.INSTANCE, ConstraintsUtil.hasBoundedHeight(constraints) ? Dimension.fixed(ConstraintsUtil.maxHeight(constraints)) : DimensionSpec.Undefined.INSTANCE);
    }

    /**
     * Returns the request untouched when request.getState().getResult() is non-null. Otherwise it
     * rebuilds the request with a transform chosen from the content scale.
     */
    public static final Request updateRequest(Request request, ContentScaleSpec contentScale, Composer composer, int changed) {
        composer.startReplaceableGroup(402368983);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(402368983, changed, -1, "coil.compose.updateRequest (AsyncImage.kt:183)");
        }
        if (request.getState().getResult() == null) {
            ImageTransform transform;
            // None gets an Undefined size. Every other content scale gets an ImageTransformState
            // that is remembered, so one instance persists across recompositions.
            if (Intrinsics.areEqual(contentScale, ContentScaleSpec.instance.none())) {
                transform = TransformFactory.of(SizeSpec.UNDEFINED);
            } else {
                // The remembered slot lives in its own replaceable group, so the instance belongs
                // to this branch only.
                composer.startReplaceableGroup(-492369756);
                Object remembered = composer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = new ImageTransformState();
                    composer.updateRememberedValue(remembered);
                }
                composer.endReplaceableGroup();
                transform = (ImageTransform) remembered;
            }
            request = Request.copy(request, null, 1, null).setTransform(transform).build();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return request;
    }
}
