/*
 * Drives a passwordless-payment signing flow: a bind request gets an agreement number and signing
 * info from the server, the user is sent to Alipay (channel 1) or WeChat (channel 2), and on
 * return the server is polled for the result. One shared instance holds the per-flow state:
 * activity, channel, agreement number, callbacks and the two network subscriptions.
 * startBindFreeSecret or startBindFreeSecretV2 must run first, because queryBindResult exits early
 * until an activity, an agreement number and a result callback are all set. Polling makes up to
 * three requests spaced by a delay, then shows a dialog whose right button starts a fresh round;
 * release cancels all pending work and clears the flow state.
 */
package cn.belvivo.pay.freesecret;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.wxpay.WXFreeSecretPayBox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;

import rx.Subscription;

public class FreeSecretManager {

    /**
     * Created lazily by getInstance and never cleared, so flow state carries over between bind
     * attempts until the next start call or release overwrites it.
     */
    private static FreeSecretManager sFreeSecretManager;
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * delayed polls run on that thread.
     */
    private Handler mHandler = new Handler();

    private Dialog mLoadingDialog;
    /**
     * Set just before handing off to the external app and consumed by queryBindResult, so the
     * foreground callback and the WeChat result callback together start at most one query round.
     */
    private boolean flagNeedRefreshBindResult;
    private Activity activity;
    //订单号
    private String agreementNo;
    //通道类型  1：支付宝 2：微信
    private int channelType;
    private FreeSecretQueryDisplayEntity mFreeSecretQueryDisplay;
    private FreeSecretModel mModel;

    private Subscription mBindFreeSecretSubscription;
    private ActivityStateMonitor.ActivityStateChangeCallback activityStateChangeCallback;
    private FreeSecretCallback mFreeSecretCallback;
    private FreeSecretQueryCallback mFreeSecretQueryingCallback;

    private Subscription mQuerySubscription;


    private static final String QUERY_RESULT_STATE_BIND_SUCC_3 = "3";
    private static final String QUERY_RESULT_STATE_BIND_FAIL_4 = "4";
    /**
     * Delay in milliseconds between poll requests.
     */
    private static final long QUERY_DELAY = 1000;
    /**
     * Caps one poll round at three requests, as traced in startCheckQueryPoll.
     */
    private static final int MAX_QUERY_COUNT = 3;
    private int mQueryCount = 0;
    private static final int CODE_SIGN_ALIPAY_OVER_COUNTS = 110001;

    private FreeSecretManager() {
    }

    public static FreeSecretManager getInstance() {
        if (sFreeSecretManager == null) {
            sFreeSecretManager = new FreeSecretManager();
        }
        return sFreeSecretManager;
    }

    /**
     * Sends the bind request and, on success, stores the returned agreementNo and routes the
     * returned agreeInfo to the app for the current channelType; any bind still in flight is
     * cancelled first.
     */
    private void startBind(String paymentCode, String userCode, String trueName, String idCard, String mobile, String bankCard, String cvv2) {
        paymentCode = TextUtils.isEmpty(paymentCode) ? "0000" : paymentCode;
        if (mBindFreeSecretSubscription != null && !mBindFreeSecretSubscription.isUnsubscribed()) {
            mBindFreeSecretSubscription.unsubscribe();
        }
        mBindFreeSecretSubscription = ApiCall.create(mModel.bindFreeSecret("", userCode, channelType + "",
                paymentCode, "", trueName, idCard, mobile, bankCard, cvv2)).execute(new BizSubscriber<String>(true) {
            @Override
            protected void onCCSuccess(String result) {
                cancelLoading();
                // The response body is a JSON string; agreementNo stored here is the key later
                // used for every result query.
                JSONObject jsonObject = JSON.parseObject(result);
                String agreeInfo = jsonObject.getString("agreeInfo");
                agreementNo = jsonObject.getString("agreementNo");
                // A channelType other than 1 or 2 stores the agreement number but opens no app.
                if (channelType == 1) {
                    callAliPayToBind(agreeInfo);
                } else if (channelType == 2) {
                    callWeiXinToBind(agreeInfo);
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                cancelLoading();
                /**
                 * 一天支付签约的次数已经用完了，请明天再试吧
                 */
                if (code == CODE_SIGN_ALIPAY_OVER_COUNTS) {
                    ToastUtil.showMessage("今天绑定的次数已经用完啦\n请明天再试吧");
                    return;
                }
                // Every other error code falls through to the subscriber's default failure
                // handling.
                super.onFailed(code, msg);
            }


        });

    }

    /**
     * Registers a listener that fires once when the app comes back to the foreground; the same
     * listener object is reused on later registrations.
     */
    private void addActivityStateCheck() {
        if (activityStateChangeCallback == null) {
            activityStateChangeCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
                @Override
                public void changeToForeground() {

                    // Unregisters first so later foreground changes do not start more queries.
                    removeActivityStateCheck();

                    // Passes needToast false, so the query only runs if the refresh flag is still
                    // set.
                    queryBindResult(null, false);
                }

                @Override
                public void changeToBackground() {

                }
            };
        }
        ActivityStateMonitor.addActivityStateChangeCallback(activityStateChangeCallback);

    }

    private void removeActivityStateCheck() {
        if (activityStateChangeCallback != null) {
            ActivityStateMonitor.removeActivityStateChangeCallback(activityStateChangeCallback);
        }
    }


    /**
     * 该方法中，进入支付宝，以后当前app都会失去焦点
     *
     * @param bindInfo 签名信息
     */
    private void callAliPayToBind(String bindInfo) {
        // A finishing or absent activity, a missing Alipay app or null signing info all end the
        // flow here with no callback and no query.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!checkAliPayInstalled(activity)) {
            ToastUtil.showMessage("未安装支付宝,安装后再签约");
            return;
        }
        if (bindInfo == null) {
            return;
        }
        flagNeedRefreshBindResult = true;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bindInfo));
        try {
            // If nothing can open the signing URI, the activity is not started and no foreground
            // listener is added.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                addActivityStateCheck();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 该方法中，进入微信以后，当前app都会失去焦点
     *
     * @param wxFreeSecretInfo 签约信息
     */
    private void callWeiXinToBind(String wxFreeSecretInfo) {
        // Also called by startBind's success path; the dialog check inside cancelLoading makes the
        // repeat harmless.
        cancelLoading();
        if (TextUtils.isEmpty(wxFreeSecretInfo)) {
            return;
        }
        flagNeedRefreshBindResult = true;

        // Each WeChat outcome, including cancel, leads to the same server query, since only the
        // server status decides success or failure.
        WXFreeSecretPayBox.newInstance().pay(activity, wxFreeSecretInfo, new PayCallBack() {
            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int i) {
                queryBindResult(null, false);

            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int i) {
                queryBindResult(null, false);

            }

            @Override
            public void onPayCancle(HashMap<Object, Object> hashMap, int i) {
                queryBindResult(null, false);

            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int i) {
                queryBindResult(null, false);

            }
        });

        // Added as well as the PayCallBack; whichever fires first consumes the refresh flag and
        // the other returns early.
        addActivityStateCheck();
    }

    private boolean checkAliPayInstalled(Context context) {

        // Checks for Alipay by asking the package manager whether any activity handles this URI
        // scheme.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    private void showLoading(String title) {

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Reuses a dialog that is already showing, so its title is not replaced.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                return;
            }
            mLoadingDialog = DialogUtil.makeLoadingDialog(activity, title);
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        }

    }


    private void cancelLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * 查询免密通道绑定结果
     *
     * @param paymentCode
     * @param needToast   为true时不依赖刷新标记，直接查询
     */
    public void queryBindResult(final String paymentCode, boolean needToast) {
        // All three guards return silently; calling this before a bind has succeeded does nothing.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(agreementNo)) {
            return;
        }
        if (mFreeSecretCallback == null) {
            return;
        }
        // needToast true, as passed from the result dialog's refresh button, bypasses the flag;
        // otherwise only the first call after a hand-off gets through.
        if (needToast || flagNeedRefreshBindResult) {
            flagNeedRefreshBindResult = false;
        } else {
            return;
        }
        startQueryBindFreeSecretResult(paymentCode);

    }

    /**
     * Removes queued poll retries and cancels both requests so no callback reaches a cleared flow;
     * mModel and channelType are kept.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        if (mBindFreeSecretSubscription != null && !mBindFreeSecretSubscription.isUnsubscribed()) {
            mBindFreeSecretSubscription.unsubscribe();
        }
        if (mQuerySubscription != null && !mQuerySubscription.isUnsubscribed()) {
            mQuerySubscription.unsubscribe();
        }
        cancelLoading();
        activity = null;
        agreementNo = null;
        mFreeSecretQueryDisplay = null;
        mFreeSecretCallback = null;
        mFreeSecretQueryingCallback = null;
    }


    /**
     * 绑定免密
     *
     * @param activity      页面
     * @param baseUrl       BaseUrl
     * @param userCode      用户code
     * @param channelType   1:支付宝or2:微信
     * @param paymentCode   为空时使用"0000"
     */
    public void startBindFreeSecret(Activity activity, String baseUrl, String userCode, int channelType, String paymentCode, String trueName,
                                    String idCard, String mobile, String bankCard, String cvv2, FreeSecretCallback callback) {
        this.activity = activity;
        this.channelType = channelType;
        mFreeSecretCallback = callback;
        mFreeSecretQueryingCallback = null;
        mFreeSecretQueryDisplay = null;
        // The model is created once with the first baseUrl; later baseUrl arguments are ignored
        // while it exists.
        if (mModel == null) {
            mModel = new FreeSecretModel(baseUrl);
        }
        showLoading("加载中");
        // The result callback is stored before the request, so a fast response can already use it.
        startBind(paymentCode, userCode, trueName, idCard, mobile, bankCard, cvv2);


    }

    /**
     * 绑定免密，支持自定义加载及查询结果弹窗文案
     *
     * @param userCode               用户code
     * @param channelType            1:支付宝or2:微信
     * @param paymentCode            为空时使用"0000"
     * @param freeSecretQueryEntity  所要展示的dialog以及button文案
     */
    public void startBindFreeSecretV2(Activity activity, String baseUrl, String userCode, int channelType, String paymentCode, String trueName,
                                      String idCard, String mobile, String bankCard, String cvv2, FreeSecretQueryDisplayEntity freeSecretQueryEntity,
                                      FreeSecretCallback callback, FreeSecretQueryCallback queryingCallback) {
        this.activity = activity;
        this.channelType = channelType;
        mFreeSecretCallback = callback;
        mFreeSecretQueryingCallback = queryingCallback;
        mFreeSecretQueryDisplay = freeSecretQueryEntity;
        if (mModel == null) {
            mModel = new FreeSecretModel(baseUrl);
        }
        // Uses the custom loading text only if it is non-empty, otherwise the default.
        if (mFreeSecretQueryDisplay != null) {
            String loadingTitle = mFreeSecretQueryDisplay.getLoadingContent();
            if (!TextUtils.isEmpty(loadingTitle)) {
                showLoading(loadingTitle);
            } else {
                showLoading("加载中");
            }
        } else {
            showLoading("加载中");
        }
        startBind(paymentCode, userCode, trueName, idCard, mobile, bankCard, cvv2);

    }

    public void startQueryBindFreeSecretResult(final String paymentCode) {
        // Resets the count and drops queued retries and any running query so a new round never
        // overlaps an old one.
        mQueryCount = 0;//重置查询次数
        mHandler.removeCallbacksAndMessages(null);
        if (mQuerySubscription != null && !mQuerySubscription.isUnsubscribed()) {
            mQuerySubscription.unsubscribe();
        }
        getFreeSecretChannelDetailWithPoll(paymentCode);
    }

    /**
     * thirdCode is passed to every request in the round and back into queryBindResult from the
     * dialog.
     */
    private void getFreeSecretChannelDetailWithPoll(final String thirdCode) {
        if (TextUtils.isEmpty(agreementNo)) {
            return;
        }

        showLoading("结果查询中...");
        // A network failure and a status other than "3" or "4" both count as one attempt toward
        // the retry limit.
        mQuerySubscription = ApiCall.create(mModel.getFreeSecretResult(agreementNo, thirdCode))
                .execute(new BizSubscriber<FreeSecretResult>() {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        startCheckQueryPoll(thirdCode);
                    }

                    @Override
                    protected void onCCSuccess(FreeSecretResult result) {
                        // Status "3" ends polling with onSuccess and "4" with onFailed; in either
                        // case no retry is scheduled.
                        if (result != null && TextUtils.equals(result.getStatus(), QUERY_RESULT_STATE_BIND_SUCC_3)) {
                            cancelLoading();
                            mFreeSecretCallback.onSuccess(channelType, agreementNo);

                        } else if (result != null && TextUtils.equals(result.getStatus(), QUERY_RESULT_STATE_BIND_FAIL_4)) {
                            //绑定失败
                            cancelLoading();
                            mFreeSecretCallback.onFailed(channelType, agreementNo);
                        } else {
                            startCheckQueryPoll(thirdCode);
                        }
                    }
                });
    }

    private void startCheckQueryPoll(final String thirdCode) {
        // The count is incremented before the check; from 0 the first two misses schedule retries
        // and the third, at count 3, shows the dialog, so a round makes at most three requests.
        if (++mQueryCount < MAX_QUERY_COUNT) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFreeSecretChannelDetailWithPoll(thirdCode);
                }
            }, QUERY_DELAY);
        } else {
            cancelLoading();

            if (mFreeSecretQueryDisplay != null) {
                // The custom texts are passed as given, with no default for empty ones, unlike the
                // loading text.
                DialogUtil.show(activity, mFreeSecretQueryDisplay.getQueryTitle(), mFreeSecretQueryDisplay.getQueryMessage()
                        , mFreeSecretQueryDisplay.getQueryLeftButton(), mFreeSecretQueryDisplay.getQueryRightButton(), false, new DialogUtil.ClickListener() {
                            @Override
                            public void onRightClicked() {
                                // The right button forces a new round through queryBindResult,
                                // which resets the count to 0.
                                queryBindResult(thirdCode, true);
                            }
                        });
            } else {
                DialogUtil.show(activity, "抱歉，暂未获得签约结果", "请点击刷新查看结果或稍后重试", "关闭", "刷新结果", false, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        queryBindResult(thirdCode, true);
                    }
                });
            }

            // Tells the caller the result is still unknown after the dialog is shown; neither
            // onSuccess nor onFailed fires in this case.
            if (mFreeSecretQueryingCallback != null) {
                mFreeSecretQueryingCallback.onQuerying(channelType, agreementNo);
            }
        }
    }

    /**
     * Called only when a poll round ends without a final status.
     */
    public interface FreeSecretQueryCallback {
        void onQuerying(int channelType, String orderNo);
    }



    /**
     * orderNo receives the agreement number returned by the bind request.
     */
    public interface FreeSecretCallback {
        void onSuccess(int channelType, String orderNo);

        void onFailed(int channelType, String orderNo);
    }
}
