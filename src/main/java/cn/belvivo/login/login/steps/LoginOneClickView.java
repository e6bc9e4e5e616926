/*
 * Drives the one-click login step: it shows the number from the phone info in LoginStateHolder,
 * builds the agreement text, and sends that number to the presenter through requestSmsCode when
 * the login button is pressed. The agreement checkbox starts unchecked and gates both the login
 * button and third-party logins chosen in the switch view. A blocked attempt calls clearLoginState
 * and leaves pendingLoginType set: a third-party type, or null for the one-click button. release()
 * ticks the box and replays that deferred action. All presenter calls go through the
 * LoginPresenter passed to the constructor.
 */
package cn.belvivo.login.login.steps;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.ui.select.UXUICheckBox;

import cn.belvivo.login.LoginStateHolder;
import cn.belvivo.login.R;
import cn.belvivo.login.login.LoginPresenter;
import cn.belvivo.login.login.widget.LoginTypeSwitchView;
import cn.belvivo.login.util.AgreementSpanUtil;
import cn.belvivo.login.util.LoginHelper;
import cn.belvivo.login.util.LoginStatistics;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public class LoginOneClickView implements View.OnClickListener, LoginStep {

    private View rootView;
    private LoginPresenter callback;

    private TextView phoneNumberText;
    private View agreementContainer;
    private UXUICheckBox agreementCheckBox;
    private TextView agreementText;
    private UXLoadingButton loginButton;
    private LoginTypeSwitchView switchView;
    /**
     * Third-party type stored by the last attempt the unchecked agreement blocked; when empty,
     * release() falls back to the one-click SMS request.
     */
    private String pendingLoginType;
    private TextView titleText;

    public LoginOneClickView(View rootView, LoginPresenter callback) {
        this.rootView = rootView;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        // phoneInfo may be null; the number text then stays as laid out and the agreement gets no
        // extra protocol entry.
        LoginPhoneInfo phoneInfo = LoginStateHolder.getInstance().getPhoneInfo();

        titleText = rootView.findViewById(R.id.tv_phone_title);

        phoneNumberText = rootView.findViewById(R.id.login_tv_one_click_number);
        rootView.findViewById(R.id.iv_login_phone).setOnClickListener(this);
        agreementContainer = rootView.findViewById(R.id.login_agreement_container);
        agreementCheckBox = rootView.findViewById(R.id.iv_service_agreement_select);
        agreementText = rootView.findViewById(R.id.login_onclick_tv_agreement);
        loginButton = rootView.findViewById(R.id.btn_send_code);

        if (phoneInfo != null) {
            phoneNumberText.setText(phoneInfo.getPhoneNumber());
        }

        agreementCheckBox.setChecked(false);
        agreementCheckBox.setAnimated(false);
        // Taps within a 60dp square at the container's top-left corner are forwarded to the
        // checkbox, so it toggles even when touched just outside its own bounds.
        Rect delegateArea = new Rect(0, 0, SizeUtil.dpToPx(60), SizeUtil.dpToPx(60));
        agreementContainer.setTouchDelegate(new TouchDelegate(delegateArea, agreementCheckBox));

        loginButton.setOnClickListener(this);

        // The protocol name from phoneInfo becomes an extra agreement entry linked to its URL;
        // without phoneInfo both arguments are null.
        SpannableString  agreementStr = AgreementSpanUtil.createAgreementText(
            phoneInfo != null ? String.format("以及《%s》", phoneInfo.getProtocolName()) : null,
            phoneInfo != null ? phoneInfo.getProtocolUrl() : null
        );
        agreementText.setText(agreementStr);
        // LinkMovementMethod is what lets the clickable spans in the agreement text receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        switchView = rootView.findViewById(R.id.login_switch_view);
        switchView.setCurrentLoginMode("ONECLICK", new LoginTypeSwitchView.LoginTypeListener() {
            @Override
            public void onLoginTypeSelected(String loginType) {
                // "PHONE" and "ONECLICK" map to login modes 1 and 0; any other type counts as
                // third-party and needs the agreement box checked.
                if (TextUtils.equals(loginType, "PHONE")) {
                    // 模式切换
                    callback.setLoginMode(1);
                } else if (TextUtils.equals(loginType, "ONECLICK")) {
                    callback.setLoginMode(0);
                } else {
                    // 第三方登录
                    if (!agreementCheckBox.isChecked()) {
                        pendingLoginType = loginType;
                        callback.clearLoginState();
                        return;
                    }
                    callback.queryAccount(loginType);
                }
            }
        });

        // The title is shown only when the stored login token is "ONECLICK".
        if (TextUtils.equals(LoginHelper.getToken(), "ONECLICK")) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    @Override public void release() {
        // Ticks the box first so the replayed action passes the same agreement gate it failed
        // before.
        agreementCheckBox.setChecked(true);
        if (!TextUtils.isEmpty(pendingLoginType)) {
            // 第三方登录的情况
            callback.queryAccount(pendingLoginType);
        } else {
            // 一键登录快捷登录的情况
            callback.requestSmsCode(phoneNumberText.getText().toString(), false);
            loginButton.startLoading();
        }

    }

    public void stopLoading() {
        loginButton.stopLoading();
    }

    @Override public View getView() {
        return rootView;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.btn_send_code) {
            LoginStatistics.trackThirdPartyStart("ONECLICK");
            if (!agreementCheckBox.isChecked()) {
                // Clearing the stored type means a later release() sends the SMS request. Example:
                // picking a third-party type stores it, but pressing login afterwards resets it to
                // null.
                pendingLoginType = null;
                callback.clearLoginState();
                return;
            }
            UXDetector.event("F5732552");
            callback.requestSmsCode(phoneNumberText.getText().toString(), false);
            loginButton.startLoading();
        } else if (v.getId() == R.id.iv_login_phone) {
            // The phone icon leads to the same mode 1 as choosing "PHONE" in the switch view.
            callback.setLoginMode(1);
        }
    }
}
