/*
 * The next button gates the flow. submit validates the inputs and disables the button. The element
 * request then hands control to the verifier, whose callbacks return to this activity. After a
 * verifier pass, the notify request and up to three result requests decide between authPassed and
 * authFailed. Failure paths enable the button again for another attempt, while a pass finishes the
 * page. The passed flag and the handler's delayed retries are the state that onDestroy settles.
 */
package belvivo.sdk.faceui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.faceui.base.FaceHelper;
import belvivo.sdk.faceui.event.AuthStatusChangeEvent;
import belvivo.sdk.faceui.util.FaceAuthManager;
import belvivo.sdk.faceui.util.FaceHelperManager;
import belvivo.sdk.faceverify.api.dto.FaceAuthElement;
import belvivo.sdk.faceverify.api.dto.FaceAuthResult;
import belvivo.sdk.faceverify.api.dto.NotifyResult;
import belvivo.sdk.faceverify.service.FaceAuthService;
import belvivo.sdk.faceverify.service.ResponseCodes;
import belvivo.sdk.faceverify.verify.VerifyLauncher;
import belvivo.sdk.faceverify.verify.tencent.TencentFaceVerifier;

import com.belvivo.rxretrofit.BaseEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * /face/authentication (extras uid, appType, bizLine, client): the user enters the real name and ID
 * number and agrees to the face-recognition terms; the backend issues the verification's
 * parameters (uic/getFaceAuthElement), the face SDK verifies, and on a pass the backend is told to
 * fetch the result (uic/noticeGetFaceAuthResult) and answers it (uic/getFaceAuthResult). A passed
 * verification marks the user certified and finishes with RESULT_OK; whoever waits on
 * FaceAuthManager hears the outcome when the page closes.
 */
public class FaceAuthenticationActivity extends AppCompatActivity implements View.OnClickListener,
        VerifyLauncher.VerifyListener {

    /** How often a result the backend has not got yet (a retryable code) is asked for again. */
    private static final int RESULT_TRIES = 3;
    /**
     * The wait between two result requests; three tries include two one-second waits.
     */
    private static final long RESULT_RETRY_DELAY_MS = 1000;

    private EditText nameInput;
    private EditText idInput;
    private TextView nameHint;
    private TextView idHint;
    private CheckBox agreement;
    private View nextButton;

    private String uid;
    private String appType;
    private String bizLine;
    private VerifyLauncher verifier;
    /**
     * Set only in authPassed. onDestroy reports it, so leaving by the back button reports false.
     */
    private boolean passed;
    /**
     * Holds the delayed result retries so that onDestroy can drop them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fa_activity_face_authentication);
        uid = getIntent().getStringExtra("uid");
        appType = getIntent().getStringExtra("appType");
        bizLine = getIntent().getStringExtra("bizLine");
        nameInput = findViewById(R.id.fa_fa_name_input);
        idInput = findViewById(R.id.fa_fa_id_input);
        nameHint = findViewById(R.id.fa_fa_name_hit);
        idHint = findViewById(R.id.fa_fa_input_name_hit);
        agreement = findViewById(R.id.fa_fa_agreement_check);
        nextButton = findViewById(R.id.fa_fa_layout_agreement_sure);
        findViewById(R.id.fa_iv_back).setOnClickListener(this);
        findViewById(R.id.fa_fa_name_close).setOnClickListener(this);
        findViewById(R.id.fa_fa_input_close).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        FaceHelper helper = FaceHelperManager.getInstance().getHelper();
        if (helper != null) {
            FaceAuthService.setAuthToken(helper.getCapHost());
        }
        // This activity is both the context and the listener, so the verify callbacks below come
        // back here.
        verifier = new TencentFaceVerifier(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fa_iv_back) {
            finish();
        } else if (id == R.id.fa_fa_name_close) {
            nameInput.setText("");
        } else if (id == R.id.fa_fa_input_close) {
            idInput.setText("");
        } else if (id == R.id.fa_fa_layout_agreement_sure) {
            submit();
        }
    }

    private void submit() {
        String name = nameInput.getText().toString().trim();
        // The ID is upper-cased before the check, so a final lower-case x is accepted and sent as
        // X.
        String idNo = idInput.getText().toString().trim().toUpperCase();
        boolean nameOk = !TextUtils.isEmpty(name);
        // Seventeen digits, then a digit or X. An 18-character value ending in X passes; 17
        // characters, or a letter among the first seventeen, shows the hint.
        boolean idOk = idNo.matches("\\d{17}[\\dX]");
        // Both hints are updated before returning, so the user sees every invalid field at once.
        nameHint.setVisibility(nameOk ? View.GONE : View.VISIBLE);
        idHint.setVisibility(idOk ? View.GONE : View.VISIBLE);
        if (!nameOk || !idOk) {
            return;
        }
        // The terms are checked only after both fields are valid. Unchecked terms show a toast and
        // leave the button enabled.
        if (!agreement.isChecked()) {
            ToastUtil.showMessage(getString(R.string.fa_ui_auth_agree_hit));
            return;
        }
        // Disabled so a second tap cannot start a second request; the failure paths below enable
        // it again.
        nextButton.setEnabled(false);
        FaceAuthService.getFaceAuthElement(name, idNo, uid, appType, bizLine).bindLifeCycle(null)
                .subscribe(new BaseBizSubscriber<FaceAuthElement>() {
                    @Override
                    protected void onCCSuccess(FaceAuthElement element) {
                        // The outcome arrives later through onVerifySdkFinish, or through
                        // onVerifySdkLoginFail.
                        verifier.startVerify(element);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        nextButton.setEnabled(true);
                        ToastUtil.showMessage(message);
                    }
                });
    }

    @Override
    public void onStartVerifySdk() {
    }

    @Override
    public void onVerifySdkLoginFail(String errorMsg) {
        nextButton.setEnabled(true);
        ToastUtil.showMessage(errorMsg);
    }

    @Override
    public void onVerifySdkLoginSuccess() {
    }

    @Override
    public void onVerifySdkFinish(boolean sdkPassed, final String requestId, String resultCode) {
        // A verifier failure shows its result code and stops; the backend is not asked.
        if (!sdkPassed) {
            nextButton.setEnabled(true);
            ToastUtil.showMessage(resultCode);
            return;
        }
        FaceAuthService.getNotifyResult(requestId).bindLifeCycle(null).subscribe(new BaseBizSubscriber<NotifyResult>() {
            @Override
            protected void onCCSuccess(NotifyResult result) {
                // The notify answer's content is not used; its success only starts the result
                // requests with the full count of tries.
                fetchResult(requestId, RESULT_TRIES);
            }

            @Override
            protected void onFailed(int code, String message) {
                authFailed(message);
            }
        });
    }

    private void fetchResult(final String requestId, final int triesLeft) {
        FaceAuthService.getFaceAuthResult(requestId).bindLifeCycle(null).subscribe(new BaseBizSubscriber<FaceAuthResult>() {
            @Override
            protected void onCCSuccess(FaceAuthResult result) {
                // A null result, or one that did not pass, counts as failed and shows the result's
                // message or the default text.
                if (result != null && result.isPass()) {
                    authPassed();
                } else {
                    authFailed(result != null && !TextUtils.isEmpty(result.getMessage())
                            ? result.getMessage() : getString(R.string.fa_ui_auth_fail));
                }
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // The backend has not got the result yet: ask again a little later.
                if (ResponseCodes.isRetryableError(baseEntity) && triesLeft > 1) {
                    // Counts down: the first request has 3 tries left, and retries run with 2 and
                    // then 1. At 1, a retryable error goes to the default handling, so at most
                    // three requests are made.
                    handler.postDelayed(() -> fetchResult(requestId, triesLeft - 1), RESULT_RETRY_DELAY_MS);
                    return true;
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int code, String message) {
                authFailed(message);
            }
        });
    }

    private void authPassed() {
        passed = true;
        FaceHelper helper = FaceHelperManager.getInstance().getHelper();
        if (helper != null) {
            // The helper is marked certified, the status event is posted and RESULT_OK is set, all
            // before finish, so the caller receives the result.
            helper.setCertificationOK();
        }
        ToastUtil.showMessage(getString(R.string.fa_ui_auth_success));
        EventBus.getDefault().post(new AuthStatusChangeEvent());
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void authFailed(String message) {
        nextButton.setEnabled(true);
        ToastUtil.showMessage(TextUtils.isEmpty(message) ? getString(R.string.fa_ui_auth_fail) : message);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending result retry, so none runs after the page is destroyed.
        handler.removeCallbacksAndMessages(null);
        verifier.release2();
        // Only a real finish reports the outcome; a destroy during recreation, such as a
        // configuration change, reports nothing.
        if (isFinishing()) {
            FaceAuthManager.getInstance().notifyAuthResult(passed);
        }
        super.onDestroy();
    }
}
