/*
 * A popup that adds nothing to its base class, Hilt_AlipayWithdrawProcessingPopup.
 */
package com.dorlarex.wz.ui.dialog

class AlipayWithdrawProcessingPopup : Hilt_AlipayWithdrawProcessingPopup()
