/*
 * Robolectric tests of WebViewActivity's two entry points and of FestivalDetailActivity's title,
 * text and missing-name case. launch only records its start on the host, so the test builds
 * WebViewActivity from that recorded intent. The festival text arrives after setup, so the test
 * waits for it with idleUntil.
 */
package com.dorlarex.wz.ui.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorlarex.wz.idleUntil
import com.yijunkuaidiandian.chat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebAndFestivalTest {

    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun aPageLoadsWithItsTitleAndBackCloses() {
        WebViewActivity.launch(host, "https://example.org/agreement.html", "用户协议")
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("用户协议", web.binding.titleBarView.title.text.toString())
        // The shadow WebView keeps the last URL loaded, which must be the one passed to launch.
        assertEquals("https://example.org/agreement.html", shadowOf(web.binding.webView).lastLoadedUrl)
        web.binding.titleBarView.back.performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun anEmptyUrlToastsAndStartsNothing() {
        // start with an empty URL shows a toast and records no start.
        WebViewActivity.start(host, "", "隐私协议")
        assertEquals("url 不能为空", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun aFestivalShowsItsTextFromTheAssets() {
        val intent = android.content.Intent(host, FestivalDetailActivity::class.java)
            .putExtra(FestivalDetailActivity.WISH_NAME, "中秋节")
        val festival = Robolectric.buildActivity(FestivalDetailActivity::class.java, intent).setup().get()
        val text = festival.findViewById<android.widget.TextView>(R.id.festival_text)
        assertEquals("中秋节", festival.findViewById<android.widget.TextView>(R.id.title).text.toString())
        idleUntil { text.text.isNotEmpty() }
        assertTrue(text.text.startsWith("中秋节是农历八月十五"))
        // Once the text is in, the progress bar is gone.
        assertEquals(View.GONE, festival.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun noFestivalNameFinishes() {
        // With no WISH_NAME extra, the screen finishes during setup.
        val festival = Robolectric.buildActivity(FestivalDetailActivity::class.java).setup().get()
        assertTrue(festival.isFinishing)
    }
}
