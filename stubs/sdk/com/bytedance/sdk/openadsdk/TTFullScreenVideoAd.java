// Part of the stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here
// serves: see TTAdSdk.
package com.bytedance.sdk.openadsdk;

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

    TTFullScreenVideoAd(Context context, String codeId) {
        super(context, codeId);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    /** Never on screen: the app loads and caches full-screen ads but shows none. */
    @Override
    void onShown() {
    }
}
