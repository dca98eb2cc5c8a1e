/*
 * Shows three tool entries, each opening ToolActivity with a different index. The layout3 listener
 * calls ToolActivity.start with 2 directly, and layout1 and layout2 get dispatcher objects built
 * with codes 3 and 5 and this fragment. The companion's static handlers open ToolActivity with 0
 * and 1.
 */
package com.dorlarex.wz.ui.faketabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlarex.wz.databinding.FakeHomeTool3Binding
import com.dorlarex.wz.ui.activity.ActivityClickDispatcher
import com.dorlarex.wz.ui.activity.ViewClickDispatcher3
import com.dorlarex.wz.ui.faketabs.activity.ToolActivity
import com.dorlarex.wz.ui.fragment.AppBaseFragment

class FakeToolFragment3 : AppBaseFragment<FakeHomeTool3Binding>() {
    override fun init() {

        binding?.layout1?.setOnClickListener(ViewClickDispatcher3(3, this))
        binding?.layout2?.setOnClickListener(ActivityClickDispatcher(5, this))
        binding?.layout3?.setOnClickListener {
            ToolActivity.start(
                requireActivity(),
                2,
            )
        }

    }

    override fun onListenInStateFlow() {
    }

    /**
     * Each handler takes the fragment explicitly and calls requireActivity, which throws
     * IllegalStateException if the fragment is no longer attached to an activity.
     */
    companion object {
        @JvmStatic
        fun onLayout1Click(fragment: FakeToolFragment3, view: View) {

            ToolActivity.start(
                fragment.requireActivity(),
                0,
            )
        }

        @JvmStatic
        fun onLayout2Click(fragment: FakeToolFragment3, view: View) {

            ToolActivity.start(
                fragment.requireActivity(),
                1,
            )
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FakeHomeTool3Binding {
        return FakeHomeTool3Binding.inflate(inflater)
    }
}
