package com.dorlarex.wz.utils

/** Words of the interface that the cloud config may change, by key; each has its default. */
object KeyWordStore {

    enum class KeyWord(val key: String, val default: String) {
        WX_KEY_WORD("wx_key_word", "微信"),
    }

    val words = mutableMapOf<String, String>()

    fun getWord(key: String): String =
        words[key] ?: KeyWord.values().firstOrNull { it.key == key }?.default ?: ""
}
