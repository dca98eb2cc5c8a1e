package com.dorlarex.wz.ui.dialog;

/**
 * Type that Hilt_AlipayAuthPopup.inject casts its generated component to.
 */
public interface AlipayAuthPopupInjector {
    void injectAlipayAuthPopup();
}
