/*
 * Robolectric tests of AuditingHomeActivity's bottom tabs, the home page's festival and picture
 * lists, and the settings page reached from the last tab. JUnit makes a new instance per test, so
 * each test builds its own activity through these fields. select clicks a tab child and idles the
 * main looper so the fragment change commits. It then takes the one resumed fragment in
 * mViewPager. The fourth tab holds a NavHostFragment, so its pages are read through current, the
 * host's primary navigation fragment.
 */
package com.dorlarex.wz.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dorlarex.wz.ui.faketabs.FakeHomeFragment2
import com.dorlarex.wz.ui.faketabs.FakeMeFragment2
import com.dorlarex.wz.ui.faketabs.FakeToolFragment2
import com.dorlarex.wz.ui.faketabs.FakeToolFragment3
import com.dorlarex.wz.ui.faketabs.activity.ImgDownloadActivity
import com.dorlarex.wz.ui.fragment.SettingsFragment
import com.yijunkuaidiandian.chat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    private val looper = shadowOf(Looper.getMainLooper())
    private val home = Robolectric.buildActivity(AuditingHomeActivity::class.java).setup().get()
    private val tabs = home.findViewById<ViewGroup>(R.id.mHomeIndicator)

    /**
     * single throws when the container has no resumed fragment or more than one, so a tab that
     * leaves two pages resumed, or none, fails here.
     */
    private fun select(tab: Int): Fragment {
        tabs.getChildAt(tab).performClick()
        looper.idle()
        return home.supportFragmentManager.fragments.single { it.isResumed && it.id == R.id.mViewPager }
    }

    private fun NavHostFragment.current() = childFragmentManager.primaryNavigationFragment!!

    @Test
    fun eachTabShowsItsPage() {
        assertEquals(listOf("首页", "节日介绍", "鸿福转盘", "我的"), (0 until 4).map { (tabs.getChildAt(it) as TextView).text })
        val pages = listOf(FakeHomeFragment2::class.java, FakeToolFragment3::class.java, FakeToolFragment2::class.java)
        // Walking from the last tab down changes the selection on every click and ends on the
        // first tab.
        for (tab in 3 downTo 0) {
            val page = select(tab)
            // pages covers only the first three tabs; the fourth is checked through its navigation
            // host.
            if (tab == 3) assertTrue((page as NavHostFragment).current() is FakeMeFragment2)
            else assertEquals(pages[tab], page.javaClass)
            // Exactly the clicked tab is selected; for tab 1 both sides are [false, true, false,
            // false].
            assertEquals((0 until 4).map { it == tab }, (0 until 4).map { tabs.getChildAt(it).isSelected })
        }
    }

    @Test
    fun theHomePageOpensFestivalsAndPictures() {
        val page = select(0) as FakeHomeFragment2
        val festivals = page.binding!!.festivalList
        assertEquals(6, festivals.childCount)
        festivals.getChildAt(0).performClick()
        val festival = shadowOf(home).nextStartedActivity
        assertEquals(FestivalDetailActivity::class.java.name, festival.component!!.className)
        // The started screen gets the clicked entry's own text as its WISH_NAME.
        assertEquals((festivals.getChildAt(0) as TextView).text, festival.getStringExtra(FestivalDetailActivity.WISH_NAME))

        page.binding!!.pictureList.getChildAt(3).performClick()
        assertEquals(3, shadowOf(home).nextStartedActivity.getIntExtra(ImgDownloadActivity.INDEX_IMG, -1))
    }

    @Test
    fun settingsOpensContactUsAndGoesBack() {
        val me = select(3) as NavHostFragment
        // The settings row navigates inside the host, and idling lets that finish before current
        // is read.
        me.current().view!!.findViewById<View>(R.id.settings_row).performClick()
        looper.idle()
        val settings = me.current() as SettingsFragment
        // With no login in this test, the log-out row is expected hidden.
        assertEquals(View.GONE, settings.binding!!.logOut.visibility)

        settings.binding!!.contactUs.performClick()
        assertEquals(ContactUsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        settings.binding!!.back.performClick()
        looper.idle()
        assertTrue(me.current() is FakeMeFragment2)
    }
}
