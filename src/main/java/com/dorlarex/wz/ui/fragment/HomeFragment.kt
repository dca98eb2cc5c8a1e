package com.dorlarex.wz.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** A page with no content of its own; a click on it goes back. */
class HomeFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onViewClick(fragment: HomeFragment, view: View) = fragment.parentFragmentManager.popBackStack()
    }
}
