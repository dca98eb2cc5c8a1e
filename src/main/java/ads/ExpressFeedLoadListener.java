/*
 * Receives the result of an ExpressFeedAdLoader request, and both outcomes clear the owner's
 * loading flag. A failure is logged, tracked as an error and stores 10 as the last feed ecpm. A
 * non-empty result is tracked as cached and appended to the owner's ads list.
 */
package ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.utils.SpUtils;

import events.AdEvents;

import java.util.List;

import logger.AppLog;

public final class ExpressFeedLoadListener implements TTAdNative.FeedAdListener {
  public final ExpressFeedAdLoader owner;

  public ExpressFeedLoadListener(ExpressFeedAdLoader owner) {
    this.owner = owner;
  }

  @Override public final void onError(int code, String message) {
    owner.loading = false;
    SpUtils.putFloat("sp_last_feed_ecpm", 10f);
    AppLog.log("feed load fail, errCode: " + code + ", errMsg: " + message);
    AdEvents.trackError("103611641", AdType.nativeAd, message, code);
  }

  @Override public final void onFeedAdLoad(List<TTFeedAd> adList) {
    owner.loading = false;
    // A null or empty list counts as a load with nothing to cache, so the ads list is left
    // untouched.
    if (null == adList || adList.size() <= 0) {
      AppLog.log("feed load success, but list is null");
      return;
    }
    AppLog.log("feed load success");
    AdEvents.track("dx_ad_cached", "103611641", AdType.nativeAd);
    owner.ads.addAll(adList);
  }
}
