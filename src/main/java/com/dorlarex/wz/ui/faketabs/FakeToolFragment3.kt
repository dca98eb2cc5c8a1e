package com.dorlarex.wz.ui.faketabs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorlarex.wz.databinding.FakeHomeTool3Binding
import com.dorlarex.wz.ui.faketabs.activity.ToolActivity
import com.dorlarex.wz.ui.fragment.AppBaseFragment

class FakeToolFragment3 : AppBaseFragment<FakeHomeTool3Binding>() {
    override fun init() {

        // layout1, layout2 and layout3 open ToolActivity with 0, 1 and 2 in that order. The index
        // is the only thing that tells them apart, so keep it matched to each layout.
        binding?.layout1?.setOnClickListener {

            ToolActivity.start(
                requireActivity(),
                0,
            )
        }
        binding?.layout2?.setOnClickListener {

            ToolActivity.start(
                requireActivity(),
                1,
            )
        }
        binding?.layout3?.setOnClickListener {
            ToolActivity.start(
                requireActivity(),
                2,
            )
        }

    }

    override fun onListenInStateFlow() {
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FakeHomeTool3Binding {
        return FakeHomeTool3Binding.inflate(inflater)
    }
}
