/*
 * Helpers that read rotation from ExifInfo and decide, per OrientationPolicy and MIME type,
 * whether an image should be rotated.
 */
package unnamed;

import java.util.Set;

public abstract class ImageRotationUtils {

    public static final boolean hasRotation(ExifInfo exif) {
        return exif.getRotationDegrees() > 0;
    }

    public static final boolean hasSidewaysRotation(ExifInfo exif) {
        // Only quarter turns, which swap width and height, count; 180 does not.
        return exif.getRotationDegrees() == 90 || exif.getRotationDegrees() == 270;
    }

    public static final boolean shouldRotate(OrientationPolicy policy, String mimeType) {
        // RESPECT_ALL rotates everything and IGNORE nothing. RESPECT_PERFORMANCE rotates only
        // listed MIME types and treats a null type as no.
        switch (policy) {
            case RESPECT_PERFORMANCE:
                return mimeType != null && rotatableMimeTypes.contains(mimeType);
            case IGNORE:
                break;
            case RESPECT_ALL:
                return true;
            default:
                WhenMatching.failNoBranch();
                break;
        }
        return false;
    }

    public static final Set rotatableMimeTypes = SetFactory.setOf(new String[]{"image/jpeg", "", "image/heic", "image/heif"});
}
