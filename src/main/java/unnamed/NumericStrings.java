/*
 * Character tests plus a shortener for signed, zero-padded numeric fields. The three
 * trimLeadingZerosBy wrappers null-check their argument through getClass, then pass a fixed length
 * of 12, 6 or 3 to trimLeadingZeros.
 */
package unnamed;

public abstract class NumericStrings {
    public static final int asciiDigitToInt(char c) {
        // '0' is 48, so '7' gives 7; any other character gives a value outside 0 to 9.
        return c - 48;
    }

    public static final boolean isAsciiDigit(char c) {
        // ':' is the character after '9', so this accepts exactly '0' through '9'.
        return '0' <= c && c < ':';
    }

    public static final String trimLeadingZerosBy12(String $this$trimLeadingZerosBy3) {
        $this$trimLeadingZerosBy3.getClass();
        return trimLeadingZeros($this$trimLeadingZerosBy3, 12);
    }

    public static final String trimLeadingZerosBy6(String $this$trimLeadingZerosBy3) {
        $this$trimLeadingZerosBy3.getClass();
        return trimLeadingZeros($this$trimLeadingZerosBy3, 6);
    }

    // Shortens a signed, zero-padded leading field so that its last ten characters before the first '-' remain.
    public static final String trimLeadingZeros(String $this$trimLeadingZeros, int inputLength) {
        // Strings shorter than the given length plus 12 are returned unchanged.
        if ($this$trimLeadingZeros.length() < inputLength + 12) {
            return $this$trimLeadingZeros;
        }
        char first = $this$trimLeadingZeros.charAt(0);
        if (first == '+' || first == '-') {
            int index = kotlin.text.StringsKt.indexOf($this$trimLeadingZeros, '-', 1, false);
            // An index below 12 includes -1, which means no later '-' was found, so the string is
            // returned as is.
            if (index < 12) {
                return $this$trimLeadingZeros;
            }
            int i = 0;
            while ($this$trimLeadingZeros.charAt(i + 1) == '0') {
                i++;
            }
            // Worked example with length 3: "+0000000001234-05" has its '-' at index 14 and nine
            // zeros after the sign, so index - i is 5. Characters 1 to 3 are removed, giving
            // "+0000001234-05".
            return index - i >= 12 ? $this$trimLeadingZeros : kotlin.text.StringsKt.removeRange($this$trimLeadingZeros, 1, index - 10).toString();
        }
        return $this$trimLeadingZeros;
    }

    public static final String trimLeadingZerosBy3(String $this$trimLeadingZerosBy3) {
        $this$trimLeadingZerosBy3.getClass();
        return trimLeadingZeros($this$trimLeadingZerosBy3, 3);
    }
}
