/*
 * Shows a web page inside this screen under a title bar with a back button. Callers go through
 * start or launch, which refuse an empty url with a toast and otherwise pass the url and title as
 * intent extras. init reads them back, sets the title text, wires the back button, configures the
 * WebView and loads the url. The status bar is set to white with dark icons before anything else.
 */
package com.dorlarex.wz.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorlarex.wz.databinding.ActivityWebviewBinding
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.yijunkuaidiandian.chat.R
import toast.ToastHelper

class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {


    companion object {
        private const val URL_EXTRA = "url"
        private const val TITLE_EXTRA = "title"
        private const val TAG: String = "WebViewActivity"

        @JvmStatic
        fun start(context: Context, url: String, title: String) {
            launch(context, url, title)
        }

        @JvmStatic
        fun onBackClick(activity: WebViewActivity, view: View) {
            activity.finish()
        }

        /**
         * TextUtils.isEmpty catches only an empty url here, since the parameter type already rules
         * out null. The title is passed on as is, so an empty title gives an empty heading.
         */
        fun launch(context: Context, url: String, title: String) {
            if (TextUtils.isEmpty(url)) {
                ToastHelper.show("url 不能为空")
                return
            }
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(URL_EXTRA, url)
            intent.putExtra(TITLE_EXTRA, title)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        initImmersionBar(ImmersionBar.with(this))
        val titleBar = binding.titleBarView.titleBarView


        setTitleBarMarginTop(titleBar)
        // Without a url extra, init stops here. The status bar and title bar margin are already
        // set, but the title, back button and page are left untouched, so the screen stays blank.
        val url = intent.getStringExtra(URL_EXTRA) ?: return
        val title = intent.getStringExtra(TITLE_EXTRA)
        val mWebView: WebView = findViewById(R.id.webView)
        val titleText: TextView = findViewById(R.id.title)
        titleText.text = title
        findViewById<ImageView>(R.id.back).setOnClickListener(ActivityClickDispatcher(2, this))
        mWebView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccess = true
                // LOAD_NO_CACHE makes every load fetch from the network and ignore cached copies.
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            loadUrl(url)
        }

    }

    private fun initImmersionBar(immersionBar: ImmersionBar) {
        val color: Int = ContextCompat.getColor(this, R.color.white)
        immersionBar.barParams.statusBarColor = color
        immersionBar.barParams.statusBarDarkFont = true
        if (OSUtils.isMIUI6Later() || OSUtils.isFlymeOS4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 系统支持状态栏深色字体，不加透明度
            immersionBar.barParams.statusBarAlpha = .0f

        } else {
            // 不支持状态栏深色字体时，给状态栏加 0.2 的透明度
            immersionBar.barParams.statusBarAlpha = 0.2f

        }
        // init() is called last because it applies the barParams values set above.
        immersionBar.init()
    }


    override fun getVB(): ActivityWebviewBinding =
        ActivityWebviewBinding.inflate(layoutInflater)

    /**
     * Left empty: this screen observes no state.
     */
    override fun onListenInStateFlow() {


    }
}
