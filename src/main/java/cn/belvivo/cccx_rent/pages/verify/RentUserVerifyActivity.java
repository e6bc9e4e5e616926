/*
 * Runs a form where the user enters a name and an ID card number to verify a renter, optionally
 * identified by the routed relation code. On start it loads the current auth info and fills the
 * form, locking the fields once verification is pending or done. Submitting sends a card auth
 * request. An immediate pass finishes at once; otherwise a Handler polls the auth info until it
 * leaves the verifying state or the poll limit is reached. The latest auth step is kept in one
 * field, and finish() returns it to the caller with the form values when it is set.
 */
package cn.belvivo.cccx_rent.pages.verify;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.dto.UserCardAuthDto;
import cn.belvivo.cccx_rent.dto.UserCardAuthInfoBean;
import cn.belvivo.cccx_rent.dto.UserRelationDTO;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.widget.RentTitleView;
import cn.belvivo.cccx_rent.widget.view.CommonLoadingStatusView;
import cn.belvivo.common.network.ResultCallback;

/**
 * @DESC:添加租车人、租车人实名认证
 */
@Route(path = "/rent/authentication/name")
public class RentUserVerifyActivity extends BaseActivityRent {

    /**
     * finish() puts the UserRelationDTO under this result key. The other two keys name the routed
     * extras that the generated injector reads.
     */
    public static final String EXTRA_RELATION_RESULT = "key_relation_result";
    public static final String EXTRA_RELATION_CODE = "key_relation_code";
    public static final String EXTRA_ADD_USER = "key_add_user";

    /**
     * 租车人关联编码
     */
    @Autowired(name = EXTRA_RELATION_CODE)
    String relationCode;
    /**
     * 是否为添加租车人
     */
    @Autowired(name = EXTRA_ADD_USER)
    boolean addUser;
    /**
     * 标题
     */
    private RentTitleView titleView;
    /**
     * 姓名输入框
     */
    private EditText nameEdit;
    /**
     * 姓名输入框清除图标
     */
    private View nameClearButton;
    /**
     * 身份证号码输入框
     */
    private EditText numberEdit;
    /**
     * 身份证号码输入框清除图标
     */
    private View numberClearButton;
    /**
     * 显示错误状态文本
     */
    private TextView errorText;
    /**
     * 提交按钮
     */
    private TextView submitButton;
    /**
     * 加载视图
     */
    private CommonLoadingStatusView loadingView;
    /**
     * 认证状态
     */
    private UserCardAuthInfoBean.AuthStepBean authStep;
    /**
     * 控制监听onFocusChange事件只有在手动点击改变是才被激活
     */
    private boolean firstFocus = true;
    /**
     * 轮询次数
     */
    private int pollLimit = 6;
    /**
     * This starts equal to the limit. The submit handler resets it to 0 before any poll is posted,
     * so each submission gets up to six verifying responses before the screen gives up.
     */
    private int pollCount = pollLimit;


    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * activity, and the poll runs there.
     */
    private Handler handler = new Handler();
    /**
     * Fetches the auth info for relationCode, which the submit response has just set. The step-1
     * state then decides whether to poll again, finish, or refill the form.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            AuthInfoApi.getUserAuthInfo(relationCode).execute(new ResultCallback<UserAuthInfoDto>() {
                @Override
                protected void onCCSuccess(UserAuthInfoDto data) {
                    handleAuthInfo(data);
                }

                protected void handleAuthInfo(UserAuthInfoDto data) {
                    UserCardAuthInfoBean.AuthStepBean authStep = (data.getIdCardAuthInfo() == null ? null : data.getIdCardAuthInfo().getAuthStep());
                    boolean isVerifying = authStep == null ? false : authStep.isStep1Verifying();
                    boolean isVerified = authStep == null ? false : authStep.isStep1Verified();
                    //更新认证状态
                    RentUserVerifyActivity.this.authStep = authStep;
                    // Worked example: after a submit pollCount is 0. Five verifying responses
                    // raise it to 5, reposting after 500 ms each time. The sixth makes it 6, so
                    // loading hides and the screen finishes with the verifying step stored.
                    // Counting the first 300 ms post, about 2.8 s of delays pass before giving up.
                    if (isVerifying) {
                        pollCount++;
                        if (pollCount == pollLimit) {
                            hideLoading();
                            handler.removeCallbacks(pollRunnable);
                            finish();
                        } else {
                            // Removing before posting keeps at most one pending poll, so an
                            // earlier post cannot run a second loop alongside.
                            handler.removeCallbacks(pollRunnable);
                            handler.postDelayed(pollRunnable, 500);
                        }
                    } else {
                        if (isVerified) {
                            hideLoading();
                            showToast(getResources().getString(R.string.rent_auth_user_name_verify_success));
                            finish();
                        } else {
                            hideLoading();
                            fillForm(data);
                        }
                    }

                }

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    hideLoading();
                    ToastUtil.showMessage(message);
                    updateSubmitEnabled();
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                }
            });
        }
    };
    /**
     * 提交按钮点击事件
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatTracker.onClick("M000140", null);
            // Resets the counter so the poll limit check counts from this submission.
            pollCount = 0;
            showLoading(getResources().getString(R.string.rent_auth_user_name_verifying), false);
            // Sends the typed ID number and name. This request is bound to the activity's
            // lifecycle, unlike the auth info fetches, which use execute.
            AuthInfoApi.submitCardAuth(null, numberEdit.getText().toString(), 1, null, null, nameEdit.getText().toString(), 2, null)
                    .bindLifecycle(RentUserVerifyActivity.this).subscribe(new ResultCallback<UserCardAuthDto>() {
                @Override
                protected void onCCSuccess(UserCardAuthDto data) {
                    handleCardAuth(data);
                }

                protected void handleCardAuth(UserCardAuthDto data) {
                    // The relation code returned by the server is what the polls and finish() use
                    // from here on, replacing any routed value.
                    relationCode = data.getRelationCode();
                    // An audit status of 30 takes the immediate-success path. A step-1 bean with
                    // status 3 is built locally so finish() has a step to return. Any other status
                    // hands off to polling after 300 ms.
                    if (30 == data.getAuditStatus()) {
                        hideLoading();
                        showToast(getResources().getString(R.string.rent_auth_user_name_verify_success));
                        UserCardAuthInfoBean.AuthStepBean stepBean = new UserCardAuthInfoBean.AuthStepBean();
                        stepBean.setStatus(3);
                        stepBean.setStep(1);
                        authStep = stepBean;
                        finish();
                    } else {
                        handler.removeCallbacks(pollRunnable);
                        handler.postDelayed(pollRunnable, 300);
                    }

                }

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    hideLoading();
                    // A failed submit still records a step-1 bean with status 2, so finish()
                    // returns a result. The server message goes in the error line rather than a
                    // toast.
                    UserCardAuthInfoBean.AuthStepBean stepBean = new UserCardAuthInfoBean.AuthStepBean();
                    stepBean.setStep(1);
                    stepBean.setStatus(2);
                    authStep = stepBean;
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(message);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                }
            });
        }
    };

    @Override
    protected void injectRouter() {
        Router.inject(this);
    }

    @Override
    protected void initView() {
        titleView = (RentTitleView) findViewById(R.id.title_view);
        submitButton = (TextView) findViewById(R.id.btn_auth_user_submit);
        errorText = (TextView) findViewById(R.id.tv_error_status);
        nameEdit = (EditText) findViewById(R.id.edit_auth_user_name);
        numberEdit = (EditText) findViewById(R.id.edit_auth_user_number);
        nameClearButton = findViewById(R.id.btn_edit_auth_user_name_clear_text);
        numberClearButton = findViewById(R.id.btn_edit_auth_user_number_clear_text);
        loadingView = (CommonLoadingStatusView) findViewById(R.id.view_loading_status);

        submitButton.setOnClickListener(submitClickListener);
        nameClearButton.setOnClickListener(clearNameListener);
        numberClearButton.setOnClickListener(clearNumberListener);

        nameEdit.addTextChangedListener(nameWatcher);
        nameEdit.setOnFocusChangeListener(nameFocusListener);
        numberEdit.addTextChangedListener(numberWatcher);
        numberEdit.setOnFocusChangeListener(numberFocusListener);

        // The add-user flag only picks the title; the rest of the flow is the same.
        if (addUser) {
            titleView.setTitle(getString(R.string.rent_view_title_add_car_users));
        } else {
            titleView.setTitle(getString(R.string.rent_auth_title));
        }
        // The title bar back button tracks its click and then finishes, which also sets any result
        // through finish().
        titleView.setOnBackPressedCallBack(new RentTitleView.OnBackPressedCallBack() {
            @Override
            public void onBackPressed() {
                StatTracker.onClick("M000141", null);
                finish();
            }
        });
    }


    @Override
    public void onBackPressedSupport() {
        // The system back path calls super first, then tracks the same event id as the title bar
        // back button.
        super.onBackPressedSupport();
        StatTracker.onClick("M000141", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_verify_user;
    }

    @Override
    protected void initData() {
        // The loading view covers the first fetch and is hidden in this request's onFinish.
        loadingView.showLoading();
        AuthInfoApi.getUserAuthInfo(relationCode).execute(new ResultCallback<UserAuthInfoDto>() {
            @Override
            protected void onCCSuccess(UserAuthInfoDto data) {
                handleAuthInfo(data);
            }

            protected void handleAuthInfo(UserAuthInfoDto data) {
                boolean isCertified = false;
                if (data != null) {
                    UserCardAuthInfoBean.AuthStepBean authStep = (data.getIdCardAuthInfo() == null ? null : data.getIdCardAuthInfo().getAuthStep());
                    RentUserVerifyActivity.this.authStep = authStep;
                    isCertified = authStep == null ? false : authStep.isStep1Verified();
                }
                // Tracks the show event with the page title and a flag: 1 when step 1 is verified,
                // 2 otherwise, including when data is null.
                StatTracker.onShow("M000137", null, TrackParamUtil.createParams(getResources().getString(addUser ? R.string.rent_view_title_add_car_users : R.string.rent_auth_title), isCertified ? "1" : "2"));
                // fillForm accepts null data, and in that case clears both fields.
                fillForm(data);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loadingView.hide();
            }
        });
    }

    /**
     * 清除姓名按钮点击事件
     */
    private View.OnClickListener clearNameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nameEdit.setText("");
        }
    };
    /**
     * 清除身份证号按钮点击事件
     */
    private View.OnClickListener clearNumberListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            numberEdit.setText("");
        }
    };


    /**
     * 姓名输入框内容变化监听器
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon appears only while the field has focus and holds text. Every edit
            // also re-evaluates the submit button.
            nameClearButton.setVisibility((nameEdit.isFocused() && !TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE));
            updateSubmitEnabled();
        }
    };
    /**
     * 证件号码输入框内容变化监听器
     */
    private TextWatcher numberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.debug("afterTextChanged", "3 mEditNumber.isFocused " + numberEdit.isFocused());
            numberClearButton.setVisibility((numberEdit.isFocused() && !TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.GONE));
            updateSubmitEnabled();
        }
    };

    /**
     * 姓名输入框焦点变化监听
     */
    private View.OnFocusChangeListener nameFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The first focus change this field receives, gain or loss, is not tracked and only
            // clears firstFocus. Every later focus gain is tracked.
            if (hasFocus && !firstFocus) {
                StatTracker.onClick("M000138", null);
            }
            firstFocus = false;
            if (hasFocus) {
                nameClearButton.setVisibility(TextUtils.isEmpty(nameEdit.getText().toString()) ? View.GONE : View.VISIBLE);
            } else {
                nameClearButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 身份证号码输入框焦点变化监听器
     */
    private View.OnFocusChangeListener numberFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Unlike the name field, every focus gain on the number field is tracked,
                // including the first.
                StatTracker.onClick("M000139", null);
                numberClearButton.setVisibility(TextUtils.isEmpty(numberEdit.getText().toString()) ? View.GONE : View.VISIBLE);
            } else {
                numberClearButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 填充认证信息
     *
     * @param data
     */
    private void fillForm(UserAuthInfoDto data) {
        // The step is null when data, its ID card info or the step itself is null. The form counts
        // as locked when step 1 is verified or verifying.
        UserCardAuthInfoBean.AuthStepBean idCardAuthInfo = (data == null ? null : (data.getIdCardAuthInfo() != null ? data.getIdCardAuthInfo().getAuthStep() : null));
        boolean isCertified = idCardAuthInfo == null ? false : (idCardAuthInfo.isStep1Verified() || idCardAuthInfo.isStep1Verifying());

        nameEdit.setEnabled(!isCertified);
        // Name and number come from the ID card info only when a step exists. A null step clears
        // both fields even if the info holds values.
        nameEdit.setText(idCardAuthInfo == null ? "" : data.getIdCardAuthInfo().getName());
        // Moves the cursor to the end of the filled text. The setText calls above also fire the
        // watchers, which re-run updateSubmitEnabled.
        nameEdit.setSelection(nameEdit.getText().toString().length());
        if (isCertified) {
            nameClearButton.setVisibility(View.GONE);
        }
        numberEdit.setEnabled(!isCertified);
        numberEdit.setText(idCardAuthInfo == null ? "" : data.getIdCardAuthInfo().getCertNo());
        numberEdit.setSelection(numberEdit.getText().toString().length());
        if (isCertified) {
            numberClearButton.setVisibility(View.GONE);
        }
        // A locked form disables submit outright; otherwise the name and length rule decides.
        if (isCertified) {
            submitButton.setEnabled(false);
        } else {
            updateSubmitEnabled();
        }

        // A non-empty reject reason is shown here, but the verifying and verified branches below
        // hide it again. So it stays visible only for a null step or other states.
        String rejectReason = (data == null || data.getIdCardAuthInfo() == null ? "" : data.getIdCardAuthInfo().getAuditRejectReason());
        if (TextUtils.isEmpty(rejectReason)) {
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(rejectReason);
        }
        // The button label follows the step: submit text for no step or any other state, a
        // verifying label, or a done label.
        if (idCardAuthInfo == null) {
            submitButton.setText(getString(R.string.rent_auth_user_submit));
        } else if (idCardAuthInfo.isStep1Verifying()) {
            submitButton.setText(getString(R.string.rent_auth_verifying));
            errorText.setVisibility(View.GONE);
        } else if (idCardAuthInfo.isStep1Verified()) {
            submitButton.setText(getString(R.string.rent_auth_done_success));
            errorText.setVisibility(View.GONE);
        } else {
            submitButton.setText(getString(R.string.rent_auth_user_submit));
        }
    }

    /**
     * 更新提交按钮状态，只有所有信息都填写了，按钮才可点
     */
    private void updateSubmitEnabled() {
        String userName = nameEdit.getText().toString();
        String userNumber = numberEdit.getText().toString();
        boolean enabled = true;
        enabled &= !TextUtils.isEmpty(userName);
        // The name must be non-empty and the number 15 to 18 characters long inclusive. For
        // example, 18 characters enables the button, while 14 or 19 disables it. The characters
        // themselves are not checked.
        enabled &= userNumber.length() >= 15 && userNumber.length() <= 18;
        submitButton.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending poll keeps the delayed loop from firing after the activity is
        // destroyed.
        handler.removeCallbacks(pollRunnable);
        nameEdit.removeTextChangedListener(nameWatcher);
        numberEdit.removeTextChangedListener(numberWatcher);
    }

    @Override
    public void finish() {
        // A result is set only once an auth step is known, from the first fetch, a poll or the
        // submit outcome. Otherwise the caller gets RESULT_CANCELED with no data.
        if (authStep != null) {
            Intent intent = new Intent();
            UserRelationDTO userRelationDTO = new UserRelationDTO();
            userRelationDTO.setRelationCode(relationCode);
            userRelationDTO.setRelationName(nameEdit.getText().toString());
            userRelationDTO.setRelationPhone(numberEdit.getText().toString());
            userRelationDTO.setIdAuthStep(authStep);
            intent.putExtra(EXTRA_RELATION_RESULT, userRelationDTO);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
