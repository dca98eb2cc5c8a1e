package com.dorlarex.wz.ui.activity

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** A Hilt screen with no content of its own; its view click is back. */
class RedPackDetailsActivity : Hilt_RedPackDetailsActivity<ViewBinding>() {
    override fun getVB() = ViewBinding { FrameLayout(this) }

    override fun init() {
    }

    override fun onListenInStateFlow() {
    }

    companion object {
        @JvmStatic
        fun onViewClick(activity: RedPackDetailsActivity, view: View) = activity.finish()

        /** A task posted to the screen; the screen posts none. */
        @JvmStatic
        fun runPostedTask(activity: RedPackDetailsActivity) {
        }
    }
}
