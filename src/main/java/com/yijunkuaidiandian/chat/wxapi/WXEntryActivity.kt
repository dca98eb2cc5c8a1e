package com.yijunkuaidiandian.chat.wxapi

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.dorlarex.wz.hiltViewModelFactory
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import com.dorlarex.wz.utils.WeChatHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Where WeChat answers, by the WeChat SDK's rule for its name and package: a sign-in code goes to
 * the backend, and the screen closes once the account is signed in, or at once on any other answer.
 */
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private val userViewModel: UserViewModel by viewModels {
        hiltViewModelFactory(this, intent.extras, defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!WeChatHelper.api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            userViewModel.getLoginWx(resp.code) { finish() }
        } else {
            finish()
        }
    }
}
