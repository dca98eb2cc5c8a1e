/*
 * Robolectric tests of WeChat sign-in, the agreement tick, a missing WeChat install and logging
 * out from settings. All run against the local BackendServer and start with no user. weChatAnswers
 * plays WeChat's reply through the SDK's own channel: it sends an auth response, takes the intent
 * Robolectric recorded, adds the token extra and builds WXEntryActivity from it. The first test
 * then pauses and resumes the login screen, and only after that expects it to close.
 */
package com.dorlarex.wz.ui.activity

import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.dorlarex.wz.idleUntil
import com.dorlarex.wz.network.ApiClient
import com.dorlarex.wz.ui.fragment.SettingsFragment
import com.dorlarex.wz.utils.KeyWordStore
import com.dorlarex.wz.utils.SpUtils
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.yijunkuaidiandian.chat.R
import com.yijunkuaidiandian.chat.wxapi.WXEntryActivity
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import state.UserState

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() {
        BackendServer.start(BackendServer.PORT)
        UserState.userInfo = null
        KeyWordStore.words["wx_key_word"] = "微信" // as the cloud config fills it on the welcome screen
    }

    /** This machine has no WeChat: the test installs a package by its name. */
    private fun installWeChat() =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })

    /** WeChat's answer, sent as WeChat sends it: through the SDK's channel, with WeChat's token. */
    private fun weChatAnswers(): WXEntryActivity {
        val answer = SendAuth.Resp().apply {
            // A random code per answer means repeated sign-ins never send the same one.
            code = "wx-" + UUID.randomUUID()
            state = "wechat_login"
        }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXEntryActivity::class.java.name
            bundle = Bundle().also { answer.toBundle(it) }
        })
        // nextStartedActivity consumes the recorded intent, so later checks in a test see only
        // starts made after this.
        val intent = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        return Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
    }

    @Test
    fun aWeChatAnswerSignsInAndTheLoginScreenCloses() {
        installWeChat()
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        assertEquals("微信登录", login.binding.loginButton.text.toString())
        login.binding.loginButton.performClick()
        // The click opens the WeChat package installed above.
        assertEquals("com.tencent.mm", shadowOf(app).nextStartedActivity.component!!.packageName)

        val entry = weChatAnswers()
        idleUntil { entry.isFinishing }
        assertTrue(UserState.userInfo.openid!!.startsWith("o"))
        controller.pause().resume()
        idleUntil { login.isFinishing }
    }

    @Test
    fun withTheAgreementUntickedTheButtonAsksForIt() {
        installWeChat()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The agreement starts ticked, since the first test signs in without touching it, so this
        // click unticks it.
        login.binding.ivSelect.performClick()
        login.binding.loginButton.performClick()
        assertEquals(app.getString(R.string.please_read_and_agree_to_the_user_agreement), ShadowToast.getTextOfLatestToast())
        // No start was recorded, so the button opened nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withoutWeChatTheButtonSaysSo() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginButton.performClick()
        // Without installWeChat, the toast is the keyword "微信" that signedOut stores.
        assertEquals("微信", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun logoutEndsTheSession() {
        // Signs in straight from a WeChat answer, without the login screen.
        idleUntil { weChatAnswers().isFinishing }
        val home = Robolectric.buildActivity(AuditingHomeActivity::class.java).setup().get()
        // Child 3 is the fourth tab, which leads to the settings row.
        home.findViewById<android.view.ViewGroup>(R.id.mHomeIndicator).getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.settings_row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // SettingsFragment lives in a child manager of the tab's navigation host, so the fragments
        // of every child manager are searched.
        val settings = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SettingsFragment>().single()
        // Once signed in, the log-out row shows; HomeTabsTest expects it GONE with no login.
        assertEquals(View.VISIBLE, settings.binding!!.logOut.visibility)

        settings.binding!!.logOut.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { !dialog.isShowing }
        assertNull(UserState.userInfo)
        // Reading with "" as the default passes whether the token was removed or written empty.
        assertEquals("", SpUtils["", ApiClient.TOKEN_KEY])
    }
}
