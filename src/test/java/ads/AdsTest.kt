/*
 * Robolectric tests of the ad loaders and managers, run against a local BackendServer that each
 * test starts first. The main looper is driven by hand, so ad callbacks run only when a test idles
 * it. This lets a test assert state both before and after a load completes. A UserViewModel built
 * from new repositories goes to the loaders that report results. SpUtils is read to check the
 * stored feed eCPM.
 */
package ads

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dorlarex.wz.idleUntil
import com.dorlarex.wz.network.repository.AccountRepository
import com.dorlarex.wz.network.repository.AuthRepository
import com.dorlarex.wz.network.repository.ProductRepository
import com.dorlarex.wz.network.repository.WithdrawalRepository
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import com.dorlarex.wz.utils.SpUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Shadow of the main looper: idle runs queued tasks, and idleFor also advances the clock,
     * which fires delayed callbacks.
     */
    private val looper = shadowOf(Looper.getMainLooper())
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * Built without Hilt, by passing its four repositories in directly.
     */
    private val userViewModel = UserViewModel(AuthRepository(), ProductRepository(), AccountRepository(), WithdrawalRepository())

    @Before
    fun backend() {
        // Runs before each test, so every test has a backend to answer its requests.
        BackendServer.start(BackendServer.PORT)
    }

    /**
     * Records which SplashCallback methods ran, so show and finish can be checked separately.
     */
    private class Callback : SplashLoader.SplashCallback {
        var shown = false
        var finished = false
        override fun onAdShow() {
            shown = true
        }

        override fun finish() {
            finished = true
        }
    }

    @Test
    fun aSplashShowsInItsContainerThenCloses() {
        val loader = SplashLoader.instance().also { it.userViewModel = userViewModel }
        val callback = Callback()
        // After one idle the splash must be shown and placed in the container, but not finished;
        // it finishes only once five more seconds of looper time pass.
        loader.show(activity, "103611534", 720, 50, container, callback)
        looper.idle()
        assertTrue(callback.shown)
        assertSame(loader.splashAd.splashView, container.getChildAt(0))
        assertEquals("1500", loader.showEcpm.ecpm)
        assertFalse(callback.finished)

        looper.idleFor(Duration.ofSeconds(5))
        assertTrue(callback.finished)
        // The server's reports list is read under its own lock until a report carrying this ad
        // code appears.
        idleUntil { synchronized(BackendServer.reports) { BackendServer.reports.any { it["codeLoc"] == "103611534" } } }
    }

    @Test
    fun aSplashThatFailsToLoadFinishes() {
        val callback = Callback()
        // An ad code the backend does not know fails to load: the callback finishes without a
        // show, and the container stays empty.
        SplashLoader.instance().show(activity, "your_splash_ad_id", 720, 50, container, callback)
        looper.idle()
        assertTrue(callback.finished)
        assertFalse(callback.shown)
        assertEquals(0, container.childCount)
    }

    @Test
    fun aFeedPollLoadsThenHandsOutAnAdThatRendersIntoTheContainer() {
        val loader = FeedAdLoader()
        // The first poll finds nothing cached, returns null and starts a load; after idling, the
        // next poll returns an ad and leaves two cached.
        assertNull(loader.pollAd(activity))
        assertTrue(loader.loading)
        looper.idle()
        assertFalse(loader.loading)

        val ad = loader.pollAd(activity)
        assertNotNull(ad)
        assertEquals(2, loader.ads.size)
        NativeFeedAdManager.getInstance().userViewModel = userViewModel
        NativeFeedAdManager.getInstance().renderAd(activity, container, ad, 1)
        looper.idle()
        assertSame(ad.adView, container.getChildAt(0))
        assertEquals(View.VISIBLE, container.visibility)
        // Rendering stores the ad's eCPM, 15, under sp_last_feed_ecpm.
        assertEquals(15f, SpUtils[0f, "sp_last_feed_ecpm"])
    }

    @Test
    fun loadAndRenderErrorsResetTheStoredEcpm() {
        val express = ExpressFeedAdLoader().apply { loading = true }
        SpUtils.putFloat("sp_last_feed_ecpm", 15f)
        ExpressFeedLoadListener(express).onError(40006, "no fill")
        assertFalse(express.loading)
        assertEquals(10f, SpUtils[0f, "sp_last_feed_ecpm"])

        val native = FeedAdLoader().apply { loading = true }
        SpUtils.putFloat("sp_last_feed_ecpm", 15f)
        NativeFeedLoadListener(native).onError(40006, "no fill")
        assertFalse(native.loading)
        assertEquals(10f, SpUtils[0f, "sp_last_feed_ecpm"])
    }

    @Test
    fun expressAdsAreCached() {
        val loader = ExpressFeedAdLoader()
        loader.load(activity)
        looper.idle()
        assertEquals(3, loader.ads.size)
        assertFalse(loader.loading)
    }

    @Test
    fun interstitialsAreCachedThenShownAndClearedOnClose() {
        // A second load while an ad is cached keeps the cached one and holds the new one as
        // pending.
        val manager = InterstitialAdManager().also { it.userViewModel = userViewModel }
        manager.load(activity)
        looper.idle()
        val first = manager.cachedAd
        assertNotNull(first)
        manager.load(activity)
        looper.idle()
        val pending = manager.pendingAd
        assertNotNull(pending)
        assertSame(first, manager.cachedAd)

        // The ad SDK calls these on the listener of the ad it shows.
        manager.interactionListener.onAdShow()
        looper.idle()
        assertEquals("1500", manager.showEcpm.ecpm)
        // Showing must start another load, so pendingAd becomes a different object.
        assertNotSame("showing asks for the next one", pending, manager.pendingAd)

        // Closing the shown ad empties the cache.
        manager.interactionListener.onAdClose()
        assertNull(manager.cachedAd)
    }
}
