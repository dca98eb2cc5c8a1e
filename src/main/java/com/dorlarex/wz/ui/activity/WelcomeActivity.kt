/*
 * Runs the launch screen: it waits for policy consent, fills a progress bar, requests attribution
 * and cloud keyword config, shows a splash ad and then opens AuditingHomeActivity. With consent
 * already stored, the ad SDK starts and start() runs at once; otherwise an AgreementPopup is shown
 * first. start() schedules the bar, whose 30-second animator is the fallback for moving on, and
 * the attribution request goes out once that animator exists. The attribution answer, observed in
 * onListenInStateFlow, records user state, flushes queued analytics events, schedules the splash
 * ad and speeds the bar to its end. The next screen opens from the bar's end listener or the ad's
 * finish callback, and a shown ad removes the bar's listeners.
 */
package com.dorlarex.wz.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import cn.thinkingdata.analytics.TDAnalytics
import com.dorlarex.wz.App
import com.dorlarex.wz.bean.AscribeEntity
import com.dorlarex.wz.bean.CloudConfigEntity
import com.dorlarex.wz.databinding.ActivityWelcomeBinding
import com.dorlarex.wz.ui.dialog.AgreementPopup
import com.dorlarex.wz.ui.viewmodels.AscribeViewModel
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import com.dorlarex.wz.utils.FlowUtils
import com.dorlarex.wz.utils.KeyWordStore
import com.dorlarex.wz.utils.SpUtils
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.yijunkuaidiandian.chat.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import ads.SplashLoader
import app.sdk.AdSdkUtils
import events.AdEvents
import state.UserState
import helper.MeizuHelper

@AndroidEntryPoint
class WelcomeActivity : Hilt_WelcomeActivity<ActivityWelcomeBinding>() {

    /**
     * Public so showSplashAd can hand it to SplashLoader; it also supplies the cloud config
     * collected in onListenInStateFlow.
     */
    val userViewModel: UserViewModel by viewModels()

    private val ascribeViewModel: AscribeViewModel by viewModels()

    private lateinit var mProgress: View
    private lateinit var mProgressLayout: LinearLayout
    private lateinit var mWelcomeView: View
    /**
     * Assigned only inside startProgress's delayed task, so code that can run earlier checks
     * isInitialized first.
     */
    private lateinit var mValueAnimator: ValueAnimator

    override fun init() {
        initImmersionBar(ImmersionBar.with(this))
        mProgressLayout = findViewById(R.id.mProgressLayout)
        mProgress = findViewById(R.id.mProgress)
        mWelcomeView = findViewById(R.id.welcomeView)
        // Any exception while reading the stored flag counts as not agreed, so the agreement popup
        // is shown instead of the launch going ahead.
        val agreed = try {
            SpUtils[false, "sp_is_agree_policy"] as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (agreed) {
            AdSdkUtils.init(mActivity)
            start()
        } else {
            // 用户同意协议后再继续启动
            AgreementPopup(mActivity, ImgDownloadResultCallback(this))
                .show()
        }
        // Passing zero for both animation resources turns off the transition animation into this
        // screen.
        overridePendingTransition(0, 0)
    }

    private fun start() {
        startProgress()
        userViewModel.getProductCloudAttribute(KEYWORD_CONFIG)
    }

    /**
     * mValueAnimator only exists once startProgress's delayed task has run: a screen recreated
     * after the answer gets the kept answer before that and leaves the bar be, and the answer to
     * its own request speeds it up. This moves the bar from its current width to full width in
     * 500 ms, and its end listener then opens the next screen.
     */
    private fun handleAscribeResult() {
        if (!this::mValueAnimator.isInitialized) return
        // 让进度条在 500ms 内走完
        mValueAnimator.setFloatValues(
            mProgress.width.toFloat(),
            mProgressLayout.width.toFloat()
        )
        mValueAnimator.duration = 500
        mValueAnimator.start()
    }

    override fun onListenInStateFlow() {
        // Runs for each attribution answer. The ad is scheduled 200 ms later, independent of how
        // far the bar has got.
        ascribeViewModel.getStateFlow(this, ascribeViewModel.userAscribeDTO) { ascribe: AscribeEntity.DataDTO ->
            binding.welcomeView.postDelayed(
                { showSplashAd(SPLASH_AD_ID) },
                200 // value in milliseconds
            )
            // Events queued in AdEvents.events as name/value pairs are reported only after
            // TDAnalytics.login with the attributed user id. They are then cleared so that a later
            // answer does not send them twice.
            AdEvents.events.run {
                TDAnalytics.login(ascribe.appUserId)
                TDAnalytics.enableAutoTrack(51)
                this.forEach {
                    AdEvents.report(it.first, it.second)
                }
                this.clear()
            }

            UserState.advertPlanId = ascribe.advertPlanId
            UserState.ascribeResultCode = ascribe.ascribeResultCode
            UserState.attributionSuccess = ascribe.attributionSuccess
            handleAscribeResult()
        }

        // Only the first entry's valueAttr is read, as a JSON object whose keys are all copied
        // into KeyWordStore.words, replacing existing entries. For example, {"a":"b","n":3} stores
        // "b" under a and "3" under n. An empty list or a null valueAttr leaves the words as they
        // were.
        FlowUtils.collect(this, userViewModel.cloudConfigDTO) { it: List<CloudConfigEntity.DataDTO> ->
            if (it.isNotEmpty() && it[0].valueAttr != null) {
                val config = JSONObject(it[0].valueAttr)
                config.keys().forEach { key ->
                    KeyWordStore.words[key] = config.getString(key)
                }
            }
        }
    }



    private fun startProgress() {
        mProgressLayout.postDelayed(
            {
                // The same layout params object is handed to the update listener along with this
                // activity, and is reused on each frame.
                val layoutParams = mProgress.layoutParams
                mValueAnimator = ValueAnimator.ofFloat(0f, mProgressLayout.width.toFloat())
                // Thirty seconds is the fallback: with no attribution answer, the bar fills on its
                // own and its end listener opens the next screen. If the answer comes when the
                // layout is 900 px wide and the bar is at 300 px, handleAscribeResult runs it from
                // 300 to 900 in 500 ms instead.
                mValueAnimator.duration = TimeUnit.SECONDS.toMillis(30)
                mValueAnimator.addUpdateListener(ViewAnimationListener(this, layoutParams, 0))
                mValueAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        openActivity()
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })

                mValueAnimator.start()
                // Attribution is asked for once the bar exists, as its answer speeds the bar up.
                ascribeViewModel.ascribeReport()
            },
            200 // value in milliseconds
        )
    }

    /**
     * 显示开屏广告
     *
     * @param adId            广告位id
     */
    private fun showSplashAd(adId: String?) {
        // The ad is given the display's full physical width from getRealSize and the status bar
        // height from MeizuHelper.
        val container = findViewById<FrameLayout>(R.id.adContainer)
        SplashLoader.instance().userViewModel = userViewModel
        val mSplashLoader: SplashLoader = SplashLoader.instance()
        val windowManager: WindowManager =
            App.sContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        mSplashLoader.show(this,
            adId,
            point.x,
            MeizuHelper.getStatusBarHeight(),
            container,
            object : SplashLoader.SplashCallback {
                // When the shown ad used another id, the splash is loaded again with the literal
                // id. Removing the bar's listeners means the bar ending no longer opens the next
                // screen; from here, finish() does that.
                override fun onAdShow() {
                    // 当前不是该广告位时，改用该广告位再加载一次开屏
                    if (!TextUtils.equals(adId, "your_splash_ad_id")) {
                        showSplashAd("your_splash_ad_id")
                    }
                    mValueAnimator.removeAllListeners()
                    mWelcomeView.visibility = View.GONE
                    AdEvents.report("ad_kp_show", null)
                }

                override fun finish() {
                    openActivity()
                }
            })
    }

    private fun initImmersionBar(immersionBar: ImmersionBar) {
        immersionBar.barParams.statusBarDarkFont = true
        if (OSUtils.isMIUI6Later() || OSUtils.isFlymeOS4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 系统支持状态栏深色字体，不加透明度
            immersionBar.barParams.statusBarAlpha = .0f
        } else {
            // 不支持状态栏深色字体时，给状态栏加 0.2 的透明度
            immersionBar.barParams.statusBarAlpha = 0.2f
        }
        immersionBar.init()
    }

    /**
     * Dropping the listeners keeps a still-running bar from calling openActivity after this screen
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::mValueAnimator.isInitialized) {
            mValueAnimator.removeAllListeners()
        }
    }

    override fun getVB(): ActivityWelcomeBinding = ActivityWelcomeBinding.inflate(
            layoutInflater
        )

    /**
     * Reached from the bar's end listener and from the splash ad's finish callback. This screen is
     * finished after AuditingHomeActivity is launched.
     */
    fun openActivity() {
        openActivity(
            mActivity,
            AuditingHomeActivity::class.java
        )
        mActivity.finish()
    }

    companion object {
        private const val SPLASH_AD_ID = "103611534"
        private const val KEYWORD_CONFIG = "keyword_config"

        /** A frame of the progress bar's animation: the bar takes the animated width. */
        @JvmStatic
        fun updateProgressWidth(animation: ValueAnimator, layoutParams: ViewGroup.LayoutParams, activity: WelcomeActivity) = activity.run {
                    mActivity.runOnUiThread {
                        // animatedValue is a Float; going through its text and toInt truncates, so
                        // 456.7 sets a width of 456 px.
                        layoutParams.width = animation.animatedValue.toString().toFloat().toInt()
                        mProgress.layoutParams = layoutParams
                    }
        }

        /**
         * After consent: on this path the ad SDK is initialised only now, and start() runs one
         * second later.
         */
        @JvmStatic
        fun runSplashDelay(activity: WelcomeActivity) {
            AdSdkUtils.init(activity.mActivity)
            Handler(Looper.getMainLooper()).postDelayed({ activity.start() }, 1000L)
        }
    }
}
