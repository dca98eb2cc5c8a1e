package com.dorlarex.wz.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** A page with no content of its own; a click on it goes back. */
class ChatFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(fragment: ChatFragment, view: View) = fragment.parentFragmentManager.popBackStack()

        @JvmStatic
        fun onChatViewClick(fragment: ChatFragment, view: View) = fragment.parentFragmentManager.popBackStack()

        @JvmStatic
        fun onChatActionClick(fragment: ChatFragment, view: View) = fragment.parentFragmentManager.popBackStack()
    }
}
