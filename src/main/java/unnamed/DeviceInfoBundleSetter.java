/*
 * Puts the held bundle under "android_mem_info" in the "device" sub-bundle of each bundle passed
 * in, then stores that sub-bundle back under "device".
 */
package unnamed;

import android.os.Bundle;

public final class DeviceInfoBundleSetter implements Consumer {
  public final Bundle deviceInfo;

  public DeviceInfoBundleSetter(Bundle deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  @Override
  public final void accept(Object obj) {
    Bundle bundle = (Bundle) obj;
    final Bundle device = BundleUtils.getOrCreateBundle(bundle, "device");
    device.putBundle("android_mem_info", this.deviceInfo);
    bundle.putBundle("device", device);
  }
}
