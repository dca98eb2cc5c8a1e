package com.dorlarex.wz.ui.activity

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.dorlarex.wz.databinding.ActivitySplashBinding

/** A Hilt screen showing a progress bar. */
class SplashActivity : Hilt_SplashActivity<ActivitySplashBinding>() {
    override fun getVB(): ActivitySplashBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun init() {
    }

    override fun onListenInStateFlow() {
    }

    companion object {
        /** A frame of the progress animation: the progress view takes the animated width, in whole pixels. */
        @JvmStatic
        fun onLayoutAnimationUpdate(animator: ValueAnimator, layoutParams: ViewGroup.LayoutParams, activity: SplashActivity) {
            layoutParams.width = animator.animatedValue.toString().toFloat().toInt()
            activity.binding.progress.layoutParams = layoutParams
        }
    }
}
