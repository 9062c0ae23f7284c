/*
 * Helpers that treat the SegmentMarkers.closed() sentinel as "no segment". toSegment casts any
 * other non-null value to LinkedSegment, and for the sentinel it calls ErrorsKt.error;
 * isEmptySegment checks for the sentinel by identity.
 */
package unnamed;

public abstract class SegmentUtils {
    public static final LinkedSegment toSegment(Object obj) {
        if (obj != SegmentMarkers.closed()) {
            obj.getClass();
            return (LinkedSegment) obj;
        }
        ErrorsKt.error("Does not contain segment");
        return null;
    }

    public static final boolean isEmptySegment(Object obj) {
        return obj == SegmentMarkers.closed();
    }

    public static Object identity(Object x) {
        return x;
    }
}
