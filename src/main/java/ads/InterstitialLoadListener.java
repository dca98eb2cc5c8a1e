/*
 * Receives interstitial load results for InterstitialAdManager. Errors are logged and tracked, and
 * each fully cached ad is stored on the manager and tracked as cached. The load callback and the
 * cached callback without an ad only log.
 */
package ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dorlarex.wz.thinkevent.AdType;

import events.AdEvents;

import logger.AppLog;

public final class InterstitialLoadListener implements TTAdNative.FullScreenVideoAdListener {
  public final InterstitialAdManager manager;

  public InterstitialLoadListener(InterstitialAdManager manager) {
    this.manager = manager;
  }

  @Override public final void onError(int code, String message) {
    AppLog.log("InterstitialFull onError code = " + code + " msg = " + message);
    AdEvents.trackError("103611720", AdType.inter, message, code);
  }

  @Override public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
    AppLog.log("InterstitialFull onFullScreenVideoLoaded");
  }

  @Override public final void onFullScreenVideoCached() {
    AppLog.log("InterstitialFull onFullScreenVideoCached");
  }

  @Override public final void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
    AppLog.log("InterstitialFull onFullScreenVideoCached");
    // The first cached ad fills the empty cachedAd slot. While that slot is taken, a new arrival
    // goes to pendingAd and replaces any ad already there.
    if (manager.cachedAd == null) {
      manager.cachedAd = ttFullScreenVideoAd;
    } else {
      manager.pendingAd = ttFullScreenVideoAd;
    }
    AdEvents.track("dx_ad_cached", "103611720", AdType.inter);
  }
}
