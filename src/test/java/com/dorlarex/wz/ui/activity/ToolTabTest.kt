/*
 * Robolectric tests of FakeToolFragment2's prize draw and its two buttons, and of the battery and
 * currency screens they open. The draw test pauses the choreographer so animation frames advance
 * only with the looper clock. It taps the start cell twice, a second apart, and reads the
 * fragment's private animator by reflection to check that the second tap left the running spin
 * alone. The other tests feed the battery screen a sticky battery broadcast, and give the currency
 * screen an empty amount and then a filled one.
 */
package com.dorlarex.wz.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.BatteryManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.dorlarex.wz.ui.faketabs.FakeToolFragment2
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToolTabTest {

    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * commitNow attaches the fragment at once, so its binding is ready on return.
     */
    private fun drawTab() = FakeToolFragment2().also {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /**
     * Counts how many of the eight slots show their name in the highlight colour #FFE5A0.
     */
    private fun FakeToolFragment2.highlighted() = binding!!.run {
        listOf(includeLottery0, includeLottery1, includeLottery2, includeLottery3,
            includeLottery4, includeLottery5, includeLottery6, includeLottery7)
    }.count { it.tvLotteryName.currentTextColor == Color.parseColor("#FFE5A0") }

    @Test
    fun theDrawSpinsAndStopsOnOneSlotIgnoringTapsMeanwhile() {
        val tab = drawTab()
        assertEquals(0, tab.highlighted())
        // Frames only when the clock moves, so the spin can be caught half-way.
        ShadowChoreographer.setPaused(true)
        tab.binding!!.includeLottery8.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        tab.binding!!.includeLottery8.performClick()
        looper.idleFor(Duration.ofMillis(20))
        // The field is read by its name, so renaming animator in the fragment breaks this test.
        val animator = FakeToolFragment2::class.java.getDeclaredField("animator")
            .apply { isAccessible = true }.get(tab) as android.animation.ValueAnimator
        // After 1000 ms and then 20 ms more, an untouched spin has played at least 1000 ms, while
        // a restarted one would be near 20.
        assertTrue("a tap while spinning restarted the draw", animator.currentPlayTime >= 1000)
        // Five more seconds let the spin run out, after which exactly one slot stays highlighted.
        looper.idleFor(Duration.ofSeconds(5))
        assertTrue(!animator.isStarted)
        assertEquals(1, tab.highlighted())
    }

    @Test
    fun theTwoButtonsOpenBatteryAndCurrency() {
        val tab = drawTab()
        tab.binding!!.batteryInformation.performClick()
        assertEquals(BatteryInfoActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        tab.binding!!.currencyConversion.performClick()
        assertEquals(CurrencyConversionActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun batteryShowsTheSystemBroadcast() {
        // The broadcast is sent sticky before the screen exists, so a receiver the screen
        // registers later still gets it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
        )
        val battery = Robolectric.buildActivity(BatteryInfoActivity::class.java).setup().get()
        assertEquals("电量：45%", battery.binding.level.text.toString())
        assertEquals("状态：充电中", battery.binding.status.text.toString())
        assertEquals("电源：USB", battery.binding.plugged.text.toString())
        // The extras map as level 45 of scale 100 to 45%, and temperature 315, in tenths of a
        // degree, to 31.5℃.
        assertEquals("温度：31.5℃", battery.binding.temperature.text.toString())
    }

    @Test
    fun currencyConvertsAnAmountAndRefusesAnEmptyOne() {
        val currency = Robolectric.buildActivity(CurrencyConversionActivity::class.java).setup().get()
        currency.binding.convert.performClick()
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast())
        assertEquals("", currency.binding.result.text.toString())

        currency.binding.amount.setText("100")
        currency.binding.fromCurrency.setSelection(1)
        currency.binding.toCurrency.setSelection(0)
        currency.binding.convert.performClick()
        // Going from index 1 to index 0 turns 100 USD into 719.94 CNY, a rate of 7.1994.
        assertEquals("100.00 USD = 719.94 CNY", currency.binding.result.text.toString())
    }
}
