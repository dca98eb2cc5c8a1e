package com.dorlarex.wz.ui.dialog

class AlipayAuthPopup : Hilt_AlipayAuthPopup()
