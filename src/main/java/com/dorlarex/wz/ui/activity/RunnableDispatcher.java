/*
 * Wraps one of three actions on target in a Runnable, and selector chooses the action each time
 * run() is called rather than when the object is built.
 */
package com.dorlarex.wz.ui.activity;

import android.view.KeyEvent;
import android.view.View;

import com.dorlarex.wz.ui.adapter.ChatInfoAdapter;
import com.google.android.material.search.SearchView;

// Runs the task picked by selector against target.
public final class RunnableDispatcher implements Runnable {

    public final KeyEvent.Callback target;
    public final int selector;

    public RunnableDispatcher(KeyEvent.Callback target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public final void run() {
        // Selectors 0 and 1 cast target to RedPackDetailsActivity or View, and any other value,
        // including negatives, shows target as a SearchView. So each target must match its
        // selector, or the cast throws ClassCastException.
        switch (selector) {
            case 0:
                RedPackDetailsActivity.runPostedTask((RedPackDetailsActivity) target);
                break;
            case 1:
                ChatInfoAdapter.runPostedTask((View) target);
                break;
            default:
                ((SearchView) target).show();
                break;
        }
    }

}
