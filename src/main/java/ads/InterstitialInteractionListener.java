/*
 * Reacts to playback events of an interstitial ad owned by InterstitialAdManager. On show it
 * records the ecpm info on the manager, tracks and reports it, then starts the next load with the
 * stored activity. On close it tracks the close with that info, then destroys and clears the
 * cached ad. The other events are only logged.
 */
package ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.dorlarex.wz.thinkevent.AdType;

import events.AdEvents;

import logger.AppLog;

public final class InterstitialInteractionListener
    implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
  public final InterstitialAdManager manager;
  public final Activity activity;

  public InterstitialInteractionListener(InterstitialAdManager manager, Activity activity) {
    this.manager = manager;
    this.activity = activity;
  }

  @Override public final void onAdClose() {
    AppLog.log("InterstitialFull onAdClose");
    // Skipped when no show has recorded ecpm info on the manager yet.
    if (manager.showEcpm != null) {
      AdEvents.trackEcpm("dx_ad_close", "103611720", AdType.inter,
          manager.showEcpm.getEcpm(),
          manager.showEcpm.getSdkName(),
          manager.showEcpm.getSlotId(),
          manager.showEcpm.getRequestId(),
          "激励弹窗关闭-插半屏");
    }
    // Clearing cachedAd lets the load listener put the next cached ad there instead of in
    // pendingAd. It is cleared only when a mediation manager exists.
    if (manager.cachedAd != null && manager.cachedAd.getMediationManager() != null) {
      manager.cachedAd.getMediationManager().destroy();
      manager.cachedAd = null;
    }
  }

  @Override public final void onAdShow() {
    AppLog.log("InterstitialFull onAdShow");
    // Reads the cached ad directly, so cachedAd must be set when the ad shows.
    final MediationBaseManager mediationManager = manager.cachedAd.getMediationManager();
    final MediationAdEcpmInfo showEcpm;
    if (mediationManager != null && mediationManager.getShowEcpm() != null) {
      showEcpm = mediationManager.getShowEcpm();
    } else {
      // An empty info object lets the tracking and reporting calls below run when no mediation
      // manager or no show ecpm info exists.
      showEcpm = new MediationAdEcpmInfo();
    }
    manager.showEcpm = showEcpm;
    AdEvents.trackEcpm("dx_ad_show", "103611720", AdType.inter,
        showEcpm.getEcpm(),
        manager.showEcpm.getSdkName(),
        manager.showEcpm.getSlotId(),
        manager.showEcpm.getRequestId(),
        "激励弹窗关闭-插半屏");
    manager.userViewModel.reportEcpm(
        manager.showEcpm.getSdkName(), "103611720", manager.showEcpm.getEcpm(), AdType.inter.value);

    // Requests the next ad as soon as this one shows, so another can be cached by the time this
    // one closes.
    manager.load(activity);
  }

  @Override public final void onAdVideoBarClick() {
    AppLog.log("InterstitialFull onAdVideoBarClick");
  }

  @Override public final void onSkippedVideo() {
    AppLog.log("InterstitialFull onSkippedVideo");
  }

  @Override public final void onVideoComplete() {
    AppLog.log("InterstitialFull onVideoComplete");
  }
}
