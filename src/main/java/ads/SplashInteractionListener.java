/*
 * Handles the show and close events of a rendered splash ad for SplashLoader. Show notifies the
 * callback, records the ad's ecpm info on the loader, then tracks and reports it. Close notifies
 * the callback first, tracks the close with the recorded info and the loader's extra value, and
 * destroys the splash ad's mediation manager.
 */
package ads;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.dorlarex.wz.thinkevent.AdType;

import events.AdEvents;

import logger.AppLog;

public final class SplashInteractionListener implements CSJSplashAd.SplashAdListener {

  public final SplashLoader manager;
  public final SplashLoader.SplashCallback callback;

  public SplashInteractionListener(SplashLoader manager, SplashLoader.SplashCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override public final void onSplashAdClick(CSJSplashAd ad) {
    AppLog.log("onSplashAdClick");
  }

  /**
   * The callback is told to finish before the tracking and cleanup below run.
   */
  @Override public final void onSplashAdClose(CSJSplashAd ad, int type) {
    AppLog.log("onSplashAdClose");
    callback.finish();
    if (manager.showEcpm != null) {
      AdEvents.trackEcpm("dx_ad_close", "103611534", AdType.splash,
          manager.showEcpm.getEcpm(),
          manager.showEcpm.getSdkName(),
          manager.showEcpm.getSlotId(),
          manager.showEcpm.getRequestId(),
          manager.extra);
    }
    // Only the mediation manager is destroyed; splashAd itself stays assigned on the loader.
    if (manager.splashAd != null && manager.splashAd.getMediationManager() != null) {
      manager.splashAd.getMediationManager().destroy();
    }
  }

  @Override public final void onSplashAdShow(CSJSplashAd ad) {
    AppLog.log("onSplashAdShow");
    callback.onAdShow();
    final MediationAdEcpmInfo showEcpm;
    final MediationBaseManager mediationManager = ad.getMediationManager();
    if (mediationManager != null && mediationManager.getShowEcpm() != null) {
      showEcpm = mediationManager.getShowEcpm();
    } else {
      // An empty info object keeps the tracking and reporting below working when no mediation
      // manager or no show ecpm info exists.
      showEcpm = new MediationAdEcpmInfo();
    }
    manager.showEcpm = showEcpm;
    AdEvents.trackEcpm("dx_ad_show", "103611534", AdType.splash,
        showEcpm.getEcpm(),
        manager.showEcpm.getSdkName(),
        manager.showEcpm.getSlotId(),
        manager.showEcpm.getRequestId(),
        manager.extra);
    // userViewModel on the loader must be set before a show, because it is used here without a
    // null check.
    manager.userViewModel.reportEcpm(manager.showEcpm.getSdkName(), "103611534", manager.showEcpm.getEcpm(),
        AdType.splash.value);
  }
}
