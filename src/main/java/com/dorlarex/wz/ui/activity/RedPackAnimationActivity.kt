package com.dorlarex.wz.ui.activity

/** A Hilt screen with no content of its own. */
class RedPackAnimationActivity : Hilt_RedPackAnimationActivity()
