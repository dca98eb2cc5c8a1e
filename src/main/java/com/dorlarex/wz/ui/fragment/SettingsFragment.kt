/*
 * Builds the settings screen: it inflates its view binding, sets a click listener on each row, and
 * shows the log-out row only when the stored user has a non-empty openid. The click handlers are
 * static companion functions that take the fragment and the clicked view as arguments. They pop
 * the back stack, open a web page, navigate to contact us, open the store listing, or confirm
 * log-out through the fragment's UserViewModel.
 */
package com.dorlarex.wz.ui.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.dorlarex.wz.databinding.FragmentSettingsBinding
import com.dorlarex.wz.ui.activity.ActivityClickDispatcher
import com.dorlarex.wz.ui.activity.CurrencyRedPackClickDispatcher
import com.dorlarex.wz.ui.activity.ViewClickDispatcher
import com.dorlarex.wz.ui.activity.ViewClickDispatcher2
import com.dorlarex.wz.ui.activity.ViewClickDispatcher3
import com.dorlarex.wz.ui.activity.WebViewActivity
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import com.yijunkuaidiandian.chat.R

import dagger.hilt.android.AndroidEntryPoint

import state.UserState

@AndroidEntryPoint
class SettingsFragment : AppBaseFragment<FragmentSettingsBinding>() {

    /**
     * Created lazily on first access and scoped to this fragment; only the log-out confirmation
     * uses it.
     */
    private val userViewModel: UserViewModel by viewModels()

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSettingsBinding {
        // attachToRoot is false because the fragment machinery adds the returned root view to the
        // container itself.
        return FragmentSettingsBinding.inflate(inflater, container, false)
    }

    override fun init() {
        binding?.apply {
            back.setOnClickListener(CurrencyRedPackClickDispatcher(3, this@SettingsFragment))
            goUserAgreement.setOnClickListener {
                WebViewActivity.launch(requireContext(), "", "")
            }
            goPrivacyPolicy.setOnClickListener(ViewClickDispatcher(5, this@SettingsFragment))
            contactUs.setOnClickListener(ViewClickDispatcher2(6, this@SettingsFragment))
            updateApp.setOnClickListener(ViewClickDispatcher3(5, this@SettingsFragment))
            // 根据登录状态显示退出登录按钮
            logOut.isVisible = !TextUtils.isEmpty(UserState.userInfo?.openid)

            // Visibility is set once, when init runs, and nothing in this fragment changes it
            // afterwards; onLogOutClick checks the openid again, so a click does nothing when
            // there is no openid at that moment.
            logOut.setOnClickListener(ActivityClickDispatcher(7, this@SettingsFragment))
        }
    }

    companion object {
        @JvmStatic
        fun onBackClick(fragment: SettingsFragment, view: View) {
                fragment.findNavController().popBackStack()
        }

        @JvmStatic
        fun onPrivacyPolicyClick(fragment: SettingsFragment, view: View) {
                WebViewActivity.launch(fragment.requireContext(), "", "")
        }

        @JvmStatic
        fun onContactUsClick(fragment: SettingsFragment, view: View) {
                fragment.findNavController().navigate(R.id.action_settingsFragment_to_contactUsFragment)
        }

        @JvmStatic
        fun onUpdateAppClick(fragment: SettingsFragment, view: View) = fragment.run {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=" + requireContext().packageName)
                // resolveActivity returns null when no installed app handles the URI, and starting
                // such an intent would throw ActivityNotFoundException.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                } else {
                    // 没有安装Google Play，尝试打开浏览器
                    intent.data =
                        Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName)
                    // If neither the store scheme nor the web URL resolves, the click does
                    // nothing.
                    if (intent.resolveActivity(requireContext().packageManager) != null) {
                        startActivity(intent)
                    }
                }
        }

        @JvmStatic
        fun onLogOutClick(fragment: SettingsFragment, view: View) = fragment.run {
                if (UserState.userInfo == null || TextUtils.isEmpty(UserState.userInfo.openid)) {
                    return@run
                }
                AlertDialog.Builder(requireContext())
                    .setTitle("")
                    .setMessage("确认退出登录吗?")
                    .setPositiveButton("") { dialog, _ ->
                        userViewModel.exitLogin {
                            // Dismissal runs on the main thread whichever thread exitLogin invokes
                            // this callback on.
                            requireActivity().runOnUiThread {
                                dialog.dismiss()
                            }
                        }
                    }
                    .setNegativeButton("") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
        }
    }

    override fun onListenInStateFlow() {

    }
}
