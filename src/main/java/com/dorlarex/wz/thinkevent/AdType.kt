package com.dorlarex.wz.thinkevent

/** The kinds of ad, with the value reported for each. */
enum class AdType(@JvmField val value: Int) {
    splash(1),
    inter(2),
    nativeAd(3),
}
