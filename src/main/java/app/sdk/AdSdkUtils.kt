/*
 * init builds the ad SDK configuration from APP_ID, the app_name string and an AdCustomController,
 * then calls TTAdSdk.init before TTAdSdk.start, which is given a new InitCallback.
 */
package app.sdk

import android.content.Context
import ads.AdCustomController
import ads.InitCallback
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.yijunkuaidiandian.chat.R

object AdSdkUtils {
    private const val APP_ID = "YOUR_PANGLE_APP_ID"

    /** Initialises and starts the ad SDK with the app's device-data answers. */
    @JvmStatic
    fun init(context: Context) {
        val config = TTAdConfig.Builder()
            .appId(APP_ID)
            .appName(context.getString(R.string.app_name))
            .customController(AdCustomController())
            .build()
        TTAdSdk.init(context, config)
        TTAdSdk.start(InitCallback())
    }
}
