package com.dorlarex.wz.ui.activity;

import androidx.activity.result.ActivityResultCallback;

import com.dorlarex.wz.ui.dialog.AgreementPopup;
import com.dorlarex.wz.ui.faketabs.activity.ImgDownloadActivity;

/**
 * Receives a permission request result. The activity must be an ImgDownloadActivity and the result
 * a Boolean, or the casts throw ClassCastException.
 */
public final class ImgDownloadResultCallback implements AgreementPopup.ICallBack, ActivityResultCallback {
    public final BaseActivity activity;

    public ImgDownloadResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ImgDownloadActivity.onPermissionResult((ImgDownloadActivity) this.activity, (Boolean) obj);
    }

}
