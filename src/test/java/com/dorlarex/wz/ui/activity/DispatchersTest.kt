/*
 * Robolectric tests that build screens, click their controls and check the result. The back
 * buttons of ToolActivity and FestivalDetailActivity must finish those screens. Both buttons of
 * AlipayAuthFailPopup must close the popup window it shows. The popup test drives the main-looper
 * shadow by hand: it idles once after show, then moves the clock on after each click.
 */
package com.dorlarex.wz.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorlarex.wz.ui.dialog.AlipayAuthFailPopup
import com.dorlarex.wz.ui.faketabs.activity.ToolActivity
import com.yijunkuaidiandian.chat.R
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchersTest {

    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun backButtonsCloseTheirScreens() {
        val tool = Robolectric.buildActivity(ToolActivity::class.java).setup().get()
        tool.binding.backImg.performClick()
        assertTrue(tool.isFinishing)

        // The festival screen is given a WISH_NAME because without one it finishes on its own, and
        // the finishing check below would then pass even if the click did nothing.
        val intent = Intent(RuntimeEnvironment.getApplication(), FestivalDetailActivity::class.java)
            .putExtra(FestivalDetailActivity.WISH_NAME, "春节")
        val festival = Robolectric.buildActivity(FestivalDetailActivity::class.java, intent).setup().get()
        festival.findViewById<View>(R.id.back_img).performClick()
        assertTrue(festival.isFinishing)
    }

    @Test
    fun bothButtonsOfTheAlipayFailurePopupDismissIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A fresh popup is made for each button, then shown, clicked and checked closed in turn.
        for (button in listOf(R.id.close, R.id.get)) {
            val popup = AlipayAuthFailPopup(activity)
            popup.show()
            looper.idle()
            val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            assertTrue(window.isShowing)
            popup.findViewById(button).performClick()
            // Moving the clock 300 ms lets any posted or delayed dismissal run before the window
            // is read.
            looper.idleFor(Duration.ofMillis(300))
            assertFalse(window.isShowing)
        }
    }
}
