/*
 * A popup that adds nothing to its base class, Hilt_CashPayoutsPopup.
 */
package com.dorlarex.wz.ui.dialog

class CashPayoutsPopup : Hilt_CashPayoutsPopup()
