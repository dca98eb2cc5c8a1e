package com.dorlarex.wz.ui.adapter

import android.view.View

/** A list's adapter with no items of its own. */
class ChatInfoAdapter {
    companion object {
        /** A task posted to an item's view; no item posts one. */
        @JvmStatic
        fun runPostedTask(view: View) {
        }
    }
}
