// Part of the stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here
// serves: see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTFullScreenVideoAd extends BlankAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context, String codeId) {
        super(context, codeId);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    /** Shows on the main thread, then plays to its end and closes after SHOW_MILLIS. */
    public void showFullScreenVideoAd(Activity activity) {
        TTAdSdk.MAIN.post(this::onShown);
    }

    @Override
    void onShown() {
        listener.onAdShow();
        TTAdSdk.MAIN.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        }, TTAdSdk.SHOW_MILLIS);
    }
}
