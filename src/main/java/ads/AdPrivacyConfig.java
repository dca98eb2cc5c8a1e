/*
 * Mediation privacy settings that leave personalized ads unlimited and turn programmatic
 * recommendation on.
 */
package ads;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public final class AdPrivacyConfig extends MediationPrivacyConfig {
  @Override public final boolean isLimitPersonalAds() {
    return false;
  }

  @Override public final boolean isProgrammaticRecommend() {
    return true;
  }
}
