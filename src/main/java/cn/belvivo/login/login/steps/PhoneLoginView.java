/*
 * Runs the phone-number login step: the user types or gets a prefilled number, accepts the
 * agreement, and submits it with loginWithPhone. The result is tracked as event E040013. A
 * TextWatcher groups digits 3-4-4, enables sending only for numbers PhoneNumberValidator accepts,
 * and sends event E040012 on its first change. An unchecked agreement blocks both the send button
 * and third-party logins chosen in the switch view: the attempt calls clearLoginState and leaves
 * pendingLoginType set. release() ticks the box and replays either that third-party type or the
 * phone submit. onLoadingDone() ends the loading state and reattaches the clear icon, which
 * submitting detaches.
 */
package cn.belvivo.login.login.steps;

import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.ui.select.UXUICheckBox;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.login.R;
import cn.belvivo.login.login.LoginPresenter;
import cn.belvivo.login.login.widget.LoginTypeSwitchView;
import cn.belvivo.login.util.AgreementSpanUtil;
import cn.belvivo.login.util.LoginHelper;
import cn.belvivo.login.util.LoginStatistics;
import cn.belvivo.login.util.PhoneNumberValidator;

import java.util.HashMap;

public class PhoneLoginView implements View.OnClickListener, LoginStep {

    private View rootView;

    private EditText phoneInput;
    private ImageView clearButton;
    /**
     * Third-party type blocked by the unchecked agreement; null or empty makes release() resubmit
     * the phone number instead.
     */
    private String pendingLoginType;
    private TextView titleText;
    private View agreementContainer;
    private UXUICheckBox agreementCheckBox;
    private TextView agreementText;
    private UXLoadingButton sendButton;
    private LoginTypeSwitchView switchView;

    private LoginPresenter callback;

    /**
     * Makes E040012 fire at most once per instance of this view.
     */
    private boolean trackedOnce;

    public PhoneLoginView(View rootView, LoginPresenter callback) {
        this.rootView = rootView;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        titleText = rootView.findViewById(R.id.tv_phone_title);
        phoneInput = rootView.findViewById(R.id.login_phone_et_number);
        clearButton = rootView.findViewById(R.id.login_phone_iv_clear);
        agreementContainer = rootView.findViewById(R.id.login_phone_agreement_container);
        agreementCheckBox = rootView.findViewById(R.id.login_phone_checkbox_agreement);
        agreementText = rootView.findViewById(R.id.login_phone_tv_agreement);
        sendButton = rootView.findViewById(R.id.login_phone_btn_send_code);
        sendButton.setEnabled(false);

        clearButton.setOnClickListener(this);
        // The watcher is attached before the stored number is filled in, so a prefilled number is
        // formatted and validated and already sends E040012 during construction.
        phoneInput.addTextChangedListener(phoneTextWatcher);
        //扩大checkbox点击区域
        agreementCheckBox.setChecked(false);
        agreementCheckBox.setAnimated(false);
        Rect delegateArea = new Rect(0, 0, SizeUtil.dpToPx(60), SizeUtil.dpToPx(60));
        // Forwards touches in a 60dp square at the container's top-left corner to the checkbox to
        // widen its tap area.
        agreementContainer.setTouchDelegate(new TouchDelegate(delegateArea, agreementCheckBox));

        sendButton.setOnClickListener(new ClickProxy(100L, this));

        if (!TextUtils.isEmpty(AppSettings.getMobilePhone())) {
            phoneInput.setText(AppSettings.getMobilePhone());
        }

        //协议
        SpannableString agreementStr = AgreementSpanUtil.createAgreementText(null, null);

        agreementText.setText(agreementStr);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        switchView = rootView.findViewById(R.id.login_switch_view);
        switchView.setCurrentLoginMode("PHONE", new LoginTypeSwitchView.LoginTypeListener() {
            @Override
            public void onLoginTypeSelected(String loginType) {
                //清除输入框焦点
                phoneInput.clearFocus();
                // "PHONE" and "ONECLICK" map to modes 1 and 0; any other type is a third-party
                // login gated by the agreement box.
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

        // A "PHONE" token shows the returning-user title and button label; anything else shows the
        // plain phone login and get-code wording.
        if (TextUtils.equals(LoginHelper.getToken(), "PHONE")) {
            titleText.setText("嗨！欢迎回来");
            sendButton.getButton().setText("继续使用手机号码登录");
        } else {
            titleText.setText("手机号登录");
            sendButton.getButton().setText("获取验证码");
        }

        agreementCheckBox.setOnCheckedChangeListener(new UXUICheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UXUICheckBox checkBox, boolean checked) {
                // Fires on every checked change, whether from the user or from release().
                UXDetector.event("F5914870");
            }
        });

        UXDetector.event("F5914901");
    }

    private void submitPhoneLogin() {
        String phoneNo = phoneInput.getText().toString().replace(" ", "");
        // Third argument is false here, while PhoneInputView passes true for the same call.
        callback.loginWithPhone(phoneNo, null, false);
        clearButton.setOnClickListener(null);
        sendButton.startLoading();

        HashMap<String, String> extParams = new HashMap<>();
        // The tracking payload carries the spaceless number, verified "1", the scene as Trigger
        // and sampleType only when the track extra is non-empty.
        extParams.put("Phone", phoneNo);
        extParams.put("verified", "1");
        String extra = LoginStatistics.getTrackExtra();
        if (!TextUtils.isEmpty(extra)) {
            extParams.put("sampleType", extra);
        }
        extParams.put("Trigger", LoginStatistics.getScene() + "");
        TrackUtil2.sendEvent("E040013", null, extParams);
    }

    @Override
    public void release() {
        // Ticks the box first so the replayed action passes the agreement gate it failed before.
        agreementCheckBox.setChecked(true);
        if (!TextUtils.isEmpty(pendingLoginType)) {
            callback.queryAccount(pendingLoginType);
        } else {
            submitPhoneLogin();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_phone_btn_send_code) {
            UXDetector.event("F5914902");
            LoginStatistics.trackThirdPartyStart("PHONE");
            if (!agreementCheckBox.isChecked()) {
                // Resetting to null makes a later release() resubmit the phone number rather than
                // a stale third-party type.
                pendingLoginType = null;
                callback.clearLoginState();
                return;
            }
            submitPhoneLogin();
        } else if (v.getId() == R.id.login_phone_iv_clear) {
            phoneInput.setText(null);
        }
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Same 3-4-4 grouping as in PhoneInputView: "13812345678" becomes "138 1234 5678".
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s != null && s.length() != 0) {
                    // 保留下标3和8处的字符，去除其余空格
                    StringBuilder tmpString = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            tmpString.append(s.charAt(i));
                            // 长度达到4或9且末位不是空格时，在末位字符前插入空格
                            if (tmpString.length() == 4 || tmpString.length() == 9) {
                                if (tmpString.charAt(tmpString.length() - 1) != ' ') {
                                    tmpString.insert(tmpString.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    // 删除字符串中末尾的空格
                    if (tmpString.charAt(tmpString.length() - 1) == ' ') {
                        tmpString.deleteCharAt(tmpString.length() - 1);
                    }
                    // 判断EditText中显示的内容是否和编辑好的数字上相同，如果不同则设置
                    if (!tmpString.toString().equals(s.toString())) {
                        // 设置新的内容和光标所在位置
                        phoneInput.setText(tmpString.toString());
                        phoneInput.setSelection(tmpString.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override public void afterTextChanged(Editable s) {
            String phoneNo = s.toString().replace(" ", "");
            // Checks the digits with spaces removed against PhoneNumberValidator.
            if (PhoneNumberValidator.isValidPhone(phoneNo)) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
            if (phoneNo.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }

            if (!trackedOnce) {
                trackedOnce = true;
                HashMap<String, String> extParams = new HashMap<>();
                extParams.put("Trigger", LoginStatistics.getScene() + "");
                String extra = LoginStatistics.getTrackExtra();
                if (!TextUtils.isEmpty(extra)) {
                    extParams.put("sampleType", extra);
                }
                TrackUtil2.sendEvent("E040012", null, extParams);
            }
        }
    };

    /**
     * After this the input is no longer formatted, validated or tracked.
     */
    public void removePhoneWatcher() {
        if (phoneInput != null) {
            phoneInput.removeTextChangedListener(phoneTextWatcher);
        }
    }

    /**
     * Reverses submitPhoneLogin: the clear icon works again and loading stops.
     */
    public void onLoadingDone() {
        clearButton.setOnClickListener(this);
        sendButton.stopLoading();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
