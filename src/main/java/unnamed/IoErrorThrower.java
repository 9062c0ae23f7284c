/*
 * Appends str1, pos, str2 and len2 in that order and throws the text as an IOException; len1 sets
 * only the builder's initial capacity, not the content.
 */
package unnamed;

import java.io.IOException;

public final class IoErrorThrower {

    public static void throwIoError(int len1, Object str1, int pos, Object str2, int len2) throws IOException {
        StringBuilder sb = new StringBuilder(len1);
        sb.append(str1);
        sb.append(pos);
        sb.append(str2);
        sb.append(len2);
        String message = sb.toString();
        throw new IOException(message);
    }
}
