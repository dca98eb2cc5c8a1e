/*
 * Fixed mediation request info for splash ads, naming the network and the code id.
 */
package ads;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

public final class SplashRequestInfo extends MediationSplashRequestInfo {
  public SplashRequestInfo() {
    super("pangle", "103611534", "YOUR_PANGLE_APP_ID", "");
  }
}
