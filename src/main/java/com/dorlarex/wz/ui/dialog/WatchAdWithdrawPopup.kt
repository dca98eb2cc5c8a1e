/*
 * A popup that adds nothing to its base class, Hilt_WatchAdWithdrawPopup.
 */
package com.dorlarex.wz.ui.dialog

class WatchAdWithdrawPopup : Hilt_WatchAdWithdrawPopup()
