/*
 * Lazily created shared holder for feed ad rendering. renderAd hands an express ad to the SDK with
 * an ExpressFeedRenderListener, which writes the latest show ecpm here and reports through
 * userViewModel.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.dorlarex.wz.ui.viewmodels.UserViewModel;

public final class NativeFeedAdManager {
  @SuppressLint("StaticFieldLeak")
  public static NativeFeedAdManager instance;
  public MediationAdEcpmInfo showEcpm;

  public UserViewModel userViewModel;

  public static NativeFeedAdManager getInstance() {
    if (instance == null) {
      instance = new NativeFeedAdManager();
    }

    return instance;
  }

  public final void renderAd(Activity activity, FrameLayout container, TTFeedAd ad, int index) {
    // Missing inputs are ignored, and so are ads without an express mediation manager, so nothing
    // renders and no listener is attached in those cases.
    if (activity == null || container == null || ad == null) return;
    final MediationNativeManager mediationManager = ad.getMediationManager();

    if (mediationManager != null && mediationManager.isExpress()) {

      ad.setExpressRenderListener(new ExpressFeedRenderListener(this, ad, index, container));
      ad.render();
    }


  }
}
