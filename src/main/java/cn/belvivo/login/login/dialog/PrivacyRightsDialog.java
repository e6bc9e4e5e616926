/*
 * Centered dialog that asks the user to accept the platform agreements; it cannot be cancelled, so
 * only its agree and disagree buttons close it. Each button tracks the choice, tells the
 * PrivacyCallback, and dismisses. show tracks exposure, shows the dialog, and then fills in the
 * agreement text. When autoRegister is on and the stored phone info has a protocol name, that
 * protocol's linked name comes before the auto-registration note.
 */
package cn.belvivo.login.login.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.login.LoginStateHolder;
import cn.belvivo.login.R;
import cn.belvivo.login.util.AgreementSpanUtil;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 隐私协议弹框
 */

public class PrivacyRightsDialog extends UXMiddleDialog implements View.OnClickListener {

    private PrivacyCallback callback;
    private View contentView;
    /**
     * Decides whether the phone info's protocol is added to the text; setAutoRegister changes it
     * for the next fill.
     */
    private boolean autoRegister;

    public PrivacyRightsDialog(@NonNull Context context, boolean autoRegister, PrivacyCallback callback) {
        super(context);
        this.autoRegister = autoRegister;
        this.callback = callback;
        setCancelable(false);
    }


    private void trackClick(String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", result);
        TrackUtil2.trackEvent("E054002", null, map);
    }

    @Override
    protected View createContentView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.login_dialog_privacy_rights, null);
        // Both buttons go through ClickProxy to onClick, which tells them apart by id.
        contentView.findViewById(R.id.login_protocol_not_agree).setOnClickListener(new ClickProxy(this));
        contentView.findViewById(R.id.login_protocol_agree).setOnClickListener(new ClickProxy(PrivacyRightsDialog.this));
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_protocol_not_agree) {
            // With no callback, nothing is tracked, but the dialog still closes.
            if (callback != null) {
                trackClick("0");
                callback.onDisagree();
            }
            dismiss();
        } else if (v.getId() == R.id.login_protocol_agree) {
            if (callback != null) {
                trackClick("1");
                callback.onAgree();
            }
            dismiss();
        }
    }

    public void fillProtocolContent() {
        // If the content view does not exist yet, it only tracks whether the dialog is showing and
        // leaves the text unset.
        if (contentView == null) {
            Map<String,String> map = new HashMap<>();
            map.put("param1", isShowing() ? "1" : "0");
            TrackUtil2.trackEvent("F000188", "", map);
            return;
        }
        TextView contentView = this.contentView.findViewById(R.id.login_protocol_content);
        String protocolSuffix = "，未注册的手机号将自动完成注册";
        // By default the text has only the auto-registration note and no link.
        String protocolName = protocolSuffix;
        String protocolUrl = null;
        LoginPhoneInfo phoneInfo = null;
        if (autoRegister) {
            phoneInfo = LoginStateHolder.getInstance().getPhoneInfo();
        }
        // The protocol link is added only when phone info exists and has a non-empty name; the URL
        // comes from the same object.
        if (phoneInfo != null && !TextUtils.isEmpty(phoneInfo.getProtocolName())) {
            protocolUrl = phoneInfo.getProtocolUrl();
            protocolName = String.format("以及《%s》", phoneInfo.getProtocolName()) + protocolSuffix;
        }
        SpannableString spannableString = AgreementSpanUtil.createAgreementSpannable("为了更好地保障您的合法权益，请您阅读并同意以下协议示例平台协议、个人信息保护及隐私政策", protocolName, protocolUrl);
        contentView.setText(spannableString);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void show() {
        TrackUtil2.trackShow("E054001", null);
        super.show();
        // Runs after super.show so the content view can exist when the text is filled.
        fillProtocolContent();
    }

    public void setAutoRegister(boolean autoRegister) {
        this.autoRegister = autoRegister;
    }

    /**
     * An abstract class, not an interface, so callers must implement onAgree but can leave
     * onDisagree as the empty default.
     */
    public abstract static class PrivacyCallback {
        public abstract void onAgree();

        public void onDisagree() {}
    }

}
