package com.dorlarex.wz.ui.dialog

import android.app.Activity
import android.view.View
import com.dorlarex.wz.ui.dialog.base.BasePopup
import com.yijunkuaidiandian.chat.R

/** A popup with no content of its own; its click handler dismisses it. */
class WithdrawalPopup(activity: Activity) : BasePopup(activity) {
    override fun getLayoutId() = R.layout.popup_empty

    companion object {
        @JvmStatic
        fun onViewClick(popup: WithdrawalPopup, view: View) = popup.dismiss()
    }
}
