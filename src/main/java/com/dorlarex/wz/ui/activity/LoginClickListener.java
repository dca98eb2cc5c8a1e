package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.ui.dialog.AgreementPopup;

/**
 * Click listener of the agreement popup's user-agreement link (index 2); target is the popup.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public LoginClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (index == 2) {
            AgreementPopup.handleUserAgreementClick((AgreementPopup) target, view);
        }
    }
}
