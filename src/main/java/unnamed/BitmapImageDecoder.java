/*
 * Decodes an ImageDecoder.Source into a Bitmap and wraps it in a BitmapResource. The generic
 * handles and decode methods cast their Object source and pass it to the typed methods, so a
 * source of any other type fails with ClassCastException. Decoding passes the requested size and
 * options to a HeaderDecodedListener and logs the result at verbose level.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class BitmapImageDecoder implements ResourceDecoder {
    /**
     * One factory is created per decoder and given to every BitmapResource it returns.
     */
    public final ResourceFactory resourceFactory = new DefaultResourceFactory();

    @Override
    public boolean handles(Object source, DecodeOptions decodeOptions) {
        return handlesSource((ImageDecoder.Source) source, decodeOptions);
    }

    @Override
    public DecodedResource decode(Object source, int width, int height, DecodeOptions decodeOptions) throws IOException {
        return decodeSource((ImageDecoder.Source) source, width, height, decodeOptions);
    }

    public DecodedResource decodeSource(ImageDecoder.Source source, int width, int height, DecodeOptions decodeOptions) throws IOException {
        Bitmap bitmapDecodeBitmap = ImageDecoder.decodeBitmap(source, new HeaderDecodedListener(width, height, decodeOptions));
        // Level 2 is Log.VERBOSE, and the message is built only when that level is enabled for
        // this tag.
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Decoded [");
            sb.append(bitmapDecodeBitmap.getWidth());
            sb.append(bitmapDecodeBitmap.getHeight());
            sb.append("] for [");
            sb.append(width);
            sb.append(height);
            sb.append("]");
            Log.v("BitmapImageDecoder", sb.toString());
        }
        return new BitmapResource(bitmapDecodeBitmap, this.resourceFactory);
    }

    public boolean handlesSource(ImageDecoder.Source source, DecodeOptions decodeOptions) {
        // Accepts every source and option set, so there is no check before decodeSource runs.
        return true;
    }
}
