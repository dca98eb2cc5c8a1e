/*
 * A popup that adds nothing to its base class, Hilt_NewUserWithdrawalPopup.
 */
package com.dorlarex.wz.ui.dialog

class NewUserWithdrawalPopup : Hilt_NewUserWithdrawalPopup()
