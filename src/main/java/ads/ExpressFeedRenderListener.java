/*
 * Handles render and show events for one feed ad that NativeFeedAdManager set up for express
 * rendering. A successful render moves the ad's view into the given container and makes it
 * visible. A show records the ecpm info on the manager, tracks and reports it under a code id
 * picked by index, and stores the ecpm in preferences. A render failure stores a default of 10 in
 * the same preference the feed load listeners write.
 */
package ads;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.utils.SpUtils;

import events.AdEvents;

import logger.AppLog;

public final class ExpressFeedRenderListener implements MediationExpressRenderListener {
  public final NativeFeedAdManager manager;
  public final TTFeedAd ad;
  /**
   * Picks the code id the show is tracked under: 1 maps to one code, and any other value maps to
   * the other.
   */
  public final int index;
  public final ViewGroup container;

  public ExpressFeedRenderListener(NativeFeedAdManager manager, TTFeedAd ad, int index,
      FrameLayout container) {
    this.manager = manager;
    this.ad = ad;
    this.index = index;
    this.container = container;
  }

  @Override public final void onAdClick() {
    AppLog.log("feed express click");
  }

  @Override public final void onAdShow() {
    AppLog.log("feed express show");

    final MediationAdEcpmInfo showEcpm;
    final MediationBaseManager mediationManager = ad.getMediationManager();
    if (mediationManager != null && mediationManager.getShowEcpm() != null) {
      showEcpm = mediationManager.getShowEcpm();
    } else {
      // An empty info object keeps the tracking calls below from receiving null when no mediation
      // manager or no show ecpm info exists.
      showEcpm = new MediationAdEcpmInfo();
    }

    // Kept on the shared manager, so later reads of the manager see the info from the most recent
    // show.
    manager.showEcpm = showEcpm;
    final String codeId;
    if (index == 1) {
      codeId = "103611100";
    } else {
      codeId = "103611641";
    }
    AdEvents.trackEcpm("dx_ad_show", codeId, AdType.nativeAd,
        showEcpm.getEcpm(),
        manager.showEcpm.getSdkName(),
        manager.showEcpm.getSlotId(),
        manager.showEcpm.getRequestId(),
        "");
    manager.userViewModel.reportEcpm(manager.showEcpm.getSdkName(), codeId, manager.showEcpm.getEcpm(),
        AdType.nativeAd.value);
    // Reads the mediation manager again instead of using the empty fallback, so when no show info
    // exists the preference keeps its earlier value.
    MediationBaseManager adManager = ad.getMediationManager();
    if (adManager != null) {
      MediationAdEcpmInfo adEcpm = adManager.getShowEcpm();
      if (null != adEcpm) {
        String ecpm = adEcpm.getEcpm();
        if (!TextUtils.isEmpty(ecpm)) {
          // The parsed ecpm is divided by 100 before it is stored, so "1500" becomes 15.0. A
          // non-numeric string throws NumberFormatException here.
          float f = Float.parseFloat(ecpm);
          SpUtils.putFloat("sp_last_feed_ecpm", f / 100f);
        }
      }
    }
  }

  @Override public final void onRenderFail(View view, String msg, int errCode) {
    SpUtils.putFloat("sp_last_feed_ecpm", 10f);
    AppLog.log("feed express render fail, errCode: " + errCode + ", errMsg: " + msg);
  }

  @Override public final void onRenderSuccess(View view, float v, float v1, boolean b) {
    AppLog.log("feed express render success");
    View mExpressView = ad.getAdView();
    mExpressView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // A view can have only one parent, so it is detached from any current one first; addView would
    // otherwise throw IllegalStateException.
    ViewParent container = mExpressView.getParent();
    if (container instanceof ViewGroup) {
      ((ViewGroup) container).removeView(mExpressView);
    }

    this.container.removeAllViews();
    this.container.addView(mExpressView);
    this.container.setVisibility(View.VISIBLE);
  }
}
