package com.dorlarex.wz.ui.dialog;

/**
 * Type that Hilt_AlipayWithdrawProcessingPopup.inject casts its generated component to.
 */
public interface AlipayWithdrawProcessingPopupInjector {
    void injectAlipayWithdrawProcessingPopup();
}
