/*
 * Robolectric tests of WelcomeActivity's start-up: the consent popup on a first start, the direct
 * path once consent is stored, and a screen recreated after attribution has answered. Each test
 * starts the local BackendServer and clears UserState.advertPlanId. opensHome then waits, with the
 * main looper running, for the welcome screen to start AuditingHomeActivity. It checks what a
 * finished launch leaves: the screen finishing, an empty plan id and the cloud keyword stored.
 */
package com.dorlarex.wz.ui.activity

import android.os.Looper
import backend.BackendServer
import cn.thinkingdata.analytics.TDAnalytics
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.dorlarex.wz.idleUntil
import com.dorlarex.wz.utils.KeyWordStore
import com.dorlarex.wz.utils.SpUtils
import com.yijunkuaidiandian.chat.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import state.UserState

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private val looper = shadowOf(Looper.getMainLooper())

    @Before
    fun backend() {
        BackendServer.start(BackendServer.PORT)
        UserState.advertPlanId = null
    }

    private fun opensHome(welcome: WelcomeActivity) {
        // peek leaves the started intent queued, so nextStartedActivity on the next line still
        // reads it.
        idleUntil { shadowOf(welcome).peekNextStartedActivity() != null }
        assertEquals(AuditingHomeActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        assertTrue(welcome.isFinishing)
        assertEquals("", UserState.advertPlanId)
        assertEquals("微信", KeyWordStore.words["wx_key_word"])
    }

    @Test
    fun aFirstStartAsksForConsentThenGoesThroughAttributionToHome() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        looper.idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)

        // Tapping consent stores the flag that SpUtils reads back, with false as the default.
        popup.contentView.findViewById<android.view.View>(R.id.tv_consent).performClick()
        assertEquals(true, SpUtils[false, "sp_is_agree_policy"])
        // Moving the clock 1200 ms lets the delayed steps after consent run, after which the ad
        // SDK reports ready.
        looper.idleFor(Duration.ofMillis(1200))
        assertTrue(TTAdSdk.isSdkReady())
        opensHome(welcome)
        assertTrue(TDAnalytics.events.any { it.name == "dx_personal_privacy" && it.accountId != null })
        assertTrue(TDAnalytics.events.any { it.name == "ad_kp_show" })
    }

    @Test
    fun aLaterStartGoesStraightOn() {
        // Storing the consent flag first makes this a later start, with no popup.
        SpUtils.put("sp_is_agree_policy", true)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        looper.idleFor(Duration.ofMillis(200))
        assertTrue(TTAdSdk.isSdkReady())
        // Passes both when no popup was ever made and when the latest one is closed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing != true)
        opensHome(welcome)
        assertTrue("the bar grew", welcome.findViewById<android.view.View>(R.id.mProgress).layoutParams.width > 0)
    }

    @Test
    fun aScreenRecreatedAfterTheAttributionAnswerStillGoesOn() {
        SpUtils.put("sp_is_agree_policy", true)
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // Waits for the attribution answer to be stored before recreating, so the new screen
        // starts with it already in hand.
        idleUntil { UserState.advertPlanId != null }
        // A rotation hands the new screen the kept answer before its bar exists.
        val crashes = mutableListOf<Throwable>()
        // Exceptions thrown on this thread during recreate are collected instead of ending the
        // test, so the empty-list check below reports them.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val welcome = controller.recreate().get()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
        idleUntil { welcome.isFinishing }
        opensHome(welcome)
    }
}
