package unnamed;

import android.view.Surface;

/**
 * Decoder failure that is tied to the output surface; the surface may be null.
 */
public final class SurfaceException extends DecoderFailure {
   public SurfaceException(Throwable cause, DecoderInfo decoderInfo, Surface surface) {
      super(cause, decoderInfo);
      // The surface is only queried here; the results are not kept.
      System.identityHashCode(surface);
      if (surface != null) {
         surface.isValid();
      }
   }
}
