// Part of the stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here
// serves: see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CSJSplashAd extends BlankAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** The close type of a splash that counted down to its end. */
    public static final int CLOSE_COUNT_DOWN_OVER = 2;

    private SplashAdListener listener;

    CSJSplashAd(Context context, String codeId) {
        super(context, codeId);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        listener = splashAdListener;
    }

    public View getSplashView() {
        return view;
    }

    /** Shown once its view is on screen; closes when its countdown of SHOW_MILLIS ends. */
    @Override
    void onShown() {
        if (listener == null) return;
        listener.onSplashAdShow(this);
        TTAdSdk.MAIN.postDelayed(() -> listener.onSplashAdClose(this, CLOSE_COUNT_DOWN_OVER), TTAdSdk.SHOW_MILLIS);
    }
}
