/*
 * Sends a click to one of four static screen handlers, or clears a search view's text, chosen by
 * the index set at construction. The target is cast to the type that index expects, so a
 * mismatched pair throws ClassCastException on click.
 */
package com.dorlarex.wz.ui.activity;

import android.view.View;

import com.dorlarex.wz.ui.faketabs.FakeHomeFragment2;
import com.dorlarex.wz.ui.fragment.SettingsFragment;
import com.google.android.material.search.SearchView;

public final class CurrencyRedPackClickDispatcher implements View.OnClickListener {
    public final int index;
    public final Object target;

    public CurrencyRedPackClickDispatcher(int index, Object target) {
        this.index = index;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        // index and target are final, so each instance always makes the same call. Serving another
        // screen needs a new listener.
        switch (index) {
            case 0:
                CurrencyConversionActivity.onViewClick((CurrencyConversionActivity) target, view);
                break;
            case 1:
                RedPackDetailsActivity.onViewClick((RedPackDetailsActivity) target, view);
                break;
            case 2:
                FakeHomeFragment2.onItemClick((FakeHomeFragment2) target, view);
                break;
            case 3:
                SettingsFragment.onBackClick((SettingsFragment) target, view);
                break;
            // Any index other than 0 to 3 clears the SearchView's text, with target cast to
            // SearchView.
            default:
                ((SearchView) target).clearText();
                break;
        }
    }
}
