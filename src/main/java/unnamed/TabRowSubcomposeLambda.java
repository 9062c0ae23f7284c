/*
 * Content of the tab row surface: a subcompose layout whose measure policy is remembered until
 * tabs, divider or indicator change. Every tab gets an equal share of the maximum width and the
 * height of the tallest tab. measureTabs measures the tabs, builds a TabPositionInfo for each, and
 * hands these values to TabRowPlacement. placeTabs takes the same values and places the tabs side
 * by side, any divider along the bottom, and the indicator over the whole row.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class TabRowSubcomposeLambda implements Function2 {
    public final Function2 tabs;
    public final Function2 divider;
    public final TriFunction indicator;

    public TabRowSubcomposeLambda(Function2 tabs, Function2 divider, TriFunction indicator) {
        this.tabs = tabs;
        this.divider = divider;
        this.indicator = indicator;
    }

    public static LayoutResult measureTabs(Function2 tabs, Function2 divider, TriFunction indicator, final SubcomposeScope subcompose, final ConstraintsUtil constraints) {
        final int maxWidth = ConstraintsUtil.getMaxWidth(constraints.getValue());
        List<MeasureNode> tabMeasurables = subcompose.subcompose(TabSlot.Tabs, tabs);
        final int size = tabMeasurables.size();
        final IntHolder tabWidth = new IntHolder();
        if (size > 0) {
            // With zero tabs the width is left unset here, which avoids a division by zero. For
            // example, maxWidth 1000 over 3 tabs gives 333 each, and the remaining pixel goes
            // unused.
            tabWidth.value = maxWidth / size;
        }
        int tabRowHeight = 0;
        for (MeasureNode measureNode : tabMeasurables) {
            // The row height is the largest intrinsic height of any tab at the shared width, so
            // every tab gets the same height.
            tabRowHeight = Math.max(measureNode.maxIntrinsicHeight(tabWidth.value), tabRowHeight);
        }
        final List arrayList = new ArrayList(tabMeasurables.size());
        int size2 = tabMeasurables.size();
        for (int i = 0; i < size2; i++) {
            // Each tab is measured with minimum and maximum both set to tabWidth for width and to
            // tabRowHeight for height.
            arrayList.add(tabMeasurables.get(i).measure(ConstraintsUtil.copy(constraints.getValue(), tabWidth.value, tabWidth.value, tabRowHeight, tabRowHeight)));
        }
        final List arrayList2 = new ArrayList(size);
        for (int i2 = 0; i2 < size; i2++) {
            // Content width is the tab's intrinsic width at the row height, capped at tabWidth and
            // converted to dp. Twice the horizontal text padding is then subtracted, with a floor
            // of 24 dp. For example, 100 dp of text with 16 dp padding gives 68 dp, and 50 dp of
            // text gives 24.
            float contentWidth = ((DpUnit) Comparisons.maxOf(
                    DpUnit.box(DpUnit.of(subcompose.toDp(Math.min(tabMeasurables.get(i2).maxIntrinsicWidth(tabRowHeight), tabWidth.value))
                            - DpUnit.of(TabMetrics.horizontalTextPadding() * 2.0f))),
                    DpUnit.box(DpUnit.of(24.0f)))).unbox();
            // The left edge is the index times the tab width in dp, so tab 2 starts two tab widths
            // from the start.
            arrayList2.add(new TabPositionInfo(DpUnit.of(subcompose.toDp(tabWidth.value) * i2), subcompose.toDp(tabWidth.value), contentWidth, null));
        }
        return MeasureScopes.layoutDefault(subcompose, maxWidth, tabRowHeight, null, new TabRowPlacement(arrayList, subcompose, divider, tabWidth, constraints, tabRowHeight, indicator, arrayList2, maxWidth), 4, null);
    }

    public static UnitResult placeTabs(List placeables, SubcomposeScope subcompose, Function2 divider, IntHolder tabWidth, ConstraintsUtil constraints, int layoutHeight, TriFunction indicator, List tabPositions, int layoutWidth, PlaceableNode.PlaceScope layout) {
        int size = placeables.size();
        for (int index = 0; index < size; index++) {
            // Tabs are placed left to right at multiples of tabWidth, matching the offsets
            // recorded in tabPositions.
            PlaceableNode.PlaceScope.placeRelative(layout, (PlaceableNode) placeables.get(index), index * tabWidth.value, 0, 0.0f, 4, null);
        }
        for (MeasureNode measureNode : (List<MeasureNode>) subcompose.subcompose(TabSlot.Divider, divider)) {
            PlaceableNode placeable = measureNode.measure(ConstraintsUtil.copyDefault(constraints.getValue(), 0, 0, 0, 0, 11, null));
            // Each divider node sits at the bottom edge: its y is the layout height minus the
            // divider's own measured height.
            PlaceableNode.PlaceScope.placeRelative(layout, placeable, 0, layoutHeight - placeable.getHeight(), 0.0f, 4, null);
        }
        for (MeasureNode measureNode2 : (List<MeasureNode>) subcompose.subcompose(TabSlot.Indicator, ComposableLambdaFactory.create(1918742627, true, new SubcomposeContentWrapper(indicator, tabPositions)))) {
            // Indicator nodes get fixed constraints the size of the whole row and are placed at
            // the origin, so they can draw anywhere along it using tabPositions.
            PlaceableNode.PlaceScope.placeRelative(layout, measureNode2.measure(ConstraintsUtil.Companion.fixed(layoutWidth, layoutHeight)), 0, 0, 0.0f, 4, null);
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        content((Composer) o, ((Number) o1).intValue());
        return UnitResult.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-1815327065, changed, -1, "androidx.compose.material3.TabRowWithSubcomposeImpl.<anonymous> (TabRow.kt:768)");
            }
            Modifier fillModifier = SizeModifiers.fillMaxWidth(Modifier.Companion, 0.0f, 1, null);
            final Function2 tabContent = this.tabs;
            final Function2 dividerContent = this.divider;
            final TriFunction indicatorContent = this.indicator;
            boolean invalid = composer.changed(tabContent) | composer.changed(dividerContent) | composer.changed(indicatorContent);
            Object measurePolicy = composer.rememberedValue();
            // The policy lambda is rebuilt only when one of the three captured contents changed or
            // nothing is remembered yet. Otherwise the stored lambda is reused, so
            // subcomposeLayout does not receive a new policy on every composition.
            if (invalid || measurePolicy == Composer.Companion.getEmpty()) {
                measurePolicy = (Function2) (given0, given1) -> TabRowSubcomposeLambda.measureTabs(tabContent, dividerContent, indicatorContent, (SubcomposeScope) given0, (ConstraintsUtil) given1);
                composer.updateRememberedValue(measurePolicy);
            }
            SubcomposeLayouts.subcomposeLayout(fillModifier, (Function2) measurePolicy, composer, 6, 0);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
