/*
 * Supplies the ad SDK's device-data and privacy controller. It refuses Wi-Fi state, allows audio
 * recording, external writes and the Android ID, and leaves the MAC address to the base class. It
 * returns the OAID held in DeviceIds and builds a new AdPrivacyConfig on each mediation privacy
 * request.
 */
package ads;

import android.provider.Settings;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.dorlarex.wz.App;
import com.dorlarex.wz.utils.DeviceIds;

public final class AdCustomController extends TTCustomController {
  @Override public final boolean isCanUseWifiState() {
    return false;
  }

  @Override public final String getMacAddress() {
    return super.getMacAddress();
  }

  @Override public final String getDevOaid() {
    return DeviceIds.oaid;
  }

  @Override public final boolean isCanUsePermissionRecordAudio() {
    return true;
  }

  /**
   * Reads through the application context held in App.sContext, so that context must be set before
   * the SDK asks for the ID.
   */
  @Override public final String getAndroidId() {
    return Settings.System.getString(App.sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  @Override public final boolean isCanUseWriteExternal() {
    return true;
  }

  @Override public final boolean isCanUseAndroidId() {
    return true;
  }

  @Override public final IMediationPrivacyConfig getMediationPrivacyConfig() {
    return new AdPrivacyConfig();
  }
}
