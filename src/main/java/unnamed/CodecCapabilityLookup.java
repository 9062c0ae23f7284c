/*
 * Declares queries over media codecs: how many there are, whether any exist, codec info by index,
 * and whether a named codec supports a MIME type or format with given capabilities.
 */
package unnamed;

import android.media.MediaCodecInfo;

public interface CodecCapabilityLookup {
  boolean isCodecSupported(
      String codecName, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

  
  int getCodecCount();

  
  MediaCodecInfo getCodecInfoAt(int index);

  
  boolean isFormatSupported(
      String codecName, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

  
  boolean hasCodecs();
}
