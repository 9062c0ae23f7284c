/*
 * Accepts a text frame only when its id is "TLEN"; objects that are not a TextFrame fail the cast.
 */
package unnamed;

public final class Id3TlenFilter implements ObjectFilter {
    public static final Id3TlenFilter INSTANCE = new Id3TlenFilter();

    @Override
    public final boolean apply(Object obj) {
        Id3Frame frame = (TextFrame) obj;
        int i = Id3Support.defaultFlags;
        return frame.id.equals("TLEN");
    }
}
