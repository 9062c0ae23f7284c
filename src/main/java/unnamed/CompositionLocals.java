/*
 * Declares two composition locals whose default factories return null, so reading one with no
 * value provided above yields null; each has a getter.
 */
package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class CompositionLocals {

    /**
     * Created once when the class loads, and the getters below return these same instances.
     */
    public static final ProvidableCompositionLocal localPrimaryValue = CompositionLocalFactory.compositionLocalOf(null, CompositionLocals::defaultPrimaryValue, 1, null);

    public static CompositionValue defaultPrimaryValue() {
        return null;
    }

    public static final ProvidableCompositionLocal localSecondaryValue = CompositionLocalFactory.compositionLocalOf(null, CompositionLocals::defaultSecondaryValue, 1, null);

    public static CompositionValue defaultSecondaryValue() {
        return null;
    }

    public static final ProvidableCompositionLocal getPrimaryLocal() {
        return localPrimaryValue;
    }

    public static final ProvidableCompositionLocal getSecondaryLocal() {
        return localSecondaryValue;
    }
}
