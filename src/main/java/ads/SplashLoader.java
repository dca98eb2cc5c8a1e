package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.ui.viewmodels.UserViewModel;

import events.AdEvents;

/**
 * Loads a splash ad into a container. The splash listeners keep the shown ad, its ecpm and the
 * extra reported with it here.
 */
public final class SplashLoader {

  /** What the screen showing the splash hears: the ad shown, then the splash over (closed or failed). */
  public interface SplashCallback {
    void onAdShow();

    void finish();

    /** The splash loaded; it shows once rendered. */
    default void onSuccess() {
    }
  }

  @SuppressLint("StaticFieldLeak")
  private static SplashLoader instance;

  public CSJSplashAd splashAd;
  public MediationAdEcpmInfo showEcpm;
  /** Reported with the splash's show and close: the slot code it was asked for. */
  public String extra = "";
  public UserViewModel userViewModel;

  public static SplashLoader instance() {
    if (instance == null) {
      instance = new SplashLoader();
    }
    return instance;
  }

  /** Asks for a splash of adId as wide as the screen and as tall as it below the status bar. */
  public void show(Activity activity, String adId, int width, int statusBarHeight, FrameLayout container,
      SplashCallback callback) {
    extra = adId;
    int height = activity.getResources().getDisplayMetrics().heightPixels - statusBarHeight;
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(adId)
        .setImageAcceptedSize(width, height)
        .setMediationAdSlot(new MediationAdSlot.Builder()
            .setMediationSplashRequestInfo(new SplashRequestInfo())
            .build())
        .build();
    AdEvents.track("dx_ad_request", adId, AdType.splash);
    TTAdSdk.getAdManager().createAdNative(activity)
        .loadSplashAd(adSlot, new SplashLoadListener(this, container, callback), 3500);
  }
}
