/*
 * Shows the phone number held by LoginStateHolder and lets the user either request an SMS code for
 * it or switch the presenter to login mode 5 through the phone icon. The send button enters its
 * loading state on tap, and stopLoading ends it.
 */
package cn.belvivo.login.login.steps;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import cn.belvivo.login.LoginStateHolder;
import cn.belvivo.login.R;
import cn.belvivo.login.login.LoginPresenter;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

/**
 * 一键登录
 */
public class OneClickStep implements View.OnClickListener, LoginStep {


    private UXLoadingButton loginButton;
    private TextView phoneText;
    private View root;

    private LoginPresenter presenter;

    public OneClickStep(View root, Activity activity,LoginPresenter presenter) {

        this.root = root;
        this.presenter = presenter;

        bindViews();
    }


    private void bindViews() {
        LoginPhoneInfo phoneInfo = LoginStateHolder.getInstance().getPhoneInfo();
        // 当前手机号显示
        phoneText = (TextView) root.findViewById(R.id.login_tv_one_click_number);
        root.findViewById(R.id.iv_login_phone)
                .setOnClickListener(this);

        // 获取短信验证码
        loginButton = (UXLoadingButton) root.findViewById(R.id.btn_send_code);

        // Without phone info the text view keeps its layout text, and that text is what a send tap
        // submits.
        if (phoneInfo != null) {
            phoneText.setText(phoneInfo.getPhoneNumber());
        }

        loginButton.setOnClickListener(this);
    }


    public void stopLoading() {
        loginButton.stopLoading();
    }



    @Override
    public View getView() {
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_code) {

            // The request is issued before the spinner starts; the spinner keeps running until
            // stopLoading is called.
            presenter.requestSmsCode(phoneText.getText().toString(), true);

            loginButton.startLoading();
        } else if (v.getId() == R.id.iv_login_phone) {
            presenter.setLoginMode(5);
        }
    }

    @Override
    public void release() {

    }

    public void reset(){

    }

}
