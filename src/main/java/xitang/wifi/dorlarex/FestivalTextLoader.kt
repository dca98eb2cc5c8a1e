package xitang.wifi.dorlarex

import android.content.Context
import java.io.IOException

/** A festival's introduction, shipped as assets/festivals/<name>.txt. */
class FestivalTextLoader(private val context: Context, private val name: String) {

    /** The text, or null when no festival of that name ships. Reads a file: call it off the main thread. */
    fun load(): String? = try {
        context.assets.open("$FOLDER/$name.txt").bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }

    companion object {
        const val FOLDER = "festivals"
    }
}
