/*
 * A page that shows only its inflated layout: init and the state-flow hook do nothing, and its
 * click handler pops the parent fragment manager's back stack.
 */
package com.dorlarex.wz.ui.faketabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlarex.wz.databinding.FakeHomeAssistant2Binding
import com.dorlarex.wz.ui.fragment.AppBaseFragment

/** A page with no content of its own; a click on it goes back. */
class FakeAssistantFragment2 : AppBaseFragment<FakeHomeAssistant2Binding>() {
    /**
     * Inflates without attaching, because the fragment framework adds the returned root to the
     * container itself.
     */
    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FakeHomeAssistant2Binding.inflate(inflater, container, false)

    override fun init() {
    }

    override fun onListenInStateFlow() {
    }

    companion object {
        @JvmStatic
        fun onAssistantViewClick(binding: FakeHomeAssistant2Binding, fragment: FakeAssistantFragment2, view: View) =
            fragment.parentFragmentManager.popBackStack()
    }
}
