// Part of the stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here
// serves: see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

/** What the three kinds of ad share: a plain view that reports the ad shown once it is on screen. */
abstract class BlankAd {
    final MediationNativeManager mediationManager;
    final TextView view;
    private boolean shown;

    BlankAd(Context context, String codeId) {
        mediationManager = new MediationNativeManager(codeId);
        view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(120);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    abstract void onShown();
}
