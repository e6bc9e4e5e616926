/*
 * Runs the network work of the agreement screen through FreeSecretApi2 and reports every outcome
 * back through FreeSecretFragment methods. Sign, unbind, list and priority requests each make one
 * call and pass the result on. The signing result is polled: queryResult resets retryCount,
 * cancels pending re-polls and the in-flight query, then pollAgreementStatus and scheduleRetry
 * alternate once a second until status "3" or "4" arrives or three attempts have been made. That
 * poll uses the presenter's own loading dialog, retryCount, subscription and Handler, and release
 * clears the dialog and Handler when the view is destroyed. The agreement list is filtered down to
 * the Alipay and WeChat channels before it is shown.
 */
package cn.belvivo.menu.module.freesecret;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.freesecret.dto.AgreementInfo;
import cn.belvivo.menu.module.freesecret.dto.FreeSecretDto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

class FreeSecretPresenter extends FreeSecretBase {
    /**
     * An unbind failing with either of these codes shows the unpaid-order tip instead of the
     * generic failure dialog.
     */
    public static int ERROR_CODE_UNPAID_ORDER = 102014;
    public static int ERROR_CODE_UNPAID_ORDER_ALT = 102015;
    /**
     * Runs the delayed re-polls; queryResult and release remove its pending callbacks.
     */
    private Handler handler = new Handler();

    /**
     * The in-flight status query, kept so queryResult can unsubscribe it before starting a new
     * poll.
     */
    private Subscription subscription;
    private Dialog loadingDialog;
    /**
     * Count of failed or unfinished poll attempts in the current query; only queryResult resets
     * it.
     */
    private int retryCount = 0;
    private final FreeSecretApi2 api;
    private FreeSecretFragment view;

    public FreeSecretPresenter(FreeSecretFragment view) {
        this.view = view;
        api = new FreeSecretApi2();
    }

    @Override
    public void start() {

    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    private void pollAgreementStatus(final String channelType, final String agreementNo, final
    String loadingMessage, String partnerId) {
        // Without an agreement number nothing is polled, and no dialog or result callback follows.
        if (TextUtils.isEmpty(agreementNo)) {
            return;
        }
        // Stops polling once the activity is gone or finishing, so no dialog is attached to a dead
        // window.
        if (view.getActivity() == null || view.getActivity().isFinishing()) {
            return;
        }
        // A dialog already showing from an earlier attempt is reused, so re-polls do not stack
        // dialogs and the first message stays.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogUtil.makeLoadingDialog(view.getActivity(), loadingMessage);
            loadingDialog.show();
        }
        subscription = ApiCall.call(this.api.getFreeSecretResult2(agreementNo, partnerId))
            .lifecycle(this)
            .subscribe(new BizSubscriber<AgreementInfo>() {
                // status "3" means signed, "4" means signing failed
                @Override
                protected void onCCSuccess(AgreementInfo agreementInfo) {
                    // A null body or any status other than "3" and "4" counts as still pending and
                    // goes to scheduleRetry.
                    if (agreementInfo != null && TextUtils.equals(agreementInfo.getStatus(), "3")) {
                        dismissLoadingDialog();
                        view.onBindResult(channelType, 0, agreementNo);
                    } else if (agreementInfo != null && TextUtils.equals(agreementInfo.getStatus(),
                        "4")) {
                        dismissLoadingDialog();
                        view.onBindResult(channelType, 1, agreementNo);
                    } else {
                        scheduleRetry(channelType, agreementNo, loadingMessage, partnerId);
                    }
                }

                @Override
                protected void onFailed(int code, String msg) {
                    // Request errors also count toward the three attempts after the default
                    // handling runs.
                    super.onFailed(code, msg);
                    scheduleRetry(channelType, agreementNo, loadingMessage, partnerId);
                }
            });
    }

    // polls again after a second, giving up after three attempts
    private void scheduleRetry(String channelType, String agreementNo, String msg, String partnerId) {
        // Trace: the first poll is pending, so the count goes to 1 and a re-poll is scheduled; the
        // second sets it to 2; after the third it reaches 3 and code 2 is reported.
        retryCount++;
        if (retryCount >= 3) {
            dismissLoadingDialog();
            view.onBindResult(channelType, 2, agreementNo);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pollAgreementStatus(channelType, agreementNo, msg, partnerId);
            }
        }, 1000);
    }

    void requestSign(String templateNo, String signType, String channelType, String cityCode,
                     String cityCode1, String returnUrl, String sceneCode, String userId,
                     String payFrom, String signInfo) {
        // An empty or null city code is sent as "0000".
        String cityCode2 = "0000";
        if (!TextUtils.isEmpty(cityCode)) {
            cityCode2 = cityCode;
        }
        // cityCode1 goes into the client-id position of bindAgreement and signInfo into the
        // auth-info position.
        ApiCall.call(this.api.bindAgreement(templateNo, signType, channelType, cityCode2,
            cityCode1, returnUrl, sceneCode, userId, payFrom, signInfo)
        ).lifecycle(this).subscribe(new BizSubscriber<String>(true) {
            @Override
            protected void onFailed(int code, String msg) {
                // Passing a null url only dismisses the fragment's loading dialog, whatever the
                // channel.
                view.openAlipayPage(null, null);
                // Code 110001 shows the string_free_secret_unbind_limited toast in place of the
                // default failure handling.
                if (code == 110001) {
                    ToastUtil.showMessage(
                        view.getActivity().getString(R.string.string_free_secret_unbind_limited));
                } else {
                    super.onFailed(code, msg);
                }
            }

            @Override
            protected void onCCSuccess(String data) {
                // The response is a JSON string: agreeInfo is the URL opened for Alipay or the
                // payload given to the WeChat SDK, and agreementNo is kept for polling.
                JSONObject json = JSON.parseObject(data);
                String agreeInfo = json.getString("agreeInfo");
                String agreementNo = json.getString("agreementNo");
                if (TextUtils.equals(channelType, FreeSecretConstants.CHANNEL_ALIPAY)) {
                    view.openAlipayPage(agreeInfo, agreementNo);
                } else if (TextUtils.equals(channelType, FreeSecretConstants.CHANNEL_WEIXIN)) {
                    view.startWechatPay(agreeInfo, agreementNo);
                }
            }
        });
    }

    public boolean isAlipayInstalled(Context context) {
        // True when any installed activity can handle the Alipay scheme URI.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")).resolveActivity(context.getPackageManager()) != null;
    }

    void queryResult(String channelType, String agreementNo, String message, String partnerId) {
        // Resetting the count, clearing queued re-polls and unsubscribing the old query makes each
        // result request start its own three-attempt cycle.
        retryCount = 0;
        handler.removeCallbacksAndMessages(null);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        pollAgreementStatus(channelType, agreementNo, message, partnerId);
    }

    void loadAgreements(String signType, String userId, String appId) {
        ApiCall.call(this.api.getAgreementList(signType, userId, appId))
            .lifecycle(this)
            .subscribe(new BizSubscriber<FreeSecretDto>() {
                @Override
                protected void onCCSuccess(FreeSecretDto freeSecretDto) {
                    List<FreeSecretDto.AgreementResponse> agreementResponses = new ArrayList<>();
                    for (FreeSecretDto.AgreementResponse agreementResponse :
                        freeSecretDto.getAgreementResponseDTOList()) {
                        // Agreements on any channel other than Alipay or WeChat are dropped before
                        // display.
                        if (TextUtils.equals(FreeSecretConstants.CHANNEL_ALIPAY,
                            agreementResponse.getChannelType())
                            || TextUtils.equals(FreeSecretConstants.CHANNEL_WEIXIN,
                            agreementResponse.getChannelType())) {
                            agreementResponses.add(agreementResponse);
                        }
                    }
                    view.showAgreements(agreementResponses);
                }

                @Override
                protected void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    // A failed load switches the page to the error layout after the default
                    // failure handling.
                    view.showErrorState();
                }
            });
    }

    public void release() {
        // Called from onDestroyView so no polling dialog or delayed re-poll outlives the view.
        dismissLoadingDialog();
        handler.removeCallbacksAndMessages(null);
    }

    public void setPriorityChannel(final String channelType) {
        ApiCall.call(this.api.setPriorityChannel(channelType, UserPrefs.getUser().getId()))
            .lifecycle(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String msg) {
                // A failed request and a false successFlag show the same failure toast.
                ToastUtil.showMessage(view.getString(R.string.string_menu_set_priority_fail));
            }

            @Override
            protected void onCCSuccess(String data) {
                // Only when successFlag is true is the list reloaded to show the new priority.
                if (JSON.parseObject(data).getBoolean("successFlag")) {
                    ToastUtil.showMessage(
                        view.getString(R.string.string_menu_set_priority_succ));
                    view.loadAgreements();
                    return;
                }
                ToastUtil.showMessage(view.getString(R.string.string_menu_set_priority_fail));
            }
        });
    }

    void requestUnbind(String templateNo, String agreementNo, String signType, String channelType,
                       String cityCode, String clientId, String returnUrl, String sceneCode,
                       String userId, String payFrom) {
        // An empty or null city code is sent as "0000", as in requestSign.
        String cityCode2 = "0000";
        if (!TextUtils.isEmpty(cityCode)) {
            cityCode2 = cityCode;
        }
        ApiCall.call(this.api.unbindAgreement(templateNo, agreementNo, signType, channelType,
            cityCode2, clientId, returnUrl, sceneCode, userId, payFrom))
            .lifecycle(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String msg) {
                // The unpaid-order tip also dismisses the fragment's loading dialog; every other
                // failure code goes to the failure dialog with its retry option.
                if (code == ERROR_CODE_UNPAID_ORDER || code == ERROR_CODE_UNPAID_ORDER_ALT) {
                    view.showUnpayOrderTips();
                } else {
                    view.onUnbindResult(false, channelType);
                }
            }

            @Override
            protected void onCCSuccess(String data) {
                view.onUnbindResult(true, channelType);
            }
        });
    }
}
