/*
 * Keeps a queue of feed ads for one code id and hands them out one at a time through pollAd. When
 * the queue runs low or is empty, pollAd starts a request for up to three ads.
 * NativeFeedLoadListener clears the loading flag and fills the ads list when a request returns.
 */
package ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dorlarex.wz.thinkevent.AdType;

import events.AdEvents;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

public final class FeedAdLoader {
  public NativeFeedLoadListener loadListener;
  public boolean loading;

  public final ArrayList ads = new ArrayList<>();

  @SuppressLint("StaticFieldLeak")
  public static FeedAdLoader instance;

  public final TTFeedAd pollAd(Activity activity) {
    // With two or more ads cached, the head is returned without loading. With exactly one, a load
    // starts and that last ad is still returned. With none, a load starts only if none is running
    // and null is returned, so callers must handle null.
    if (ads.size() > 0) {
      // Start loading more before the last cached ad is handed out.
      if (ads.size() == 1) {
        load(activity);
      }
      return (TTFeedAd) ads.remove(0);
    } else if (!loading) {
      load(activity);
    }
    return null;
  }

  public final void load(Activity activity) {
    float expressWidth =
        AutoSizeConfig.getInstance().getScreenWidth() * .694f / AutoSizeConfig.getInstance().getInitScaledDensity();


    // These sizes only feed the debug log below; the slot itself uses a fixed accepted width of
    // 270.
    float expressHeight =
        AutoSizeConfig.getInstance().getScreenWidth() * .471f / AutoSizeConfig.getInstance().getInitScaledDensity();

    Log.d("loadFeedAd", "loadFeedAd: width=" + expressWidth + "\theight=" + expressHeight);

    String adCode = "103611100";
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(adCode)
        .setExpressViewAcceptedSize(270, 0)
        .setAdCount(3)
        .build();
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    loading = true;
    loadListener = new NativeFeedLoadListener(this);
    AdEvents.track("dx_ad_request", adCode, AdType.nativeAd);
    mTTAdNative.loadFeedAd(adSlot, loadListener);
  }
}
