package com.dorlarex.wz.ui.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/** A screen with no content of its own; its view click is back. */
class WishDetailActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun onViewClick(activity: WishDetailActivity, view: View) = activity.finish()
    }
}
