/*
 * Shows a failure popup for Alipay authorization with a close button and a get button. Listener
 * objects hold this popup and route to static handlers, and both handlers only dismiss it.
 */
package com.dorlarex.wz.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.dorlarex.wz.ui.activity.ContactWishClickDispatcher;
import com.dorlarex.wz.ui.dialog.base.BaseAdPopup;
import com.yijunkuaidiandian.chat.R;

public class AlipayAuthFailPopup extends BaseAdPopup {
    @Override
    public int getLayoutId() {
        return R.layout.popup_alipay_auth_fail;
    }

    public AlipayAuthFailPopup(Activity activity) {
        super(activity);
        init();
    }


    private void init() {
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(0, this));
        findViewById(R.id.get).setOnClickListener(new ContactWishClickDispatcher(2, this));
    }

    /**
     * Has the same effect as closing: the get button only dismisses the popup and starts nothing
     * else.
     */
    public static void handleGetClick(AlipayAuthFailPopup alipayAuthFailPopup, View view) {
        alipayAuthFailPopup.dismiss();
    }

    public static void handleCloseClick(AlipayAuthFailPopup alipayAuthFailPopup, View view) {
        alipayAuthFailPopup.dismiss();
    }

}
