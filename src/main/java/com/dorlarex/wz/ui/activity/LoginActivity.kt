/*
 * Runs a WeChat sign-in screen. init styles the status bar, logs a show event, sets the logo and
 * wires the links, checkbox and login button, which sends a SendAuth request through
 * WeChatHelper.api once its checks pass. Each onResume asks UserViewModel for account info, and
 * onListenInStateFlow finishes the screen when the user entity has an openid.
 */
package com.dorlarex.wz.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.dorlarex.wz.App
import com.dorlarex.wz.databinding.ActivityLoginBinding
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import com.dorlarex.wz.utils.KeyWordStore
import com.dorlarex.wz.utils.LogoBitmapHelper
import com.dorlarex.wz.utils.WeChatHelper
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.yijunkuaidiandian.chat.R
import dagger.hilt.android.AndroidEntryPoint
import logger.AppLog
import events.AdEvents
import toast.ToastHelper
import org.json.JSONObject

/**
 * @use   登录页面
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding>() {

    private var isSelected = false

    private val userViewModel: UserViewModel by viewModels()

    /**
     * Sends one analytics event carrying the launch intent's "item" extra, which is 0 when absent;
     * isClose picks log_page_close over log_page_show.
     */
    private fun trackEvent(isClose: Boolean = false) {
        val item = intent.getIntExtra("item", 0)
        val properties = JSONObject()
        properties.put("item", item)
        AdEvents.track(if (isClose) "log_page_close" else "log_page_show", properties)
    }

    override fun init() {
        ImmersionBar
            .with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .init()
        trackEvent()
        // The logo is replaced only when the helper returns a bitmap; otherwise the layout's own
        // image stays.
        val bitmap = LogoBitmapHelper.getLogoBitmap(this)
        if (bitmap != null) binding.ivLogo.setImageBitmap(bitmap)
        binding.apply {
            userPrivateUri.setOnClickListener(ViewClickDispatcher3(0, this@LoginActivity))
            privacyPolicyUri.setOnClickListener(ActivityClickDispatcher(1, this@LoginActivity))
            ivSelect.setOnClickListener(BindingClickDispatcher(0, this@LoginActivity, binding))
            loginButton.setOnClickListener {
                // The checks run in order, first the agreement flag and then whether WeChat is
                // installed, and each failure shows a toast and returns before any request is
                // built.
                if (isSelected) {
                    ToastHelper.show(
                        App.sContext.resources.getString(R.string.please_read_and_agree_to_the_user_agreement)
                    )
                    return@setOnClickListener
                }

                if (WeChatHelper.api.isWXAppInstalled().not()) {
                    ToastHelper.show(
                        "${KeyWordStore.getWord(KeyWordStore.KeyWord.WX_KEY_WORD.key)}"
                    )
                    return@setOnClickListener
                }
                // Send request to WeChat for login
                val req = SendAuth.Req().apply {
                    // WeChat returns the state string in its auth response, so the reply can be
                    // matched to this request.
                    scope = "snsapi_userinfo"
                    state = "wechat_login"
                }
                WeChatHelper.api.sendReq(req)
            }
            // The button label is the wx_login string formatted with the same keyword shown in the
            // not-installed toast.
            loginButton.text = binding.root.context.getString(
                R.string.wx_login,
                KeyWordStore.getWord(KeyWordStore.KeyWord.WX_KEY_WORD.key)
            )

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        trackEvent(true)
    }

    override fun onListenInStateFlow() {
        // Runs on each emission of the user entity; a non-empty openid counts as signed in, so the
        // screen finishes.
        userViewModel.getStateFlow(this, userViewModel.userEntityDTO) {
            if (!it.openid.isNullOrEmpty()) {
                AppLog.log(KeyWordStore.getWord(KeyWordStore.KeyWord.WX_KEY_WORD.key) + "")
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again after returning from another app such as WeChat, so fresh account info
        // reaches the observer in onListenInStateFlow.
        userViewModel.getAccountInfo()
    }

    override fun getVB(): ActivityLoginBinding = ActivityLoginBinding.inflate(layoutInflater)

    companion object {
        @JvmStatic
        fun onUserAgreementClick(activity: LoginActivity, view: View) {
                WebViewActivity.launch(activity, "", "")
        }

        @JvmStatic
        fun onPrivacyPolicyClick(activity: LoginActivity, view: View) {
                WebViewActivity.launch(activity, "", "")
        }

        // Toggles isSelected and sets ivSelect's background drawable from the new value.
        @JvmStatic
        fun onSelectClick(activity: LoginActivity, binding: ActivityLoginBinding, view: View) = binding.run {
                activity.isSelected = !activity.isSelected
                ivSelect.background = ContextCompat.getDrawable(
                    activity,
                    if (!activity.isSelected)
                        R.mipmap.radio_button_ok
                    else
                        R.mipmap.radio_button_no
                )
        }
    }
}
