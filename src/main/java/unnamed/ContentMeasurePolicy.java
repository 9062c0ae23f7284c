/*
 * Measure policy that ignores its children and reports the incoming constraints' minimum width and
 * height. It places nothing, through EmptyLayoutBlock, and one shared instance is exposed.
 */
package unnamed;

import java.util.List;

public final class ContentMeasurePolicy implements MeasurePolicy {
    public static final ContentMeasurePolicy instance = new ContentMeasurePolicy();

    @Override
    public final Layout measure_3p2s80s(MeasureScope measureScope, List list, long constraints) {
        return MeasureScope.layout$default(measureScope, ConstraintsUtil.minWidth(constraints), ConstraintsUtil.minHeight(constraints), null, EmptyLayoutBlock.INSTANCE, 4, null);
    }
}
