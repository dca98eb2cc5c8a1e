/*
 * Requests up to three express feed ads for one code id, with the width sized to a share of the
 * screen. ExpressFeedLoadListener reports back into the loading flag and the ads list held here.
 */
package ads;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorlarex.wz.thinkevent.AdType;

import events.AdEvents;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

public final class ExpressFeedAdLoader {
  public ExpressFeedLoadListener loadListener;
  public boolean loading;

  public final ArrayList ads = new ArrayList<>();

  @SuppressLint("StaticFieldLeak")
  public static ExpressFeedAdLoader instance;

  public final void load(FragmentActivity activity) {
    // Width in density-independent units: 86.6% of the screen's pixel width divided by the initial
    // scaled density. For example, 1080 px at density 3 gives 1080 × 0.866 / 3 ≈ 311.8.
    float expressWidth =
        AutoSizeConfig.getInstance().getScreenWidth() * .866f / AutoSizeConfig.getInstance().getInitScaledDensity();

    String adCode = "103611641";
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(adCode)
        .setExpressViewAcceptedSize(expressWidth, 0)
        .setAdCount(3)
        .build();
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    // The flag is cleared only by the listener's onError or onFeedAdLoad.
    loading = true;
    loadListener = new ExpressFeedLoadListener(this);
    AdEvents.track("dx_ad_request", adCode, AdType.nativeAd);
    mTTAdNative.loadFeedAd(adSlot, loadListener);
  }
}
