package com.dorlarex.wz.ui.activity;

/**
 * Type that Hilt_LuckyWithdrawalActivity.inject casts its generated component to.
 */
public interface LuckyWithdrawalActivityInjector {
    public abstract void injectLuckyWithdrawalActivity();
}
