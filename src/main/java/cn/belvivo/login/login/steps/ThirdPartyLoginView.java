/*
 * Runs the third-party login step for the provider stored as the login token. The continue button
 * and any third-party type from the switch view both call queryAccount with that type, but only
 * once the agreement box is checked. Otherwise the type is stored in pendingThirdLoginType and
 * clearLoginState is called. release() ticks the box and queries the stored type.
 */
package cn.belvivo.login.login.steps;

import android.app.Activity;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.ui.select.UXUICheckBox;

import cn.belvivo.login.R;
import cn.belvivo.login.login.LoginPresenter;
import cn.belvivo.login.login.widget.LoginTypeSwitchView;
import cn.belvivo.login.util.AgreementSpanUtil;
import cn.belvivo.login.util.LoginHelper;
import cn.belvivo.login.util.LoginStatistics;

public class ThirdPartyLoginView implements View.OnClickListener, LoginStep {


    private View rootView;
    private LoginPresenter callback;

    private View agreementContainer;
    private UXUICheckBox agreementCheckBox;
    private TextView agreementText;
    private UXLoadingButton thirdLoginButton;
    private LoginTypeSwitchView switchView;
    /**
     * Set by every blocked attempt in this view: the switch-view type, or the current token for
     * the button.
     */
    private String pendingThirdLoginType;

    private Activity activity;

    public ThirdPartyLoginView(View rootView, Activity activity, LoginPresenter callback) {
        this.rootView = rootView;
        this.activity = activity;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        agreementContainer = rootView.findViewById(R.id.login_phone_agreement_container);
        agreementCheckBox = rootView.findViewById(R.id.login_phone_checkbox_agreement);
        agreementText = rootView.findViewById(R.id.login_phone_tv_agreement);
        thirdLoginButton = rootView.findViewById(R.id.btn_third_login);

        agreementCheckBox.setChecked(false);
        agreementCheckBox.setAnimated(false);
        Rect delegateArea = new Rect(0, 0, SizeUtil.dpToPx(60), SizeUtil.dpToPx(60));
        // Widens the checkbox tap area to a 60dp square at the container's top-left corner.
        agreementContainer.setTouchDelegate(new TouchDelegate(delegateArea, agreementCheckBox));

        // The button listener goes through ClickProxy, unlike the switch view, whose listener
        // calls the presenter directly.
        thirdLoginButton.setOnClickListener(new ClickProxy(this));

        SpannableString agreementStr = AgreementSpanUtil.createAgreementText(null, null);

        agreementText.setText(agreementStr);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the token "WeChatThird" gets the WeChat label; every other token shows the Alipay
        // label.
        if (TextUtils.equals(LoginHelper.getToken(), "WeChatThird")) {
            thirdLoginButton.getButton().setText("继续使用微信登录");
        } else {
            thirdLoginButton.getButton().setText("继续使用支付宝登录");
        }

        switchView = rootView.findViewById(R.id.login_switch_view);
        // The switch view is marked with the current token, so it reflects whichever provider
        // started this step.
        switchView.setCurrentLoginMode(LoginHelper.getToken(), new LoginTypeSwitchView.LoginTypeListener() {
            @Override
            public void onLoginTypeSelected(String loginType) {
                if (TextUtils.equals(loginType, "PHONE")) {
                    // 模式切换
                    if (LoginHelper.isUserLoggedIn()) {
                        callback.setLoginMode(0);
                    } else {
                        callback.setLoginMode(1);
                    }
                } else {
                    // 第三方登录
                    if (!agreementCheckBox.isChecked()) {
                        pendingThirdLoginType = loginType;
                        callback.clearLoginState();
                        return;
                    }
                    callback.queryAccount(loginType);
                }
            }
        });
    }

    @Override public void release() {
        agreementCheckBox.setChecked(true);
        // Has no phone fallback: it queries whatever type the last blocked attempt stored.
        callback.queryAccount(pendingThirdLoginType);
    }

    @Override public View getView() {
        return rootView;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.btn_third_login) {
            LoginStatistics.trackThirdPartyStart(LoginHelper.getToken());
            if (!agreementCheckBox.isChecked()) {
                // Stores the current token so release() can resume this same provider.
                pendingThirdLoginType = LoginHelper.getToken();
                callback.clearLoginState();
                return;
            }
            callback.queryAccount(LoginHelper.getToken());
        }
    }

    public void onPause() {
    }
}
