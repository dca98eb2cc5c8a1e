/*
 * Holds the state for full-screen interstitial ads of one code id. load requests a muted ad and
 * creates new load and interaction listeners tied to this manager and the given activity. The load
 * listener fills cachedAd, or pendingAd when one is already cached. The interaction listener
 * records showEcpm, reports through userViewModel and starts a new load after each show.
 */
package ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.ui.viewmodels.UserViewModel;

import events.AdEvents;

public final class InterstitialAdManager {
  public InterstitialLoadListener loadListener;
  public InterstitialInteractionListener interactionListener;
  public TTFullScreenVideoAd cachedAd;
  public TTFullScreenVideoAd pendingAd;
  public MediationAdEcpmInfo showEcpm;

  /**
   * Must be assigned before an ad shows, because the show callback reports through it without a
   * null check.
   */
  public UserViewModel userViewModel;
  public static InterstitialAdManager instance;

  public final void load(Activity activity) {
    final String codeId = "103611720";
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(codeId)
        .setOrientation(1)
        .setMediationAdSlot(new MediationAdSlot.Builder()
            .setMuted(true)
            .setVolume(0.7f)
            .setBidNotify(true)
            .build())
        .build();
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    loadListener = new InterstitialLoadListener(this);
    interactionListener = new InterstitialInteractionListener(this, activity);
    AdEvents.track("dx_ad_request", codeId, AdType.inter);
    mTTAdNative.loadFullScreenVideoAd(adSlot, loadListener);
  }
}
