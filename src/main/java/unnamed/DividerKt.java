/*
 * Draws a full-width horizontal line as a Compose composable using Compose's restartable-group
 * calling convention. HorizontalDivider folds the caller's changed bits and the default mask
 * changed1 into a dirty mask, then fills in any omitted parameters. It sizes a Canvas to the full
 * width with the thickness as its height, and it remembers a draw lambda that calls drawDivider.
 * When the group restarts, the registered scope calls updateHorizontalDivider, which re-enters
 * HorizontalDivider with the values resolved in the earlier pass.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public abstract class DividerKt {
    public static final void HorizontalDivider(Modifier modifier, float thickness, long color, Composer composer, int changed, int changed1) {
        int dirty = changed;
        Composer composer1 = composer.startRestartGroup(75144485);
        // Bit 1 of changed1 means the caller omitted the modifier, so the modifier's three-bit
        // slot in dirty is set to 6 and no comparison is made.
        int defaultModifier = changed1 & 1;
        Modifier modifier1;
        if (defaultModifier != 0) {
            dirty = changed | 6;
            modifier1 = modifier;
        } else if ((changed & 6) == 0) {
            modifier1 = modifier;
            // Within each slot, 4 means changed and 2 means unchanged, and the composer is asked
            // only when the caller left the slot empty.
            dirty = (composer1.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifier1 = modifier;
        }
        // Bit 2 of changed1 marks an omitted thickness; its slot (0x30) is handled the same way,
        // with 32 for changed and 16 for unchanged.
        int defaultThickness = changed1 & 2;
        if (defaultThickness != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer1.changed(thickness) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // An omitted color (bit 4 of changed1) is recorded as unchanged (128) without asking
            // the composer; otherwise the slot gets 256 or 128 depending on changed(color).
            dirty |= (changed1 & 4) == 0 && composer1.changed(color) ? 256 : 128;
        }
        int one = 1;
        // The body runs unless every slot reads unchanged and bit 0 is clear: dirty = 2 | 16 | 128
        // = 146 gives 146 & 0x93 == 146, so shouldExecute receives false.
        if (composer1.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            composer1.startDefaults();
            // When bit 0 of changed is set and the defaults are still valid, default computation
            // is skipped, and an omitted color has its dirty slot cleared.
            if ((changed & 1) != 0 && !composer1.getDefaultsInvalid()) {
                composer1.skipToGroupEnd();
                if ((changed1 & 4) != 0) {
                    dirty &= ~0x380;
                }
            } else {
                // Otherwise each omitted parameter takes its default: Modifier.Companion, the
                // DividerDefaults thickness, and the DividerDefaults color.
                if (defaultModifier != 0) {
                    modifier1 = Modifier.Companion;
                }
                if (defaultThickness != 0) {
                    thickness = DividerDefaults.INSTANCE.getThickness();
                }
                if ((changed1 & 4) != 0) {
                    color = DividerDefaults.INSTANCE.getColor(composer1, 6);
                    // Clearing the color slot (0x380) makes the staleness check below ask the
                    // composer about the color directly.
                    dirty &= ~0x380;
                }
            }
            composer1.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(75144485, dirty, -1, "androidx.compose.material3.HorizontalDivider (Divider.kt:53)");
            }
            // fillMaxWidth followed by height(thickness) gives the Canvas all the available width
            // and a height equal to the line thickness.
            Modifier sizedModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier1, 0.0F, 1, null), thickness);
            // Decides whether the cached lambda is stale. Thickness counts as changed only when
            // its slot is 32. For the color slot, 256 means changed, 128 or 384 mean unchanged,
            // and any other value falls back to composer1.changed(color). For example, slot 128
            // gives 128 ^ 0x180 = 256, which passes the <= 256 test, and dirty & 0x180 is 128, so
            // the color part is 0.
            int invalid = ((dirty & 0x70) == 32 ? 1 : 0)
                    | (((dirty & 0x380 ^ 0x180) <= 256 || !composer1.changed(color)) && (dirty & 0x180) != 256 ? 0 : one);
            Object drawBlock = composer1.rememberedValue();
            // The lambda is rebuilt when thickness or color changed, or when nothing has been
            // remembered yet; otherwise the stored lambda is reused.
            if (invalid != 0 || drawBlock == Composer.Companion.getEmpty()) {
                // Copies the values into locals so the lambda captures the thickness and color of
                // this pass.
                float thickness1 = thickness;
                long color1 = color;
                drawBlock = (Function1) given0 -> drawDivider(thickness1, color1, (DensityScope) given0);
                composer1.updateRememberedValue(drawBlock);
            }
            CanvasComposable.Canvas(sizedModifier, (Function1) drawBlock, composer1, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer1.skipToGroupEnd();
        }
        ScopeUpdateScope release = composer1.endRestartGroup();
        // A non-null scope gets a block that recomposes the divider with the modifier, thickness
        // and color resolved above and the original flag values.
        if (release != null) {
            final Modifier modifier2 = modifier1;
            final float thickness2 = thickness;
            final long color2 = color;
            release.updateScope((given0, given1) -> updateHorizontalDivider(modifier2, thickness2, color2, changed, changed1, (Composer) given0, (Integer) given1));
        }
    }

    public static Unit drawDivider(float thickness, long color, DensityScope $this$Canvas) {
        float strokeWidthPx = $this$Canvas.toPx(thickness);
        float startY = $this$Canvas.toPx(thickness) / 2.0F;
        // The offset packs x into the high 32 bits and y into the low 32 bits as raw float bits; x
        // is 0 and y is half the stroke in pixels, so a 4px stroke is centred on y = 2.
        long start = PackedOffset.create((long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL);
        // The canvas size is packed the same way, so its high 32 bits hold the width, which
        // becomes the end x of the line.
        float endX = Float.intBitsToFloat((int) ($this$Canvas.getSize() >> 32));
        float endY = $this$Canvas.toPx(thickness) / 2.0F;
        DensityScope.drawLine(
                $this$Canvas,
                color,
                start,
                PackedOffset.create((long) Float.floatToRawIntBits(endX) << 32 | Float.floatToRawIntBits(endY) & 0xffffffffL),
                strokeWidthPx,
                0,
                null,
                0.0F,
                null,
                0,
                496,
                null);
        return Unit.INSTANCE;
    }

    public static Unit updateHorizontalDivider(Modifier $modifier, float $thickness, long $color, int $changed, int $changed1, Composer $composer, int $changed2) {
        // Sets bit 0 of changed before passing it through ChangedFlags.updateChangedFlags, so the
        // restarted call can take the branch that skips default computation; changed1 is passed on
        // as it was.
        HorizontalDivider($modifier, $thickness, $color, $composer, ChangedFlags.updateChangedFlags($changed | 1), $changed1);
        return Unit.INSTANCE;
    }
}
