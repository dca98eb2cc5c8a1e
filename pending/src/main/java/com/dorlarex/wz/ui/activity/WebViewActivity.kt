package com.dorlarex.wz.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorlarex.wz.databinding.ActivityWebviewBinding
import com.gyf.immersionbar.OSUtils
import com.gyf.immersionbar.f_2
import com.yijunkuaidiandian.chat.R
import helper.ToastUtils

class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {


    companion object {
        private const val URL_EXTRA = "url"
        private const val TITLE_EXTRA = "title"
        private const val TAG: String = "WebViewActivity"

        /**
         * Java callers can reach this as a static method; it only forwards to launch.
         */
        @JvmStatic
        fun start(context: Context, url: String, title: String) {
            launch(context, url, title)
        }

        fun launch(context: Context, url: String, title: String) {
            // An empty url shows a toast and no activity is started.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast("url 不能为空")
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
        initImmersionBar(f_2.k(this))
        val titleBar = binding.titleBarView.titleBarView


        setTitleBarMarginTop(titleBar)
        // With no url extra, init stops here and the WebView is never configured or loaded.
        val url = intent.getStringExtra(URL_EXTRA) ?: return
        val title = intent.getStringExtra(TITLE_EXTRA)
        val mWebView: WebView = findViewById(R.id.webView)
        val titleText: TextView = findViewById(com.kwad.sdk.R.id.title)
        titleText.text = title
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        mWebView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccess = true
                // Every load goes to the network; cached copies are never used.
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            loadUrl(url)
        }

    }

    private fun initImmersionBar(immersionBar: f_2) {
        val color: Int = ContextCompat.getColor(immersionBar.a, R.color.white)
        immersionBar.k.a = color
        immersionBar.k.g = true
        if (OSUtils.isMIUI6Later() || OSUtils.isFlymeOS4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 系统支持状态栏深色字体，不加透明度
            immersionBar.k.d = .0f

        } else {
            // 不支持状态栏深色字体时，给状态栏加 0.2 的透明度
            immersionBar.k.d = 0.2f

        }
        immersionBar.e()
    }


    override val vb: ActivityWebviewBinding
        get() = ActivityWebviewBinding.inflate(layoutInflater)

    override fun onListenInStateFlow() {


    }
}
