package com.dorlarex.wz.ui.activity

import android.view.View

/** A Hilt screen with no content of its own; its view click is back. */
class LuckyWithdrawalActivity : Hilt_LuckyWithdrawalActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: LuckyWithdrawalActivity, view: View) = activity.finish()
    }
}
