/*
 * Slides a view in from one side. It hides the view and moves it offscreen by its own measured
 * size in a 1 ms animation. It then animates the view back to zero translation while fading it in
 * over the system's long animation duration.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Application;
import android.graphics.Point;
import android.view.View;

public class SlideInAnimator {

    public enum SlideSide {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM;

        public static Point getOffset(SlideSide slideSide, View view) {
            return computeOffset(slideSide, view);
        }

        /**
         * Measures the view first, so its size is known even before layout, then returns one full
         * width or height toward the chosen side. For example, a 200 px wide view on LEFT gives
         * (-200, 0). The default branch mirrors TOP.
         */
        public static Point computeOffset(SlideSide slideSide, View view) {
            view.measure(-2, -2);
            switch (slideSide) {
                case LEFT:
                    return new Point(view.getMeasuredWidth() * (-1), 0);
                case RIGHT:
                    return new Point(view.getMeasuredWidth(), 0);
                case TOP:
                    return new Point(0, view.getMeasuredHeight() * (-1));
                case BOTTOM:
                    return new Point(0, view.getMeasuredHeight());
                default:
                    return new Point(0, view.getMeasuredHeight() * (-1));
            }
        }
    }

    public void animateIn(final Application app, final View view, SlideSide slideSide) {
        view.setAlpha(0.0f);
        Point offset = SlideSide.getOffset(slideSide, view);
        // The first animation only moves the view to its start offset. Its end listener starts the
        // visible slide and clears the listener with setListener(null), so the callback does not
        // fire again when the second animation ends.
        view.animate().translationX(offset.x).translationY(offset.y).setDuration(1L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                view.animate().translationX(0.0f).translationY(0.0f).alpha(1.0f).setDuration(app.getResources().getInteger(android.R.integer.config_longAnimTime)).setListener(null);
            }
        });
    }
}
