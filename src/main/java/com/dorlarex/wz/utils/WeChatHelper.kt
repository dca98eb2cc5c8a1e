package com.dorlarex.wz.utils

import com.dorlarex.wz.App
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yijunkuaidiandian.chat.R

object WeChatHelper {
    /** The WeChat SDK for this app's WeChat app id (the wx_app_id setting), registered with WeChat. */
    val api: IWXAPI by lazy {
        val appId = App.sContext.getString(R.string.wx_app_id)
        WXAPIFactory.createWXAPI(App.sContext, appId, false).apply { registerApp(appId) }
    }
}
