package com.dorlarex.wz.ui.dialog;

/**
 * Type that Hilt_CashPayoutsPopup.inject casts its generated component to.
 */
public interface CashPayoutsPopupInjector {
    void injectCashPayoutsPopup();
}
