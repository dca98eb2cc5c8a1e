/*
 * Extends BasePopup.show to fill ad_container with a feed ad, taken from the shared FeedAdLoader
 * and rendered through NativeFeedAdManager.
 */
package com.dorlarex.wz.ui.dialog.base;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dorlarex.wz.HiltComponentsKt;
import com.dorlarex.wz.ui.viewmodels.UserViewModel;
import com.yijunkuaidiandian.chat.R;

import ads.FeedAdLoader;
import ads.NativeFeedAdManager;

/**
 * A popup that shows a feed ad in its layout's {@code ad_container} when it shows: the oldest
 * cached ad, while the loader fetches more.
 */
public abstract class BaseAdPopup extends BasePopup {

    public BaseAdPopup(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        super.show();
        // The loader is a shared static, made on the first show and reused by later popups.
        if (FeedAdLoader.instance == null) {
            FeedAdLoader.instance = new FeedAdLoader();
        }
        NativeFeedAdManager manager = NativeFeedAdManager.getInstance();
        // The manager's view model is set only once, from the first activity that shows such a
        // popup; that activity must be a ComponentActivity, or the cast throws.
        if (manager.userViewModel == null) {
            ComponentActivity owner = (ComponentActivity) mActivity;
            manager.userViewModel = new ViewModelProvider(owner,
                    HiltComponentsKt.hiltViewModelFactory(owner, null, owner.getDefaultViewModelProviderFactory()))
                    .get(UserViewModel.class);
        }
        // This runs right after super.show posts the showing, so the ad goes into the content view
        // before the window appears.
        manager.renderAd(mActivity, (FrameLayout) findViewById(R.id.ad_container),
                FeedAdLoader.instance.pollAd(mActivity), 1);
    }
}
