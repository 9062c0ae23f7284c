package unnamed;

import android.widget.EditText;

/** Helper methods for EditText views. */
public abstract class EditTextUtils {
    /**
     * True when the view has any input type other than none, which is zero.
     */
    public static boolean hasInputType(EditText editText) {
        return ((editText.getInputType()) != 0) ;
    }
}
