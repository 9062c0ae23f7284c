/*
 * Keeps a process-wide audio mode and registers a receiver for HDMI audio plug broadcasts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

public abstract class HdmiAudioMonitor {
  /**
   * Starts at 2. setAudioMode overwrites it with no range check.
   */
  public static int audioMode = 2;

  public static void setAudioMode(final int audioMode) {
    HdmiAudioMonitor.audioMode = audioMode;
  }

  public static void registerHdmiReceiver(Context context) {
    IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);
    BroadcastReceiver receiver = new HdmiAudioPlugReceiver();
    // Each call registers a new receiver instance, so repeated calls add more than one receiver.
    context.registerReceiver(receiver, intentFilter);
  }

  // Only CTV devices use the stored mode; all others get 2.
  public static int resolveAudioMode() {
    // The device type is fetched again on every call rather than cached.
    DeviceType deviceType = DeviceTypeProvider.getDeviceType();
    final boolean isCtv = deviceType == DeviceType.CTV;
    return isCtv ? audioMode : 2;
  }
}
