package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.ui.dialog.AlipayCashSuccessPopup;
import com.dorlarex.wz.ui.dialog.WithdrawAllConfirmPopup;
import com.dorlarex.wz.ui.faketabs.FakeMeFragment;
import com.dorlarex.wz.ui.faketabs.FakeToolFragment2;
import com.dorlarex.wz.ui.fragment.ChatFragment;
import com.dorlarex.wz.ui.fragment.SettingsFragment;
import com.google.android.material.datepicker.MaterialDatePicker;

// Routes a click to the static handler picked by selector, passing target as the owner.
public final class ViewClickDispatcher2 implements View.OnClickListener {

    /**
     * Stored untyped, so the cast in onClick must match the owner type that selector picks, or the
     * click throws ClassCastException.
     */
    public final Object target;
    public final int selector;

    /**
     * selector comes first, then target. Both stay fixed for the life of this listener.
     */
    public ViewClickDispatcher2(int selector, Object target) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                FestivalDetailActivity.onBackClick((FestivalDetailActivity) target, view);
                break;
            case 1:
                AlipayCashSuccessPopup.onViewClick((AlipayCashSuccessPopup) target, view);
                break;
            case 2:
                WithdrawAllConfirmPopup.onConfirmClick((WithdrawAllConfirmPopup) target, view);
                break;
            case 3:
                FakeMeFragment.onOptionClick((FakeMeFragment) target, view);
                break;
            case 4:
                FakeToolFragment2.onCurrencyClick((FakeToolFragment2) target, view);
                break;
            case 5:
                ChatFragment.onChatViewClick((ChatFragment) target, view);
                break;
            case 6:
                SettingsFragment.onContactUsClick((SettingsFragment) target, view);
                break;
            // Every value outside 0 to 6 ends here, so an unplanned selector is cast to
            // MaterialDatePicker and fails unless target is one; the picker is dismissed.
            default:
                ((MaterialDatePicker) target).dismiss();
                break;
        }
    }

}
