package com.dorlarex.wz.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * Base of the screens: inflates the binding from [getVB], sets it as the content view, then runs
 * [init] and [onListenInStateFlow].
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    lateinit var mActivity: AppCompatActivity

    abstract fun getVB(): VB

    abstract fun init()

    abstract fun onListenInStateFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        binding = getVB()
        setContentView(binding.root)
        init()
        onListenInStateFlow()
    }

    fun openActivity(activity: Activity, cls: Class<*>) {
        activity.startActivity(Intent(activity, cls))
    }

    /** Moves a title bar below the status bar. */
    fun setTitleBarMarginTop(view: View) {
        ImmersionBar.setTitleBarMarginTop(this, view)
    }
}
