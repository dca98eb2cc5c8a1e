/*
 * Follows the app from its launcher activity with no input: each pass builds the started activity
 * through to resumed, runs the main looper on Robolectric's clock, reports the shown windows, then
 * waits for the next started activity. report draws each visible window root into one bitmap the
 * size of the activity's decor view, offset by that root's screen position, and prints the texts
 * found in it. Window roots come by reflection from WindowManagerGlobal, so dialogs and popups are
 * captured along with the activity.
 */
package com.dorlarex.wz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the backend stand-in, launches the manifest's launcher
 * activity under Robolectric, lets the main looper run, and for each screen that shows prints the
 * activity and its visible texts and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class Launch {

    @Test
    fun launch() {
        BackendServer.start(BackendServer.PORT)
        val app = RuntimeEnvironment.getApplication()
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (next == null) {
            println("The manifest has no launcher activity: nothing to launch.")
            return
        }
        val looper = shadowOf(Looper.getMainLooper())
        var screen = 0
        // At most MAX_SCREENS activities are shown, so an app that keeps starting screens still
        // ends.
        while (next != null && screen < MAX_SCREENS) {
            val activityClass = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, next).setup().get()
            // Advances the looper's clock by two seconds, running the posted work that falls due
            // within them.
            looper.idleFor(Duration.ofSeconds(2))
            report(activity, ++screen)
            next = null
            // Waits up to RUN_SECONDS of looper time, one second a step, for a start request from
            // the application or the activity; if none comes, the loop ends.
            for (second in 0 until RUN_SECONDS) {
                next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
                if (next != null) break
                looper.idleFor(Duration.ofSeconds(1))
            }
        }
    }

    private fun report(activity: Activity, screen: Int) {
        val roots = windowRoots().filter { it.isShown }
        println("== Screen $screen: ${activity.javaClass.name}")
        roots.forEach { root -> texts(root).forEach { println("   $it") } }
        val decor = activity.window.decorView
        // createBitmap rejects a zero size, so a decor view that has not been laid out still gives
        // a 1x1 image.
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }

    /** Every window's root view: the activity's and those of its dialogs and popups. */
    @Suppress("UNCHECKED_CAST")
    private fun windowRoots(): List<View> {
        // Reads the hidden mViews list by reflection and copies it, so windows opening later do
        // not change the list being walked.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
        return ArrayList(views as List<View>)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }?.replace('\n', ' '))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val MAX_SCREENS = 10
        const val RUN_SECONDS = 40
    }
}
