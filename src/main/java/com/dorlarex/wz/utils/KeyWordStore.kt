package com.dorlarex.wz.utils

/** Words of the interface that the cloud config may change, by key. */
object KeyWordStore {

    enum class KeyWord(val key: String) {
        WX_KEY_WORD("wx_key_word"),
    }

    val words = mutableMapOf<String, String>()

    fun getWord(key: String): String = words[key] ?: ""
}
