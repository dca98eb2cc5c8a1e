package com.dorlarex.wz.ui.activity

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** A Hilt screen with no content of its own. */
class MainActivity : Hilt_MainActivity<ViewBinding>() {
    override fun getVB() = ViewBinding { FrameLayout(this) }

    override fun init() {
    }

    override fun onListenInStateFlow() {
    }
}
