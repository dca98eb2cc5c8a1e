package com.dorlarex.wz.ui.faketabs

import android.view.View
import androidx.fragment.app.Fragment

/** A page with no content of its own; a click on it goes back. */
class FakeToolFragment : Fragment() {
    companion object {
        @JvmStatic
        fun onViewClick(fragment: FakeToolFragment, view: View) = fragment.parentFragmentManager.popBackStack()
    }
}
