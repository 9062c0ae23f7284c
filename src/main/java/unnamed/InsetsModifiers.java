/*
 * Builds Compose modifiers from one side of an InsetsSource. Two IntrinsicInsetsMeasurer method
 * references read the bottom or top value for a Density. applyBottomInsets and applyTopInsets
 * append an InsetsHeightModifier carrying the insets, the matching measurer and inspector info.
 * That info names the modifier and records the insets only when InspectorSupport reports debug
 * info enabled; otherwise the shared no-op info is used.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

/** Modifiers that size a layout to the top or bottom height of window insets.
 *
* */

public abstract class InsetsModifiers {

    public static final InsetsSideCalculator widthInsetsMeasurer = new DefaultSideCalculator();
    public static final InsetsSideCalculator heightInsetsMeasurer = new DefaultSideCalculator();

    public static int getBottomHeight(InsetsSource value, Density density) {
        return value.getBottom(density);
    }

    public static int getTopHeight(InsetsSource value, Density density) {
        return value.getTop(density);
    }

    /**
     * These method references adapt the two static helpers to IntrinsicInsetsMeasurer, so the
     * modifier can measure a side without knowing which one it is.
     */
    public static final IntrinsicInsetsMeasurer bottomInsetsMeasurer = InsetsModifiers::getBottomHeight;
    public static final IntrinsicInsetsMeasurer topInsetsMeasurer = InsetsModifiers::getTopHeight;

    public static final Modifier applyBottomInsets(Modifier modifier, final InsetsSource insets) {
        Function1 inspectorInfo;
        Modifier localModifier;
        // The check runs on each call, so inspector objects are allocated only while debug info is
        // on.
        if (InspectorSupport.isDebugInfoEnabled()){
            class BottomInsetsInspector extends FunctionBase implements Function1{
                BottomInsetsInspector(){
                    super(1);
                }
                public void invoke(InspectorData info) {
                    info.setName("insetsBottomHeight");
                    info.getProperties().set("insets", insets);
                }

                @Override
                public Object invoke(Object obj) {
                    invoke((InspectorData) obj);
                    return Unit.INSTANCE;
                }
            }
            inspectorInfo = (Function1) (new BottomInsetsInspector());

        }else{
            inspectorInfo = (Function1) InspectorSupport.noInspectorInfo();
        }
        // then places the new element after the existing chain of modifier.
        localModifier = modifier.then(new InsetsHeightModifier(insets, inspectorInfo, bottomInsetsMeasurer));

        return localModifier;
    }
    /**
     * Mirrors applyBottomInsets, but uses the top measurer and the name insetsTopHeight.
     */
    public static final Modifier applyTopInsets(Modifier modifier, final InsetsSource insets) {
        Function1 inspectorInfo;
        Modifier localModifier;
        if (InspectorSupport.isDebugInfoEnabled()){
            class TopInsetsInspector extends FunctionBase implements Function1 {
                TopInsetsInspector() {
                    super(1);
                }

                public void invoke(InspectorData info) {
                    info.setName("insetsTopHeight");
                    info.getProperties().set("insets", insets);
                }

                @Override
                public Object invoke(Object obj) {
                    invoke((InspectorData) obj);
                    return Unit.INSTANCE;
                }
            }
            inspectorInfo = (Function1) (new TopInsetsInspector());
        }else{
            inspectorInfo = (Function1) InspectorSupport.noInspectorInfo();
        }
        localModifier = modifier.then(new InsetsHeightModifier(insets, inspectorInfo, topInsetsMeasurer));
        return localModifier;
    }
}
