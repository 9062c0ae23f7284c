package unnamed;

// Concatenates the parts and throws them as an IllegalArgumentException.
public final class ErrorThrower {

    public static void fail(String prefix, int index, Object value, int length) {
        StringBuilder sb = new StringBuilder(prefix)
                .append(index)
                .append(value)
                .append(length);
        String message = sb.toString();
        throw new IllegalArgumentException(message.toString());
    }
}
