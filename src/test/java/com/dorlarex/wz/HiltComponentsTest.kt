/*
 * Robolectric tests that the Hilt base classes inject an activity, a dialog fragment and a plain
 * fragment, and that each can create UserViewModel through its view-model factory. Injection is
 * checked by reading the private injected flag on the Hilt base class through reflection.
 */
package com.dorlarex.wz

import android.os.Looper
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorlarex.wz.ui.activity.Hilt_MainActivity
import com.dorlarex.wz.ui.activity.MainActivity
import com.dorlarex.wz.ui.activity.MainActivityInjector
import com.dorlarex.wz.ui.dialog.CashPayoutsPopup
import com.dorlarex.wz.ui.dialog.CashPayoutsPopupInjector
import com.dorlarex.wz.ui.dialog.Hilt_CashPayoutsPopup
import com.dorlarex.wz.ui.faketabs.FakeToolFragment3
import com.dorlarex.wz.ui.viewmodels.AscribeViewModel
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HiltComponentsTest {

    /**
     * Takes the base class explicitly, because getDeclaredField sees only fields declared by that
     * exact class, not inherited ones.
     */
    private fun injected(instance: Any, hiltBase: Class<*>) =
        hiltBase.getDeclaredField("injected").apply { isAccessible = true }.getBoolean(instance)

    @Test
    fun aHiltActivityIsInjectedOnceAndMakesItsViewModels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(injected(activity, Hilt_MainActivity::class.java))
        assertTrue(activity.generatedComponent() is MainActivityInjector)
        // The component is created once and reused, so two calls return the same object.
        assertSame(activity.generatedComponent(), activity.generatedComponent())

        val userViewModel by activity.viewModels<UserViewModel>()
        val ascribeViewModel by activity.viewModels<AscribeViewModel>()
        // The viewModels delegate and a new ViewModelProvider must resolve to the same stored
        // instance for the activity.
        assertSame(userViewModel, ViewModelProvider(activity)[UserViewModel::class.java])
        assertNotNull(ascribeViewModel)

        val popup = CashPayoutsPopup()
        popup.show(activity.supportFragmentManager, "cash")
        // show commits asynchronously; idling the main looper attaches the dialog, and only then
        // is it injected and given a context.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(injected(popup, Hilt_CashPayoutsPopup::class.java))
        assertTrue(popup.generatedComponent() is CashPayoutsPopupInjector)
        assertNotNull(popup.context)
        assertNotNull(ViewModelProvider(popup)[UserViewModel::class.java])
    }

    @Test
    fun theAppsFragmentsMakeTheirViewModelsToo() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FakeToolFragment3()
        // commitNow attaches the fragment synchronously, so its view model can be requested right
        // away.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertNotNull(ViewModelProvider(fragment)[UserViewModel::class.java])
    }
}
