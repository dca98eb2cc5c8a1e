/*
 * Forwards a click to one of five static handlers on an activity, popup or fragment, chosen by the
 * index given at construction. The target is cast to the type that index expects, and a mismatched
 * target makes the cast throw ClassCastException.
 */
package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.ui.dialog.AlipayAuthFailPopup;
import com.dorlarex.wz.ui.dialog.WechatPayCashSuccessPopup;
import com.dorlarex.wz.ui.faketabs.FakeHomeFragment2;

public final class ContactWishClickDispatcher implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ContactWishClickDispatcher(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                ContactUsActivity.onViewClick((ContactUsActivity) target, view);
                return;
            case 1:
                WishDetailActivity.onViewClick((WishDetailActivity) target, view);
                return;
            case 2:
                AlipayAuthFailPopup.handleGetClick((AlipayAuthFailPopup) target, view);
                return;
            case 3:
                WechatPayCashSuccessPopup.closeClick((WechatPayCashSuccessPopup) target, view);
                return;
            // Any index other than 0 to 3 falls through to this branch, so target must then be a
            // FakeHomeFragment2.
            default:
                FakeHomeFragment2.onActionClick((FakeHomeFragment2) target, view);
                return;
        }
    }

}
