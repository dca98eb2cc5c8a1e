package com.dorlarex.wz.ui.faketabs

import android.view.View
import androidx.fragment.app.Fragment

/** A page with no content of its own; a click on it goes back. */
class FakeMeFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onItemClick(fragment: FakeMeFragment, view: View) = fragment.parentFragmentManager.popBackStack()

        @JvmStatic
        fun onOptionClick(fragment: FakeMeFragment, view: View) = fragment.parentFragmentManager.popBackStack()

        @JvmStatic
        fun onEntryClick(fragment: FakeMeFragment, view: View) = fragment.parentFragmentManager.popBackStack()
    }
}
