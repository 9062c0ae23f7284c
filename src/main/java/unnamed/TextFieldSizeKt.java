/*
 * Gives a text field a minimum size derived from its text style. applyTextFieldSize uses a
 * TextFieldSizeElement when the feature flag is on, and otherwise a composed modifier that runs
 * legacyTextFieldMinSize. That composable remembers the resolved style, the resolved typeface
 * state, a TextFieldSizeMeasurer and a measure lambda across recompositions, rebuilding each only
 * when its inputs change. At layout, measureMinSize clamps the measurer's minimum size into the
 * incoming constraints and places the child at the origin.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.b0;
import androidx.compose.ui.text.font.y;
import androidx.compose.ui.unit.Density;

public abstract class TextFieldSizeKt {
   public static final Modifier applyTextFieldSize(Modifier modifier, TextStyle style) {
      // The flag picks between the element-based path and the composed legacy path.
      if (FoundationFlags.textFieldSizeNodeEnabled) {
         return modifier.then(new TextFieldSizeElement(style));
      }
      return textFieldSizeModifier(modifier, style);
   }

   public static Modifier legacyTextFieldMinSize(TextStyle style, Modifier modifier, Composer composer, int changed) {
      composer.W(-390200690);
      if (androidx.compose.runtime.a.j()) {
         androidx.compose.runtime.a.m(-390200690, changed, -1, "androidx.compose.foundation.text.legacyTextFieldMinSize.<anonymous> (TextFieldSize.kt:163)");
      }

      Density density = (Density) composer.o(LocalProviders.getLocalDensity());
      FontFamily.b fontFamilyResolver = (FontFamily.b) composer.o(LocalProviders.getLocalFontFamilyResolver());
      LayoutDirection layoutDirection = (LayoutDirection) composer.o(LocalProviders.getLocalLayoutDirection());
      // The resolved style is rebuilt from style and layoutDirection when styleChanged is set, or
      // when the slot read back equals Composer.a.a().
      boolean styleChanged = composer.V(style) | composer.c(layoutDirection.ordinal());
      Object resolvedStyle = composer.E();
      if (styleChanged || resolvedStyle == Composer.a.a()) {
         resolvedStyle = TextStyleDefaults.resolveDefaults(style, layoutDirection);
         composer.u(resolvedStyle);
      }

      TextStyle mergedStyle = (TextStyle) resolvedStyle;
      boolean typefaceChanged = composer.V(fontFamilyResolver) | composer.V(mergedStyle);
      Object typeface = composer.E();
      if (typefaceChanged || typeface == Composer.a.a()) {
         FontFamily family = mergedStyle.l();
         b0 weight = mergedStyle.q();
         // A missing weight falls back to b0.b.g(), and a missing font style or synthesis falls
         // back to its companion value, before the family resolver produces the typeface state.
         b0 resolvedWeight = weight == null ? b0.b.g() : weight;
         androidx.compose.ui.text.font.x fontStyle = mergedStyle.o();
         int fontStyleValue = fontStyle != null ? fontStyle.i() : androidx.compose.ui.text.font.x.b.b();
         y synthesis = mergedStyle.p();
         typeface = fontFamilyResolver.a(family, resolvedWeight, fontStyleValue, synthesis != null ? synthesis.m() : y.b.a());
         composer.u(typeface);
      }

      ValueState typefaceState = (ValueState) typeface;
      Object remembered = composer.E();
      Composer.a composerCompanion = Composer.a;
      // The measurer is created only while its slot is empty. After that the same instance is
      // kept, and update passes it the current merged style and typeface value on every
      // composition.
      if (remembered == composerCompanion.a()) {
         remembered = new TextFieldSizeMeasurer(layoutDirection, density, fontFamilyResolver, style, readState(typefaceState));
         composer.u(remembered);
      }

      TextFieldSizeMeasurer sizeState = (TextFieldSizeMeasurer) remembered;
      sizeState.update(layoutDirection, density, fontFamilyResolver, mergedStyle, readState(typefaceState));
      Modifier.a modifierCompanion = Modifier.a;
      // The measure lambda captures sizeState, so it is rebuilt when sizeStateChanged is set or
      // its slot is empty.
      boolean sizeStateChanged = composer.G(sizeState);
      Object measureBlock = composer.E();
      if (sizeStateChanged || measureBlock == composerCompanion.a()) {
         measureBlock = (MeasureBlock) (scope, measurable, constraints) -> measureMinSize(sizeState, (LayoutMeasureScope) scope, (LayoutMeasurable) measurable, (LayoutConstraints) constraints);
         composer.u(measureBlock);
      }

      Modifier result = LayoutModifiers.layout(modifierCompanion, (MeasureBlock) measureBlock);
      if (androidx.compose.runtime.a.j()) {
         androidx.compose.runtime.a.l();
      }

      composer.Q();
      return result;
   }

   public static final Modifier textFieldSizeModifier(Modifier modifier, TextStyle style) {
      // Wraps legacyTextFieldMinSize in a composed modifier, so the remembering above happens
      // within the composition where the modifier is used.
      return androidx.compose.ui.c.c(modifier, null,
            (composedModifier, composer, changed) -> legacyTextFieldMinSize(style, (Modifier) composedModifier, (Composer) composer, (Integer) changed), 1, null);
   }

   /**
    * Returns the typeface state's current value; legacyTextFieldMinSize reads it during
    * composition when creating and updating the measurer.
    */
   public static final Object readState(ValueState state) {
      return state.getValue();
   }

   public static final LayoutResult measureMinSize(TextFieldSizeMeasurer sizeState, LayoutMeasureScope scope, LayoutMeasurable measurable, LayoutConstraints constraints) {
      // width is packed in the high 32 bits, height in the low 32 bits
      long minSize = sizeState.getMinSize();
      // Each axis of the minimum size is clamped into the incoming min..max range; for example, a
      // width of 40 with 0..30 gives 30, and with 60..200 gives 60. The clamped values are passed
      // as the minimum width and height of the constraints used to measure the child.
      LayoutPlaceable placeable = measurable.measure(LayoutConstraints.copyWithDefaults(constraints.getPackedValue(),
            MathUtils.coerceIn((int) (minSize >> 32), LayoutConstraints.getMinWidth(constraints.getPackedValue()), LayoutConstraints.getMaxWidth(constraints.getPackedValue())), 0,
            MathUtils.coerceIn((int) (minSize & 0xffffffffL), LayoutConstraints.getMinHeight(constraints.getPackedValue()), LayoutConstraints.getMaxHeight(constraints.getPackedValue())), 0, 10, null));
      // The layout takes the child's measured width and height as its own size and places the
      // child through placeAtOrigin.
      return LayoutMeasureScope.layoutWithDefaults(scope, placeable.getWidth(), placeable.getHeight(), null,
            placement -> placeAtOrigin(placeable, (LayoutPlaceable.Placement) placement), 4, null);
   }

   public static final VoidResult placeAtOrigin(LayoutPlaceable placeable, LayoutPlaceable.Placement placement) {
      LayoutPlaceable.Placement.placeWithDefaults(placement, placeable, 0, 0, 0.0F, 4, null);
      return VoidResult.INSTANCE;
   }
}
