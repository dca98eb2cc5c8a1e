/*
 * Lets one listener class serve seven click owners. Each instance holds a selector and an owner
 * object, and onClick forwards the clicked view with that owner to one static handler. The pairing
 * is fixed at construction, so the selector must match the owner's type.
 */
package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.ui.dialog.AlipayAuthPopup;
import com.dorlarex.wz.ui.dialog.WithdrawAdCompletePopup;
import com.dorlarex.wz.ui.faketabs.FakeMeFragment;
import com.dorlarex.wz.ui.faketabs.FakeToolFragment2;
import com.dorlarex.wz.ui.fragment.SettingsFragment;
import com.google.android.material.search.SearchView;

// Routes a click to the static handler picked by selector, passing target as the owner.
public final class ViewClickDispatcher implements View.OnClickListener {

    public final Object target;
    public final int selector;

    /**
     * The parameters come selector first, the reverse of the field order. target is kept as Object
     * and is only cast when a click arrives.
     */
    public ViewClickDispatcher(int selector, Object target) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        // Values 0 to 5 map to handlers. Every other value, such as 6 or -1, falls to default,
        // which hides target as a SearchView and ignores the clicked view. A target of the wrong
        // type throws ClassCastException at click time.
        switch (selector) {
            case 0:
                CurrencyConversionActivity.onViewClick((CurrencyConversionActivity) target, view);
                break;
            case 1:
                AlipayAuthPopup.onViewClick((AlipayAuthPopup) target, view);
                break;
            case 2:
                WithdrawAdCompletePopup.onRobClick((WithdrawAdCompletePopup) target, view);
                break;
            case 3:
                FakeMeFragment.onItemClick((FakeMeFragment) target, view);
                break;
            case 4:
                FakeToolFragment2.onBatteryClick((FakeToolFragment2) target, view);
                break;
            case 5:
                SettingsFragment.onPrivacyPolicyClick((SettingsFragment) target, view);
                break;
            default:
                ((SearchView) target).hide();
                break;
        }
    }

}
