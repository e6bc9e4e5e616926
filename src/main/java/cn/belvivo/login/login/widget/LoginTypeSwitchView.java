/*
 * A row of alternative login buttons (WeChat, Alipay, phone, one-click) inflated from a layout.
 * All four buttons share one ClickProxy that wraps this view's onClick, which turns the clicked
 * view id into a login-type string, records detector and statistics events, and passes the type to
 * the listener. Clicks do nothing until setCurrentLoginMode has supplied a listener. That same
 * call hides the button for the mode already in use, then hides buttons whose LoginHelper checks
 * fail, and collapses the whole view when no button is left.
 */
package cn.belvivo.login.login.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger3;

import cn.belvivo.login.R;
import cn.belvivo.login.util.LoginHelper;
import cn.belvivo.login.util.LoginStatistics;

/**
 * 使用该控件切换登陆模式
 */
public class LoginTypeSwitchView extends LinearLayout implements View.OnClickListener {

    /**
     * The four button fields are set in initViews, which every constructor calls, so they are
     * non-null once construction returns.
     */
    private TextView wechatButton;
    private TextView alipayButton;
    private TextView phoneButton;
    private TextView oneClickButton;

    private LoginTypeListener listener;
    private String currentMode;

    public LoginTypeSwitchView(Context context) {
        super(context);
        initViews();
    }

    public LoginTypeSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoginTypeSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Only the two third-party types emit a UXDetector event; all four types are tracked and
     * forwarded. The listener is not null-checked here because onClick returns early without one.
     */
    private void onLoginTypeClicked(String type) {
        if (TextUtils.equals(type, "WeChatThird")) {
            Logger3.i("LoginTypeS", "Detector wechat login");
            UXDetector.event("F5732546");
        } else if (TextUtils.equals(type, "AlipayThird")) {
            Logger3.i("LoginTypeS", "Detector ali login");
            UXDetector.event("F5732550");
        }
        LoginStatistics.trackLoginStart(type);
        listener.onLoginTypeSelected(type);
    }

    private void initViews() {
        // Attaching to this view (third argument true) makes the inflated children searchable by
        // findViewById on the next lines.
        LayoutInflater.from(getContext()).inflate(R.layout.login_layout_other_login_switch, this, true);
        // A single proxy instance, built around this view as the OnClickListener, serves all four
        // buttons.
        ClickProxy clickProxy = new ClickProxy(this);
        wechatButton = findViewById(R.id.tv_login_wechat);
        wechatButton.setOnClickListener(clickProxy);
        alipayButton = findViewById(R.id.tv_login_alipay);
        alipayButton.setOnClickListener(clickProxy);
        phoneButton = findViewById(R.id.tv_login_phone);
        phoneButton.setOnClickListener(clickProxy);
        oneClickButton = findViewById(R.id.tv_login_one_click);
        oneClickButton.setOnClickListener(clickProxy);
    }

    @Override
    public void onClick(View v) {
        // A click that comes before setCurrentLoginMode is dropped without tracking.
        if (listener == null) {
            return;
        }
        // These type strings must match the ones setCurrentLoginMode and onLoginTypeClicked
        // compare against; a mismatch silently skips hiding or detector events.
        if (v.getId() == R.id.tv_login_wechat) {
            onLoginTypeClicked("WeChatThird");
        } else if (v.getId() == R.id.tv_login_alipay) {
            onLoginTypeClicked("AlipayThird");
        } else if (v.getId() == R.id.tv_login_phone) {
            onLoginTypeClicked("PHONE");
        } else if (v.getId() == R.id.tv_login_one_click) {
            onLoginTypeClicked("ONECLICK");
        }
    }

    /**
     * 设置当前模式, 控件会自动进行相关的收编显示
     *
     * @param mode 当前模式
     */
    public void setCurrentLoginMode(String mode, LoginTypeListener listener) {
        this.currentMode = mode;
        this.listener = listener;
        // At most one branch applies, and a null or unknown mode hides nothing here. For example,
        // "WeChatThird" hides the WeChat and one-click buttons and relabels the phone button.
        if (TextUtils.equals(mode, "PHONE")) {
            phoneButton.setVisibility(GONE);
        } else if (TextUtils.equals(mode, "ONECLICK")) {
            oneClickButton.setVisibility(GONE);
        } else if (TextUtils.equals(mode, "AlipayThird")) {
            alipayButton.setVisibility(GONE);
            oneClickButton.setVisibility(GONE);
            phoneButton.setText("手机号");
        } else if (TextUtils.equals(mode, "WeChatThird")) {
            wechatButton.setVisibility(GONE);
            oneClickButton.setVisibility(GONE);
            phoneButton.setText("手机号");
        }
        // 自动计算显示和隐藏
        if (!LoginHelper.isUserLoggedIn()) {
            oneClickButton.setVisibility(GONE);
        }
        if (!LoginHelper.isWeChatLoginAvailable()) {
            wechatButton.setVisibility(GONE);
        }
        if (!LoginHelper.isLoginFlagSet()) {
            alipayButton.setVisibility(GONE);
        }

        // 最终判断是不是需要整体隐藏控件
        if (phoneButton.getVisibility() == GONE && oneClickButton.getVisibility() == GONE &&
                alipayButton.getVisibility() == GONE && wechatButton.getVisibility() == GONE) {
            setVisibility(GONE);
        }
    }

    /**
     * Callers implement this to receive one of "WeChatThird", "AlipayThird", "PHONE" or
     * "ONECLICK".
     */
    public interface LoginTypeListener {
        /**
         * 某个登陆模式被选中
         *
         * @param loginType 登陆模式 "PHONE" 或者其他
         */
        void onLoginTypeSelected(String loginType);
    }
}
