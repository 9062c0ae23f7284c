/*
 * Fills a platform CursorAnchorInfo.Builder with the selection, the insertion marker,
 * composing-text character bounds and, on newer API levels, handwriting and visibility info for a
 * text field. buildCursorAnchorInfo resets the builder and calls the other helpers according to
 * its boolean switches. Offsets from the text value are mapped through offsetMapping before the
 * layout is queried, while the builder receives the original offsets. Visibility flags come from
 * comparing each box with clipBounds, using containsPoint, which counts edges as inside.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.inputmethod.CursorAnchorInfo;

public abstract class CursorAnchorHelper {
    /**
     * Sizes the buffer from the transformed range and reads each original offset's box from its
     * mapped slot; with pStart 3 and a mapped offset of 5, the box is at buffer[8] through
     * buffer[11].
     */
    public static final CursorAnchorInfo.Builder addCharacterBounds(
            CursorAnchorInfo.Builder builder, int gStart, int gEnd,
            OffsetMapping offsetMapping, TextLayoutResult layoutResult, RectF2 clipBounds) {
        int pStart = offsetMapping.originalToTransformed(gStart);
        int pEnd = offsetMapping.originalToTransformed(gEnd);
        // four floats (left, top, right, bottom) per character
        float[] buffer = new float[(pEnd - pStart) * 4];
        // One call fills the boxes for the whole transformed range [pStart, pEnd).
        layoutResult.getMultiParagraph().fillBoundingBoxes(TextSelectionRange.pack(pStart, pEnd), buffer, 0);
        for (int i = gStart; i < gEnd; i++) {
            int pOffset = offsetMapping.originalToTransformed(i);
            int index = (pOffset - pStart) * 4;
            float left = buffer[index];
            float top = buffer[index + 1];
            float right = buffer[index + 2];
            float bottom = buffer[index + 3];
            RectF2 rect = new RectF2(left, top, right, bottom);
            // flags: 1 = has visible region, 2 = has invisible region, 4 = right-to-left
            int flags = 0;
            // Any overlap with the clip area marks the character as having a visible region.
            boolean clipped = clipBounds.overlaps(rect);
            if (clipped) {
                flags |= 1;
            }
            // Only when both the top-left and bottom-right corners lie inside the clip is the box
            // fully visible; a partly clipped character gets both flag 1 and flag 2.
            boolean inside = containsPoint(clipBounds, rect.left(), rect.top())
                    && containsPoint(clipBounds, rect.right(), rect.bottom());
            if (!inside) {
                flags |= 2;
            }
            boolean rtl = layoutResult.getDirectionAt(pOffset) == ResolvedTextDirection.Rtl;
            if (rtl) {
                flags |= 4;
            }
            // Bounds are reported at the original offset i, not the transformed one.
            builder.addCharacterBounds(i, rect.left(), rect.top(), rect.right(), rect.bottom(), flags);
        }
        return builder;
    }

    public static final CursorAnchorInfo buildCursorAnchorInfo(
            CursorAnchorInfo.Builder builder, TextFieldValue old, OffsetMapping offsetMapping,
            TextLayoutResult layoutResult, Matrix matrix, RectF2 clipBounds,
            RectF2 handwritingBounds, boolean showInsertionMarker, boolean showCharBounds,
            boolean showHandwriting, boolean showEditorBounds) {
        // The builder is passed in and may carry state from an earlier build, so it is cleared
        // first.
        builder.reset();
        builder.setMatrix(matrix);
        // Taking min and max yields start <= end even when the selection runs backwards.
        int selectionStart = TextRange.getMin(old.getSelection());
        builder.setSelectionRange(selectionStart, TextRange.getMax(old.getSelection()));
        if (showInsertionMarker) {
            addInsertionMarker(builder, selectionStart, offsetMapping, layoutResult, clipBounds);
        }
        if (showCharBounds) {
            TextRange comp = old.getComposition();
            int cStart = -1;
            if (comp != null) {
                cStart = TextRange.getMin(comp.packedValue());
            }
            TextRange comp2 = old.getComposition();
            int cEnd = -1;
            if (comp2 != null) {
                cEnd = TextRange.getMax(comp2.packedValue());
            }
            // The -1 defaults fail this test, so composing text is added only when a composition
            // exists and is non-empty.
            if (cStart >= 0 && cStart < cEnd) {
                CharSequence composingText = old.getText().subSequence(cStart, cEnd);
                builder.setComposingText(cStart, composingText);
                addCharacterBounds(builder, cStart, cEnd, offsetMapping, layoutResult, clipBounds);
            }
        }
        // Handwriting bounds need API 33 and visibility info API 34; on older devices these
        // switches are ignored.
        if (Build.VERSION.SDK_INT >= 33 && showHandwriting) {
            ApiTiramisuHelper.setHandwritingBounds(builder, handwritingBounds);
        }
        if (Build.VERSION.SDK_INT >= 34 && showEditorBounds) {
            ApiUpsideDownCakeHelper.setVisibilityInfo(builder, layoutResult, clipBounds);
        }
        return builder.build();
    }

    /**
     * Edges count as inside, so a point lying exactly on the right or bottom edge is contained.
     */
    public static final boolean containsPoint(RectF2 bounds, float x, float y) {
        boolean xInRange = x <= bounds.right() && bounds.left() <= x;
        if (xInRange) {
            return y <= bounds.bottom() && bounds.top() <= y;
        }
        return false;
    }

    public static final CursorAnchorInfo.Builder addInsertionMarker(
            CursorAnchorInfo.Builder builder, int gOffset, OffsetMapping offsetMapping,
            TextLayoutResult layoutResult, RectF2 clipBounds) {
        // A negative offset leaves the builder unchanged and adds no marker.
        if (gOffset < 0) return builder;
        int pOffset = offsetMapping.originalToTransformed(gOffset);
        RectF2 bounds = layoutResult.getBoundingBox(pOffset);
        // the layout width is packed into the upper 32 bits of the size
        float boundsX = RangesKt.coerceIn(bounds.left(), 0.0f, (int) (layoutResult.getSize() >> 32));
        boolean visibleTop = containsPoint(clipBounds, boundsX, bounds.top());
        boolean visibleBottom = containsPoint(clipBounds, boundsX, bounds.bottom());
        boolean rtl = layoutResult.getDirectionAt(pOffset) == ResolvedTextDirection.Rtl;
        int flags = 0;
        // A marker with only one end inside the clip gets both flag 1 and flag 2.
        if (visibleTop || visibleBottom) flags |= 1;
        if (!visibleTop || !visibleBottom) flags |= 2;
        if (rtl) flags |= 4;
        builder.setInsertionMarkerLocation(boundsX, bounds.top(), bounds.bottom(), bounds.bottom(), flags);
        return builder;
    }
}
