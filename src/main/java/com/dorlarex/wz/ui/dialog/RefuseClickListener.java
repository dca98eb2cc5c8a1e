package com.dorlarex.wz.ui.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of the agreement popup's refuse button (index 0), which ends the activity.
 */
public final class RefuseClickListener implements View.OnClickListener {
    public final int index;
    public final AgreementPopup popup;
    public final Activity activity;

    public RefuseClickListener(int index, AgreementPopup popup, Activity activity) {
        this.index = index;
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (index == 0) {
            AgreementPopup.handleRefuseClick(popup, activity, view);
        }
    }
}
