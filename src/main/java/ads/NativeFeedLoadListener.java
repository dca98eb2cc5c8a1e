/*
 * Receives the result of a FeedAdLoader request, and both outcomes clear the owner's loading flag
 * so pollAd may start another request. A failure is logged, tracked as an error and stores 10 as
 * the last feed ecpm. A non-empty list is tracked and appended to the queue that pollAd takes
 * from.
 */
package ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.dorlarex.wz.thinkevent.AdType;
import com.dorlarex.wz.utils.SpUtils;

import events.AdEvents;

import java.util.List;

import logger.AppLog;

public final class NativeFeedLoadListener implements TTAdNative.FeedAdListener {
  public final FeedAdLoader owner;

  public NativeFeedLoadListener(FeedAdLoader owner) {
    this.owner = owner;
  }

  @Override
  public final void onError(int code, String message) {
    owner.loading = false;
    SpUtils.putFloat("sp_last_feed_ecpm", 10f);
    AppLog.log("feed load fail, errCode: " + code + ", errMsg: " + message);
    AdEvents.trackError("103611100", AdType.nativeAd, message, code);
  }

  @Override
  public final void onFeedAdLoad(List<TTFeedAd> adList) {
    owner.loading = false;
    if (null == adList || adList.size() <= 0) {
      AppLog.log("feed load success, but list is null");
      return;
    }
    AppLog.log("feed load success");
    AdEvents.track("dx_ad_cached", "103611100", AdType.nativeAd);
    owner.ads.addAll(adList);
  }
}
