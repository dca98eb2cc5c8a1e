/*
 * The account tab: both rows share one dispatcher, and the companion handler tells them apart by
 * view id, opening sign-in or navigating to settings. The login row's label is refreshed in every
 * onResume from UserState. A nickname set there while another screen was on top therefore shows on
 * return.
 */
package com.dorlarex.wz.ui.faketabs

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.dorlarex.wz.databinding.FakeMe2Binding
import com.dorlarex.wz.ui.activity.ActivityClickDispatcher
import com.dorlarex.wz.ui.activity.LoginActivity
import com.dorlarex.wz.ui.fragment.AppBaseFragment
import com.yijunkuaidiandian.chat.R
import state.UserState

/** The 我的 tab: the account (sign-in when signed out) and the settings. */
class FakeMeFragment2 : AppBaseFragment<FakeMe2Binding>() {

    override fun init() {
        binding?.loginRow?.setOnClickListener(ActivityClickDispatcher(4, this))
        binding?.settingsRow?.setOnClickListener(ActivityClickDispatcher(4, this))
    }

    override fun onResume() {
        super.onResume()
        // With no signed-in account, or a null nickname, the row shows the tap_to_login string.
        binding?.loginRow?.text = UserState.userInfo?.nickname ?: getString(R.string.tap_to_login)
    }

    override fun onListenInStateFlow() {
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FakeMe2Binding =
        FakeMe2Binding.inflate(inflater, container, false)

    companion object {
        /** The login row opens the sign-in screen, the settings row the settings. */
        @JvmStatic
        fun onItemClick(fragment: FakeMeFragment2, view: View) {
            // Any other view id does nothing. The settings branch needs the fragment to sit inside
            // a NavHost, otherwise findNavController throws.
            when (view.id) {
                R.id.login_row -> fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
                R.id.settings_row -> fragment.findNavController().navigate(R.id.settingsFragment)
            }
        }
    }
}
