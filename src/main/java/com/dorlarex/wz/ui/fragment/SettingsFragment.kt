package com.dorlarex.wz.ui.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.dorlarex.wz.databinding.FragmentSettingsBinding
import com.dorlarex.wz.ui.activity.WebViewActivity
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import com.yijunkuaidiandian.chat.R

import dagger.hilt.android.AndroidEntryPoint

import state.UserState as UserSession

@AndroidEntryPoint
class SettingsFragment : AppBaseFragment<FragmentSettingsBinding>() {

    private val userViewModel: UserViewModel by viewModels()

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSettingsBinding {
        return FragmentSettingsBinding.inflate(inflater, container, false)
    }

    override fun init() {
        binding?.apply {
            back.setOnClickListener {
                findNavController().popBackStack()
            }
            goUserAgreement.setOnClickListener {
                WebViewActivity.launch(requireContext(), "", "")
            }
            goPrivacyPolicy.setOnClickListener {
                WebViewActivity.launch(requireContext(), "", "")
            }
            contactUs.setOnClickListener {
                findNavController().navigate(R.id.action_settingsFragment_to_contactUsFragment)
            }
            updateApp.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=" + requireContext().packageName)
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                } else {
                    // 没有安装Google Play，尝试打开浏览器
                    intent.data =
                        Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName)
                    if (intent.resolveActivity(requireContext().packageManager) != null) {
                        startActivity(intent)
                    }
                }
            }
            // 根据登录状态显示退出登录按钮
            logOut.isVisible = !TextUtils.isEmpty(UserSession.userInfo?.openid)

            logOut.setOnClickListener {
                if (UserSession.userInfo == null || TextUtils.isEmpty(UserSession.userInfo.openid)) {
                    return@setOnClickListener
                }
                AlertDialog.Builder(requireContext())
                    .setTitle("")
                    .setMessage("确认退出登录吗?")
                    .setPositiveButton("") { dialog, _ ->
                        userViewModel.exitLogin {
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
    }

    override fun onListenInStateFlow() {

    }
}
