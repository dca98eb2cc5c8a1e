/*
 * Forwards clicks for seven owners through one listener class. The stored selector chooses the
 * static handler, and the stored target is passed as its owner along with the clicked view.
 */
package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.ui.dialog.WechatAuthPopup;
import com.dorlarex.wz.ui.dialog.WithdrawalPopup;
import com.dorlarex.wz.ui.faketabs.FakeHomeFragment2;
import com.dorlarex.wz.ui.faketabs.FakeToolFragment;
import com.dorlarex.wz.ui.faketabs.activity.ToolActivity;
import com.dorlarex.wz.ui.fragment.HomeFragment;

// Routes a click to the static handler picked by selector, passing target as the owner.
public final class ViewClickDispatcher4 implements View.OnClickListener {

    public final Object target;
    public final int selector;

    public ViewClickDispatcher4(int selector, Object target) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        // Default covers 6 and every other value outside 0 to 5, routing them to
        // HomeFragment.onViewClick. The cast to the owner type happens on each click, so a
        // selector paired with the wrong target fails only when the view is tapped.
        switch (selector) {
            case 0:
                LuckyWithdrawalActivity.onViewClick((LuckyWithdrawalActivity) target, view);
                break;
            case 1:
                WechatAuthPopup.dismissClick((WechatAuthPopup) target, view);
                break;
            case 2:
                WithdrawalPopup.onViewClick((WithdrawalPopup) target, view);
                break;
            case 3:
                FakeHomeFragment2.onViewClick((FakeHomeFragment2) target, view);
                break;
            case 4:
                FakeToolFragment.onViewClick((FakeToolFragment) target, view);
                break;
            case 5:
                ToolActivity.onBackClick((ToolActivity) target, view);
                break;
            default:
                HomeFragment.onViewClick((HomeFragment) target, view);
                break;
        }
    }

}
