package com.dorlarex.wz.ui.activity;

import androidx.activity.result.ActivityResultCallback;

import com.dorlarex.wz.ui.dialog.AgreementPopup;
import com.dorlarex.wz.ui.faketabs.activity.ImgDownloadActivity;

/**
 * Receives a permission request result: the activity must then be an ImgDownloadActivity and the
 * result a Boolean, or the casts throw ClassCastException. As the agreement popup's callback it
 * carries the WelcomeActivity that consent resumes.
 */
public final class ImgDownloadResultCallback implements AgreementPopup.ICallBack, ActivityResultCallback {
    public final BaseActivity activity;

    public ImgDownloadResultCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ImgDownloadActivity.onPermissionResult((ImgDownloadActivity) this.activity, (Boolean) result);
    }

}
