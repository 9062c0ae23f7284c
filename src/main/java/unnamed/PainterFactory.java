/*
 * Builds ImagePainter objects for a PixelImage; the default variant fills in each omitted argument
 * from its mask bit and then hands off to createPainter.
 */
package unnamed;

public abstract class PainterFactory {
    public static final ImagePainter createPainter(PixelImage image, long j, long j2, int i) {
        // The fourth constructor argument is passed as null.
        ImagePainter painter = new ImagePainter(image, j, j2, null);
        // Filter quality is applied after construction.
        painter.setFilterQuality(i);
        return painter;
    }

    // Bits 2, 4 and 8 of the mask select the default offset, size and quality.
    public static ImagePainter createDefaultPainter$default(PixelImage image, long j, long j2, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            j = PixelOffset.Companion.zero();
        }
        long j3 = j;
        if ((i2 & 4) != 0) {
            // Packs width into the upper 32 bits and height into the lower, so a 640 by 480 image
            // gives (640 << 32) | 480.
            j2 = PixelSize.fromPacked((((long) image.getWidth()) << 32) | (((long) image.getHeight()) & 0xffffffffL));
        }
        long j4 = j2;
        if ((i2 & 8) != 0) {
            // Without bit 8 the caller's quality value is used unchanged.
            i = SamplingQuality.Companion.getDefault();
        }
        return createPainter(image, j3, j4, i);
    }
}
