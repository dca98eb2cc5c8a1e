// Part of the stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here
// serves: see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public final class TTFeedAd extends BlankAd {
    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    public MediationNativeManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /** Renders on the main thread; the listener gets the plain view. */
    public void render() {
        TTAdSdk.MAIN.post(() -> renderListener.onRenderSuccess(view, view.getWidth(), view.getHeight(), true));
    }

    public View getAdView() {
        return view;
    }

    @Override
    void onShown() {
        if (renderListener != null) renderListener.onAdShow();
    }
}
