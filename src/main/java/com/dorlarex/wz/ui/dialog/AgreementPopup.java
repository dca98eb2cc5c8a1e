/*
 * Shows a fixed-size consent popup for the user agreement and privacy policy and colors the app
 * name inside its body text. The buttons are bound to listener objects that receive this popup and
 * reach the static handle*Click methods. Agreeing sends a tracking event, dismisses the popup,
 * stores the consent flag under sp_is_agree_policy and, when a callback exists, resumes the
 * welcome screen's splash flow. Refusing sends an event, finishes the activity and ends the
 * process. Every show, agree and refuse reports to the same dx_personal_privacy event, each with a
 * different payload.
 */
package com.dorlarex.wz.ui.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlarex.wz.App;
import com.dorlarex.wz.ui.activity.ImgDownloadResultCallback;
import com.dorlarex.wz.ui.activity.LoginClickListener;
import com.dorlarex.wz.ui.activity.WebViewActivity;
import com.dorlarex.wz.ui.activity.WelcomeActivity;
import com.dorlarex.wz.ui.dialog.base.BasePopup;
import com.dorlarex.wz.utils.LogoBitmapHelper;
import com.dorlarex.wz.utils.SpUtils;
import com.yijunkuaidiandian.chat.R;

import org.json.JSONException;
import org.json.JSONObject;

import anim.PopupAnimations;
import events.AdEvents;

/**
 * 同意用户和隐私政策的弹窗
 */
public class AgreementPopup extends BasePopup {

    /**
     * Set once at construction. handleConsentClick checks only that it is non-null, then casts it
     * to ImgDownloadResultCallback to reach its activity.
     */
    private final ICallBack mICallBack;

    public AgreementPopup(Activity activity, ICallBack callBack) {
        super(activity);
        mICallBack = callBack;
        init(activity);
    }

    private void init(Activity activity) {
        // Converts dp to pixels and rounds to the nearest pixel; at density 2.0 the height is
        // (int)(870 + 0.5) = 870 px, and at 1.5 it is (int)(652.5 + 0.5) = 653 px.
        setHeight((int) (435 * App.sContext.getResources().getDisplayMetrics().density + 0.5f));
        setWidth((int) (300 * App.sContext.getResources().getDisplayMetrics().density + 0.5f));
        TextView spannableText = (TextView) findViewById(R.id.spannable_text);
        TextView refusedView = (TextView) findViewById(R.id.tv_refused);
        TextView consentView = (TextView) findViewById(R.id.tv_consent);
        TextView userPrivate = (TextView) findViewById(R.id.user_private_uri);
        TextView privacyPolicy = (TextView) findViewById(R.id.privacy_policy_uri);
        String agreementText = activity.getString(R.string.user_agreement_and_privacy_policy_context, activity.getString(R.string.app_name));
        SpannableString spannableString = new SpannableString(agreementText);

        // The name is inserted by the format call and then found again by indexOf, so only its
        // first occurrence is colored, even if the template text contains the name earlier.
        int start = agreementText.indexOf(activity.getString(R.string.app_name));
        int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        int end = start + activity.getString(R.string.app_name).length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.color_8b5cff)), start, end, flags);

        spannableText.setText(spannableString);

        userPrivate.setOnClickListener(new LoginClickListener(2, this));

        privacyPolicy.setOnClickListener(new ClickDispatcher(0, this));

        consentView.setOnClickListener(new ClickDispatcher(3, this));

        refusedView.setOnClickListener(new RefuseClickListener(0, this, activity));
    }

    public static void handlePrivacyClick(AgreementPopup agreementPopup, View view) {
        String url = "";
        // The operator code chooses between two hosted policy pages; any other value, including
        // null, takes the second page, because TextUtils.equals treats null as unequal to a
        // non-null string.
        if (TextUtils.equals(LogoBitmapHelper.getOperatorCode(),"10010")){
            url = "https://files.example/tracking/2024/07/05/a926b339d0ad476882fe6d5f19b77be7.html";
        }else {
            url = "https://files.example/tracking/2025/07/28/aad9b14ff5864b0e968ff58a7d866d97.html";
        }
        WebViewActivity.start(agreementPopup.mActivity, url, "隐私协议");
    }

    public static void handleConsentClick(AgreementPopup agreementPopup, View view) {
        JSONObject args = new JSONObject();
        try {
            // The payload marks a user click with the agree operation; a JSONException is only
            // printed, so the event still goes out with whatever fields were already added.
            args.put("type", "用户点击");
            args.put("operate", "同意");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEvents.trackEvent("dx_personal_privacy", args);
        // The popup is dismissed before consent is saved; with a null callback the consent is
        // still stored, but the splash flow is not restarted from here.
        agreementPopup.dismiss();
        SpUtils.put("sp_is_agree_policy", Boolean.TRUE);
        ICallBack iCallBack = agreementPopup.mICallBack;
        if (iCallBack != null) {
            WelcomeActivity.runSplashDelay((WelcomeActivity) ((ImgDownloadResultCallback) iCallBack).activity);
        }
    }

    public static void handleUserAgreementClick(AgreementPopup agreementPopup, View view) {
        String url = "";
        if (TextUtils.equals(LogoBitmapHelper.getOperatorCode(),"10010")){
            url = "https://files.example/tracking/2024/07/05/61c37bf4c2214ec3ab72d83c698af850.html";
        }else {
            url = "https://files.example/tracking/2025/07/28/00841cdc7c79438296ee1195245b6e97.html";
        }
        WebViewActivity.start(agreementPopup.mActivity, url, "用户协议");
    }

    public static void handleRefuseClick(AgreementPopup agreementPopup, Activity activity, View view) {
        JSONObject args = new JSONObject();
        try {
            args.put("type", "用户点击");
            args.put("operate", "不同意");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEvents.trackEvent("dx_personal_privacy", args);
        // The event is sent and the activity finished before System.exit, because nothing after
        // that call runs.
        agreementPopup.dismiss();
        activity.finish();
        System.exit(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_user_and_privacy_agreement;
    }


    @Override
    public Animation onCreateDismissAnimation() {
        return PopupAnimations.createDismissAnimation();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return PopupAnimations.createShowAnimation();
    }

    @Override
    public void show() {
        // The base class shows the popup first, then a popup-shown event carrying only the type
        // field is sent.
        super.show();
        JSONObject args = new JSONObject();
        try {
            args.put("type", "弹出");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEvents.trackEvent("dx_personal_privacy", args);
    }

    /**
     * Marker interface with no methods; the consent handler only checks whether one was supplied.
     */
    public interface ICallBack {
    }
}
