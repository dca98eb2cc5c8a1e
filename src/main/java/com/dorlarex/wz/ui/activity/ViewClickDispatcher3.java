/*
 * Serves six click owners with one listener class: the selector stored at construction chooses
 * which static handler receives the owner and the clicked view.
 */
package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.ui.dialog.WithdrawAllConfirmPopup;
import com.dorlarex.wz.ui.faketabs.FakeMeFragment;
import com.dorlarex.wz.ui.faketabs.FakeToolFragment3;
import com.dorlarex.wz.ui.fragment.ChatFragment;
import com.dorlarex.wz.ui.fragment.SettingsFragment;

// Routes a click to the static handler picked by selector, passing target as the owner.
public final class ViewClickDispatcher3 implements View.OnClickListener {

    public final Object target;
    public final int selector;

    public ViewClickDispatcher3(int selector, Object target) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        // Selector 5 and any value outside 0 to 4 reach the default. An unplanned selector is
        // therefore sent to SettingsFragment.onUpdateAppClick and throws ClassCastException unless
        // target is a SettingsFragment. For example, selector 9 with a LoginActivity target fails
        // in the cast.
        switch (selector) {
            case 0:
                LoginActivity.onUserAgreementClick((LoginActivity) target, view);
                break;
            case 1:
                WithdrawAllConfirmPopup.onLevelExplanationClick((WithdrawAllConfirmPopup) target, view);
                break;
            case 2:
                FakeMeFragment.onEntryClick((FakeMeFragment) target, view);
                break;
            case 3:
                FakeToolFragment3.onLayout1Click((FakeToolFragment3) target, view);
                break;
            case 4:
                ChatFragment.onChatActionClick((ChatFragment) target, view);
                break;
            default:
                SettingsFragment.onUpdateAppClick((SettingsFragment) target, view);
                break;
        }
    }

}
