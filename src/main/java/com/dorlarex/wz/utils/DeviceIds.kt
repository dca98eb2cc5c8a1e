package com.dorlarex.wz.utils

object DeviceIds {
    /** The device's advertising id, once known; the ad SDK reads it on each call. */
    @JvmField
    var oaid: String? = null
}
