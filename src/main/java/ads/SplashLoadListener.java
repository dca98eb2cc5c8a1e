/*
 * Receives splash load and render results for SplashLoader. A load or render failure tells the
 * callback to finish, and a load success calls its onSuccess. A render success stores the ad on
 * the loader, attaches a SplashInteractionListener and moves the splash view into the container.
 * The callback and the container may be null, and this class checks each before using it.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dorlarex.wz.thinkevent.AdType;

import events.AdEvents;

import logger.AppLog;

public final class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
  public final SplashLoader manager;
  public final ViewGroup container;
  public final SplashLoader.SplashCallback callback;

  public SplashLoadListener(SplashLoader manager, FrameLayout container,
      SplashLoader.SplashCallback callback) {
    this.manager = manager;
    this.container = container;
    this.callback = callback;
  }

  @Override public final void onSplashLoadFail(CSJAdError csjAdError) {
    AppLog.log("onSplashLoadFail" + csjAdError.getMsg() + " code = " + csjAdError.getCode());
    if (callback != null) {
      callback.finish();
    }
    AdEvents.trackError("103611534", AdType.splash, csjAdError.getMsg(),
        csjAdError.getCode());
  }

  @Override public final void onSplashLoadSuccess(CSJSplashAd splashAd) {
    AppLog.log("onSplashLoadSuccess");
    if (callback != null) {
      callback.onSuccess();
    }
    AdEvents.track("dx_ad_cached", "103611534", AdType.splash);
  }

  @Override
  public final void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
    AppLog.log("onSplashRenderFail" + csjAdError.getMsg());
    if (callback != null) {
      callback.finish();
    }
  }

  @Override public final void onSplashRenderSuccess(CSJSplashAd splashAd) {
    AppLog.log("onSplashRenderSuccess");
    // Stored before the container check, so the loader holds the ad even when it is not shown
    // here.
    manager.splashAd = splashAd;
    if (container != null) {
      splashAd.setSplashAdListener(new SplashInteractionListener(manager, callback));
      //开发者将SplashView加到自定义view里面
      View mSplashView = splashAd.getSplashView();
      // The splash view can have only one parent, so it is detached from any current one before it
      // is added. removeAllViews also clears whatever the container showed before.
      final ViewParent parent = mSplashView.getParent();
      if (parent != null) {
        if (parent instanceof ViewGroup) {
          ViewGroup group = (ViewGroup) parent;
          group.removeView(mSplashView);
        }
      }

      container.removeAllViews();
      //加载到自己的容器
      container.addView(mSplashView);
    }
  }
}
