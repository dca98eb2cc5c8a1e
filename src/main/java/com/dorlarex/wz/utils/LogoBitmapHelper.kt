package com.dorlarex.wz.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.telephony.TelephonyManager
import com.dorlarex.wz.App

object LogoBitmapHelper {

    /** The app's icon as a bitmap, or null when it is not one. */
    fun getLogoBitmap(context: Context): Bitmap? =
        (context.packageManager.getApplicationIcon(context.applicationInfo) as? BitmapDrawable)?.bitmap

    /**
     * The service number of the SIM's carrier: 10086 China Mobile, 10010 China Unicom, 10000 China
     * Telecom; null for any other or no SIM.
     */
    @JvmStatic
    fun getOperatorCode(): String? {
        val telephony = App.sContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return when (telephony.simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> "10086"
            "46001", "46006", "46009" -> "10010"
            "46003", "46005", "46011" -> "10000"
            else -> null
        }
    }
}
