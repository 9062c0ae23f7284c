package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

public abstract class CheckedTextViewCompat {

    /**
     * 返回 {@link CheckedTextView} 的检查标记可绘制对象。
     *
     * @param view 要读取的 {@link CheckedTextView}。
     */
    public static Drawable getCheckMarkDrawable(CheckedTextView view) {
        return view.getCheckMarkDrawable();
    }

    /**
     * 设置 {@link CheckedTextView} 检查标记的色调列表。
     *
     * @param view 目标 {@link CheckedTextView}。
     * @param checkMarkTintList 要应用到检查标记的色调。
     */
    public static void setCheckMarkTintList(CheckedTextView view, ColorStateList checkMarkTintList) {
        view.setCheckMarkTintList(checkMarkTintList);
    }

    /**
     * 设置 {@link CheckedTextView} 检查标记的色调模式。
     *
     * @param view 目标 {@link CheckedTextView}。
     * @param checkMarkTintMode 用于应用检查标记色调的 {@link PorterDuff.Mode}。
     */
    public static void setCheckMarkTintMode(CheckedTextView view, PorterDuff.Mode checkMarkTintMode) {
        view.setCheckMarkTintMode(checkMarkTintMode);
    }
}
