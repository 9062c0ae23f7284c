/*
 * Two static entry points that build a Compose Modifier. The full form also takes options and an
 * enabled flag and delegates to ModifierChains; the short form delegates to BasicModifierChains.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public abstract class ModifierFactoryKt {
   public static final Modifier createModifier(Modifier modifier, ModifierTarget target, ModifierMode mode, ModifierCallbacks callbacks, ModifierOptions options, boolean enabled) {
      return ModifierChains.apply(modifier, target, mode, callbacks, options, enabled);
   }

   public static final Modifier createSimpleModifier(Modifier modifier, ModifierTarget target, ModifierMode mode, ModifierCallbacks callbacks) {
      return BasicModifierChains.apply(modifier, target, mode, callbacks);
   }
}
