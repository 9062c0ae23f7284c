/*
 * Keeps child views attached but out of layout: measuring gives 0 by 0, and layout, forced layout
 * and layout requests do nothing. Invalidation stops here instead of climbing to the parents.
 * drawChildWithLayer draws one child onto the canvas that ub.d obtains from an ip0 context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View group that neither measures nor lays out its children and only reports them
 * while childrenVisible is true.
 */
public abstract class HiddenChildrenViewGroup extends ViewGroup {
    public boolean childrenVisible;

    public HiddenChildrenViewGroup(Context context) {
        super(context);
        // Clipping is turned off because the group measures as zero size; otherwise children drawn
        // through it would be cut away.
        setClipChildren(false);
        setClipToPadding(false);
        setTag(hf7.a, Boolean.TRUE);
    }

    public final void drawChildWithLayer(ip0 drawContext, View child, long drawingTime) {
        super.drawChild(ub.d(drawContext), child, drawingTime);
    }

    @Override
    public void forceLayout() {}

    @Override
    public int getChildCount() {
        // While childrenVisible is false, the group reports no children, so ViewGroup logic that
        // loops by count skips them.
        if (childrenVisible) {
            return super.getChildCount();
        }
        return 0;
    }

    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        // Returning null ends the invalidation walk, so ancestors are not invalidated by changes
        // in a child.
        return null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void requestLayout() {}
}
