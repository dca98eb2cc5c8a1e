/*
 * A popup on Hilt_AlipayAuthPopup whose one view-click handler dismisses it, whatever the view.
 */
package com.dorlarex.wz.ui.dialog

import android.view.View

class AlipayAuthPopup : Hilt_AlipayAuthPopup() {
    companion object {
        @JvmStatic
        fun onViewClick(popup: AlipayAuthPopup, view: View) = popup.dismiss()
    }
}
