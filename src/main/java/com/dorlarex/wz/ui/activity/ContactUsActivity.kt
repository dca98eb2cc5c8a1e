/*
 * A static screen: init sets up the immersive bar, the title and the back listener, and
 * onViewClick finishes the activity whatever view it is given.
 */
package com.dorlarex.wz.ui.activity

import android.view.View
import com.dorlarex.wz.databinding.ActivityContactUsBinding
import com.gyf.immersionbar.ImmersionBar

/** How to reach the app's makers. */
class ContactUsActivity : BaseActivity<ActivityContactUsBinding>() {

    override fun getVB(): ActivityContactUsBinding = ActivityContactUsBinding.inflate(layoutInflater)

    override fun init() {
        ImmersionBar.with(this).init()
        binding.titleBarView.title.text = "联系我们"
        binding.titleBarView.back.setOnClickListener(ContactWishClickDispatcher(0, this))
    }

    override fun onListenInStateFlow() {
    }

    companion object {
        /** The screen's view click: back. */
        @JvmStatic
        fun onViewClick(activity: ContactUsActivity, view: View) {
            // Any view routed here closes the screen, since the view is not checked.
            activity.finish()
        }
    }
}
