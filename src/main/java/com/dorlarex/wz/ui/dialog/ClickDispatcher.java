package com.dorlarex.wz.ui.dialog;

import android.view.View;

/**
 * Click listener of the agreement popup: index 0 is its privacy link, 3 its consent button.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int index;
    public final AgreementPopup popup;

    public ClickDispatcher(int index, AgreementPopup popup) {
        this.index = index;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                AgreementPopup.handlePrivacyClick(popup, view);
                break;
            case 3:
                AgreementPopup.handleConsentClick(popup, view);
                break;
        }
    }
}
