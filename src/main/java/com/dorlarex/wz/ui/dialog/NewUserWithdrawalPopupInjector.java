package com.dorlarex.wz.ui.dialog;

/**
 * Type that Hilt_NewUserWithdrawalPopup.inject casts its generated component to.
 */
public interface NewUserWithdrawalPopupInjector {
    void injectNewUserWithdrawalPopup();
}
