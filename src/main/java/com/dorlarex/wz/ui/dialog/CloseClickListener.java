/*
 * Forwards a click to AlipayAuthFailPopup.handleCloseClick with its popup and view, but only when
 * built with index 0; with any other index, clicks are ignored.
 */
package com.dorlarex.wz.ui.dialog;

import android.view.View;

/**
 * Click listener of AlipayAuthFailPopup's close button (index 0).
 */
public final class CloseClickListener implements View.OnClickListener {
    public final int index;
    public final AlipayAuthFailPopup popup;

    public CloseClickListener(int index, AlipayAuthFailPopup popup) {
        this.index = index;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        if (index == 0) {
            AlipayAuthFailPopup.handleCloseClick(popup, view);
        }
    }
}
