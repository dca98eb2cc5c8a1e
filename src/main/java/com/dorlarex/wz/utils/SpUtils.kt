/*
 * Reads and writes one SharedPreferences file. It picks the typed getter or putter from the
 * runtime type of the default or value. Anything other than Boolean, Int, Float or Long is stored
 * as its toString and read back as a String.
 */
package com.dorlarex.wz.utils

import android.content.Context
import android.content.SharedPreferences
import com.dorlarex.wz.App

/**
 * The app's stored settings. `SpUtils[default, key]` reads a value of the default's type, the
 * default when the key is not stored.
 */
object SpUtils {

    private val sp: SharedPreferences
        get() = App.sContext.getSharedPreferences("wz_settings", Context.MODE_PRIVATE)

    /**
     * The default's type must match the stored type; for example, reading an Int key with a Float
     * default throws ClassCastException.
     */
    operator fun get(default: Any, key: String): Any? = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        is Float -> sp.getFloat(key, default)
        is Long -> sp.getLong(key, default)
        else -> sp.getString(key, default.toString())
    }

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            // A null value removes the key, so a later read returns the caller's default.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, but the new value is visible to reads at once.
        editor.apply()
    }

    @JvmStatic
    fun putFloat(key: String, value: Float) = put(key, value)

    @JvmStatic
    fun putInt(key: String, value: Int) = put(key, value)
}
