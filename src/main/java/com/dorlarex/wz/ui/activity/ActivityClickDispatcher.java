/*
 * Routes one click to a static handler on an activity, popup or fragment, chosen by the index
 * fixed at construction. The target is cast to the type that index expects, so one listener class
 * serves eight handlers and each click makes exactly one call. A target whose type does not match
 * its index makes the cast throw ClassCastException.
 */
package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.ui.dialog.WithdrawAllErrorPopup;
import com.dorlarex.wz.ui.faketabs.FakeMeFragment2;
import com.dorlarex.wz.ui.faketabs.FakeToolFragment3;
import com.dorlarex.wz.ui.fragment.ChatFragment;
import com.dorlarex.wz.ui.fragment.SettingsFragment;

public final class ActivityClickDispatcher implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ActivityClickDispatcher(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                BatteryInfoActivity.onViewClick((BatteryInfoActivity) target, view);
                break;
            case 1:
                LoginActivity.onPrivacyPolicyClick((LoginActivity) target, view);
                break;
            case 2:
                WebViewActivity.onBackClick((WebViewActivity) target, view);
                break;
            case 3:
                WithdrawAllErrorPopup.onOkClick((WithdrawAllErrorPopup) target, view);
                break;
            case 4:
                FakeMeFragment2.onItemClick((FakeMeFragment2) target, view);
                return;
            case 5:
                FakeToolFragment3.onLayout2Click((FakeToolFragment3) target, view);
                break;
            case 6:
                ChatFragment.onButtonClick((ChatFragment) target, view);
                return;
            // Every index outside 0 to 6, negative ones included, reaches this branch, so target
            // must then be a SettingsFragment.
            default:
                SettingsFragment.onLogOutClick((SettingsFragment) target, view);
                return;
        }
    }
}
