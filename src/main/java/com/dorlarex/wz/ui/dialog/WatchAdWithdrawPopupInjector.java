package com.dorlarex.wz.ui.dialog;

/**
 * Type that Hilt_WatchAdWithdrawPopup.inject casts its generated component to.
 */
public interface WatchAdWithdrawPopupInjector {
    void injectWatchAdWithdrawPopup();
}
