/*
 * Robolectric tests of ToolActivity's index-driven page and of the FakeToolFragment3 rows that
 * open it. ToolActivity.start only records its intent on the host, so startTool builds the
 * activity from that recorded intent. visibleTexts reduces the three text views to their
 * visibility flags.
 */
package com.dorlarex.wz.ui.faketabs

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorlarex.wz.ui.faketabs.activity.ToolActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolScreensTest {

    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun startTool(index: Int): ToolActivity {
        ToolActivity.start(host, index)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ToolActivity::class.java, intent).setup().get()
    }

    private fun visibleTexts(tool: ToolActivity) = listOf(tool.binding.text1, tool.binding.text2, tool.binding.text3)
        .map { it.visibility == View.VISIBLE }

    @Test
    fun eachIndexShowsItsTitleAndOnlyItsText() {
        val first = startTool(0)
        assertEquals("发展起源", first.binding.title.text.toString())
        // Index 0 shows only text1; index 2 below shows only text3.
        assertEquals(listOf(true, false, false), visibleTexts(first))

        val third = startTool(2)
        assertEquals("对联分类", third.binding.title.text.toString())
        assertEquals(listOf(false, false, true), visibleTexts(third))
    }

    @Test
    fun anIndexWithoutACaseKeepsTheLayout() {
        // Index 7 has no case, so the title and all three texts keep their layout state.
        val tool = startTool(7)
        assertEquals("对联", tool.binding.title.text.toString())
        assertEquals(listOf(true, true, true), visibleTexts(tool))
    }

    @Test
    fun eachRowOfTheToolTabOpensToolActivityWithItsIndex() {
        val fragment = FakeToolFragment3()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Row n must open ToolActivity with INDEX_TOOL n; the default -1 makes a missing extra
        // fail.
        val rows = fragment.binding!!.run { listOf(layout1, layout2, layout3) }
        rows.forEachIndexed { index, row ->
            row.performClick()
            // nextStartedActivity consumes each intent, so every loop turn reads the start made by
            // its own click.
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(ToolActivity::class.java.name, intent.component!!.className)
            assertEquals(index, intent.getIntExtra(ToolActivity.INDEX_TOOL, -1))
        }
    }
}
