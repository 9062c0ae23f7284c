/*
 * Sizes and draws a painter as a layout and draw modifier node. Measurement runs the incoming
 * constraints through scaleConstraints, which derives a size from the painter's intrinsic size,
 * scales it with contentScale, measures the child with it and places the child at the origin.
 * Drawing scales the painter to the draw area, offsets it by alignment and draws content on top.
 * Sizes travel as longs holding the width float's bits in the high 32 bits and the height's in the
 * low 32.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

public final class PainterNode extends Modifier.Node implements LayoutModifier, DrawModifier {
    public AlignmentSpec alignment;
    public float alpha;
    public ColorFilterSpec colorFilter;
    public ContentScaleSpec contentScale;
    public Painter painter;
    /**
     * Gates hasIntrinsicSize, and with it the scaling in computeScaledSize and the intrinsic
     * measurement branches.
     */
    public boolean sizeToIntrinsics;

    @Override // unnamed.DrawModifier
    public boolean getShouldAutoInvalidate() {
        return false;
    }

    public PainterNode(Painter painter, boolean sizeToIntrinsics, AlignmentSpec alignment, ContentScaleSpec contentScale, float alpha, ColorFilterSpec colorFilter) {
        this.painter = painter;
        this.sizeToIntrinsics = sizeToIntrinsics;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
    }

    public final Painter getPainter() {
        return this.painter;
    }

    public final void setPainter(Painter painter) {
        this.painter = painter;
    }

    public final boolean getSizeToIntrinsics() {
        return this.sizeToIntrinsics;
    }

    public final void setSizeToIntrinsics(boolean sizeToIntrinsics) {
        this.sizeToIntrinsics = sizeToIntrinsics;
    }

    public final void setAlignment(AlignmentSpec alignmentSpec) {
        this.alignment = alignmentSpec;
    }

    public final void setContentScale(ContentScaleSpec contentScaleSpec) {
        this.contentScale = contentScaleSpec;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setColorFilter(ColorFilterSpec colorFilterSpec) {
        this.colorFilter = colorFilterSpec;
    }

    public final boolean hasIntrinsicSize() {
        // True only when sizeToIntrinsics is set and the painter's packed intrinsic size differs
        // from the constant compared here.
        return this.sizeToIntrinsics && this.painter.getIntrinsicSize() != 9205357640488583168L;
    }

    public final long scaleConstraints(long constraints) {
        int width;
        // An axis counts as fixed only when it is both fixed and bounded.
        boolean hasFixedWidth = ConstraintsUtil.hasFixedWidth(constraints) && ConstraintsUtil.hasBoundedWidth(constraints);
        boolean hasFixedHeight = ConstraintsUtil.hasFixedHeight(constraints) && ConstraintsUtil.hasBoundedHeight(constraints);
        // The painter is consulted unless height is fixed, or width is fixed and there is no
        // intrinsic size; e.g. fixed width with unbounded height and an intrinsic painter still
        // takes this branch.
        if ((hasIntrinsicSize() || !hasFixedWidth) && !hasFixedHeight) {
            long intrinsicSize = this.painter.getIntrinsicSize();
            // Each axis uses the painter's rounded intrinsic dimension when finite and specified,
            // else the constraint's maximum; e.g. intrinsic width 24.6 gives 25.
            if (isWidthSpecified(intrinsicSize)) {
                width = Math.round(Float.intBitsToFloat((int) (intrinsicSize >> 32)));
            } else {
                width = ConstraintsUtil.getMaxWidth(constraints);
            }
            int height = isHeightSpecified(intrinsicSize) ? Math.round(Float.intBitsToFloat((int) (intrinsicSize & 0xffffffffL))) : ConstraintsUtil.getMaxHeight(constraints);
            // Masking the height bits with 0xffffffffL stops a negative bit pattern from
            // sign-extending over the width half.
            long constrainedSize = ColorUtil.packSize((((long) Float.floatToRawIntBits(SizeUtil.constrainWidth(constraints, width))) << 32) | (Float.floatToRawIntBits(SizeUtil.constrainHeight(constraints, height)) & 0xffffffffL));
            long scaledSize = computeScaledSize(constrainedSize);
            // The scaled size is rounded and passed through constrainWidth and constrainHeight
            // again before building the child's constraints.
            return ConstraintsUtil.copy(constraints, SizeUtil.constrainWidth(constraints, Math.round(Float.intBitsToFloat((int) (scaledSize >> 32)))), 0, SizeUtil.constrainHeight(constraints, Math.round(Float.intBitsToFloat((int) (scaledSize & 0xffffffffL)))), 0, 10, null);
        }
        // Otherwise the child gets a copy of the constraints built from their minimum width and
        // height.
        return ConstraintsUtil.copy(constraints, ConstraintsUtil.getMinWidth(constraints), 0, ConstraintsUtil.getMinHeight(constraints), 0, 10, null);
    }

    public final boolean isHeightSpecified(long value) {
        if (!ColorUtil.isEqual(value, ColorUtil.companion.unspecified())) {
            float height = Float.intBitsToFloat((int) (value & 0xffffffffL));
            // finite: neither infinite nor NaN
            if ((Float.floatToRawIntBits(height) & Integer.MAX_VALUE) < 2139095040) {
                return true;
            }
        }
        return false;
    }

    public final boolean isWidthSpecified(long value) {
        if (!ColorUtil.isEqual(value, ColorUtil.companion.unspecified())) {
            float width = Float.intBitsToFloat((int) (value >> 32));
            // finite: neither infinite nor NaN
            if ((Float.floatToRawIntBits(width) & Integer.MAX_VALUE) < 2139095040) {
                return true;
            }
        }
        return false;
    }

    public final long computeScaledSize(long srcSize) {
        float f;
        float f2;
        // Without an intrinsic size the input returns unscaled, so scaleConstraints keeps its
        // rounded intrinsic or max-constraint size.
        if (!hasIntrinsicSize()) {
            return srcSize;
        }
        // Each axis prefers the painter's intrinsic dimension over srcSize's; e.g. intrinsic width
        // unspecified, height 40, srcSize 300x120 gives 300x40.
        if (!isWidthSpecified(this.painter.getIntrinsicSize())) {
            f = Float.intBitsToFloat((int) (srcSize >> 32));
        } else {
            f = Float.intBitsToFloat((int) (this.painter.getIntrinsicSize() >> 32));
        }
        if (!isHeightSpecified(this.painter.getIntrinsicSize())) {
            f2 = Float.intBitsToFloat((int) (srcSize & 0xffffffffL));
        } else {
            f2 = Float.intBitsToFloat((int) (this.painter.getIntrinsicSize() & 0xffffffffL));
        }
        long adjustedSize = ColorUtil.packSize((((long) Float.floatToRawIntBits(f)) << 32) | (Float.floatToRawIntBits(f2) & 0xffffffffL));
        // A zero width or height in srcSize yields the zero size without calling
        // computeScaleFactor.
        if (Float.intBitsToFloat((int) (srcSize >> 32)) == 0.0f || Float.intBitsToFloat((int) (srcSize & 0xffffffffL)) == 0.0f) {
            return ColorUtil.companion.zero();
        }
        // Scales adjustedSize by the factor contentScale derives for mapping it onto srcSize.
        return ScaleUtil.scale(adjustedSize, this.contentScale.computeScaleFactor(adjustedSize, srcSize));
    }

    @Override // unnamed.LayoutModifier
    public int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        // With an intrinsic size the result is never below the minimum width of constraints built
        // from i and run through scaleConstraints.
        if (hasIntrinsicSize()) {
            long scaledConstraints = scaleConstraints(SizeUtil.createConstraints$default(0, 0, 0, i, 7, null));
            return Math.max(ConstraintsUtil.getMinWidth(scaledConstraints), intrinsicMeasurable.maxIntrinsicWidth(i));
        }
        return intrinsicMeasurable.maxIntrinsicWidth(i);
    }

    @Override // unnamed.LayoutModifier
    public int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        if (hasIntrinsicSize()) {
            long scaledConstraints = scaleConstraints(SizeUtil.createConstraints$default(0, i, 0, 0, 13, null));
            return Math.max(ConstraintsUtil.getMinHeight(scaledConstraints), intrinsicMeasurable.maxIntrinsicHeight(i));
        }
        return intrinsicMeasurable.maxIntrinsicHeight(i);
    }

    @Override // unnamed.LayoutModifier
    public int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        if (hasIntrinsicSize()) {
            long scaledConstraints = scaleConstraints(SizeUtil.createConstraints$default(0, i, 0, 0, 13, null));
            // Min intrinsic height also reads getMinHeight of the scaled constraints, the same as
            // the max variant.
            return Math.max(ConstraintsUtil.getMinHeight(scaledConstraints), intrinsicMeasurable.minIntrinsicHeight(i));
        }
        return intrinsicMeasurable.minIntrinsicHeight(i);
    }

    @Override // unnamed.LayoutModifier
    public int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        // Mirrors maxIntrinsicWidth, comparing with the child's min intrinsic width.
        if (hasIntrinsicSize()) {
            long scaledConstraints = scaleConstraints(SizeUtil.createConstraints$default(0, 0, 0, i, 7, null));
            return Math.max(ConstraintsUtil.getMinWidth(scaledConstraints), intrinsicMeasurable.minIntrinsicWidth(i));
        }
        return intrinsicMeasurable.minIntrinsicWidth(i);
    }

    @Override // unnamed.LayoutModifier
    public Layout measure_3p2s80s(MeasureScope measureScope, MeasureNode measurable, long constraints) {
        // The layout takes exactly the width and height of the child measured under the scaled
        // constraints.
        final Placeable placeable = measurable.measure(scaleConstraints(constraints));
        return MeasureScope.layout$default(measureScope, placeable.getWidth(), placeable.getHeight(), null, new Function1() {
            @Override // kotlin.jvm.functions.Function1
            public final Object invoke(Object obj) {
                return PainterNode.placeAtOrigin(placeable, (Placeable.PlaceScope) obj);
            }
        }, 4, null);
    }

    private static Unit placeAtOrigin(Placeable placeable, Placeable.PlaceScope placeScope) {
        // Places the child at 0,0; the layout adds no offset of its own.
        Placeable.PlaceScope.place$default(placeScope, placeable, 0, 0, 0.0f, 4, null);
        return Unit.INSTANCE;
    }

    @Override // unnamed.DrawModifier
    public void draw(DrawScope drawScope) {
        float f;
        float f2;
        long intrinsicSize = this.painter.getIntrinsicSize();
        // Axes without a finite, specified intrinsic dimension use the draw area's; e.g. no
        // intrinsic size on a 200x100 area gives srcSize 200x100.
        float width = isWidthSpecified(intrinsicSize) ? Float.intBitsToFloat((int) (intrinsicSize >> 32)) : Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
        float height = isHeightSpecified(intrinsicSize) ? Float.intBitsToFloat((int) (intrinsicSize & 0xffffffffL)) : Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL));
        long srcSize = ColorUtil.packSize((((long) Float.floatToRawIntBits(width)) << 32) | (Float.floatToRawIntBits(height) & 0xffffffffL));
        // An empty draw area on either axis gives the zero size; otherwise srcSize is scaled by
        // contentScale's factor for fitting it into the draw area.
        long scaledSize = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) == 0.0f || Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) == 0.0f ? ColorUtil.companion.zero() : ScaleUtil.scale(srcSize, this.contentScale.computeScaleFactor(srcSize, drawScope.getSize()));
        AlignmentSpec alignment = this.alignment;
        int scaledWidth = Math.round(Float.intBitsToFloat((int) (scaledSize >> 32)));
        // align takes integer sizes, so the scaled and draw sizes are rounded and packed
        // width-high, height-low.
        long scaledIntSize = IntSizeUtil.pack((Math.round(Float.intBitsToFloat((int) (scaledSize & 0xffffffffL))) & 0xffffffffL) | (((long) scaledWidth) << 32));
        int drawWidth = Math.round(Float.intBitsToFloat((int) (drawScope.getSize() >> 32)));
        long offset = alignment.align(scaledIntSize, IntSizeUtil.pack((Math.round(Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL))) & 0xffffffffL) | (((long) drawWidth) << 32)), drawScope.getLayoutDirection());
        f = IntOffset.getX(offset);
        f2 = IntOffset.getY(offset);
        // The canvas shift lets the painter draw from its own origin; the finally block undoes it
        // even if painter.draw throws, so drawContent is not shifted.
        drawScope.getDrawContext().getCanvas().translate(f, f2);
        try {
            this.painter.draw(drawScope, scaledSize, this.alpha, this.colorFilter);
        } finally {
            drawScope.getDrawContext().getCanvas().translate(-f, -f2);
        }
        // Content is drawn after the painter, so it appears above it.
        drawScope.drawContent();
    }

    @Override
    public String toString() {
        return "PainterModifier(painter=" + this.painter + ", sizeToIntrinsics=" + this.sizeToIntrinsics + ", alignment=" + this.alignment + ", alpha=" + this.alpha + ", colorFilter=" + this.colorFilter + ")";
    }
}
