package com.dorlarex.wz.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.yijunkuaidiandian.chat.R

/** Tells why the storage permission is asked for, while the system asks for it. */
class PermissionDescriptionDialog(activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_description)
    }
}
