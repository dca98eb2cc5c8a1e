// Part of the stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here
// serves: see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class TTAdNative {

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, error -> listener.onError(error.getCode(), error.getMsg()), () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTFeedAd(context, slot.codeId));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, error -> listener.onError(error.getCode(), error.getMsg()), () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context, slot.codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        answer(slot, listener::onSplashLoadFail, () -> {
            CSJSplashAd ad = new CSJSplashAd(context, slot.codeId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    /** On the main thread: the load for a slot code of digits, an error for any other. */
    private static void answer(AdSlot slot, java.util.function.Consumer<CSJAdError> fail, Runnable load) {
        TTAdSdk.MAIN.post(() -> {
            if (slot.codeId != null && slot.codeId.matches("\\d+")) {
                load.run();
            } else {
                fail.accept(new CSJAdError(40006, "invalid slot code: " + slot.codeId));
            }
        });
    }
}
