package unnamed;

public abstract class SelectionHandles {
    public static final float SELECTION_HANDLE_WIDTH = hd2.h(25.0F);
    public static final float SELECTION_HANDLE_HEIGHT = hd2.h(25.0F);
    public static final df8 SELECTION_HANDLE_INFO = new df8("SelectionHandleInfo", null, 2, null);

    /**
     * Takes an offset packed as x in the high and y in the low 32 bits and moves it up by one.
     */
    public static final long offsetUpByOne(long offset) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) (offset & 0xffffffffL)) - 1.0F;
        long xBits = Float.floatToRawIntBits(x);
        return oa6.e(Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32);
    }

    public static final float getSelectionHandleHeight() {
        return SELECTION_HANDLE_HEIGHT;
    }

    public static final float getSelectionHandleWidth() {
        return SELECTION_HANDLE_WIDTH;
    }

    public static final df8 getSelectionHandleInfo() {
        return SELECTION_HANDLE_INFO;
    }

    public static final boolean isLtrEffective(br7 textDirection, boolean crossed) {
        return textDirection == br7.Ltr && !crossed || textDirection == br7.Rtl && crossed;
    }

    /**
     * Whether the handle is the left handle depends on the text direction at the handle and on
     * whether it is a start or end handle.
     */
    public static final boolean isLeftHandle(boolean isStartHandle, br7 textDirection, boolean crossed) {
        if (isStartHandle) {
            return isLtrEffective(textDirection, crossed);
        }
        return !isLtrEffective(textDirection, crossed);
    }
}
