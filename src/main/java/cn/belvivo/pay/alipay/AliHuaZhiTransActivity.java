/*
 * Runs the signing flow for an Alipay password-free agreement. When started with a parameter
 * bundle, it asks the server for agreement info, opens Alipay with it, and then polls the server
 * for the agreement status. Control comes back two ways: onResume after the jump to Alipay starts
 * a query without a code, and an intent carrying the Alipay return extra starts a query with the
 * result code parsed from it. mParam, mAgreementNo, isJumpAli and isRequestAliInfo carry state
 * between these steps. Steps along the way send tracking events through EmbedmentUtil.
 */
package cn.belvivo.pay.alipay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.pay.R;
import cn.belvivo.pay.bean.AgreementInfoBean;
import cn.belvivo.pay.http.CommonHttpUtil;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.EmbedmentUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * wrapBindMap builds its returnUrl from this same route, so the Alipay return comes back to this
 * activity.
 */
@Route(path = "/pay/huazhiFreeSecret")
public class AliHuaZhiTransActivity extends Activity {


    public static final String TAG = "AliHuaZhiTransActivity";
    /*
     * 打开支付宝花呗免密签约界面，会跳转到支付宝中转activity
     * */
    public static final String KEY_BASE_URL = "baseUrl";
    public static final String KEY_BIZ_LINE = "bizLine";
    public static final String KEY_CITY_CODE = "cityCode";
    public static final String KEY_SERVICE_CODE = "serviceCode";
    public static final String KEY_USER_NO = "userNo";
    public static final String KEY_USER_TYPE = "userType";
    public static final String KEY_AGREE_MODE = "agreeMode";
    public static final String KEY_UNKNOW_DIALOG_HINT = "unknowDialogHint";
    public static final String KEY_REMARK = "remark";

    /**
     * ALIPAY_UNKNOW is what getResultCode returns when no code= piece is found.
     */
    public static final String ALIPAY_SUCCESS = "10000";
    public static final String ALIPAY_FAILED = "60001";
    public static final String ALIPAY_UNKNOW = "99988";

    public static final String QUERY_RESULT_STATE_BIND_SUCC_3 = "3";//绑定状态，3=绑定成功
    public static final String QUERY_RESULT_STATE_BIND_FAIL_4 = "4";//绑定状态，4= 绑定失败
    /**
     * One polling round makes at most three status queries, spaced about one second apart, before
     * the confirm dialog appears.
     */
    private static final long QUERY_DELAY = 1000l;
    private static final int MAX_QUERY_COUNT = 3;
    /**
     * Posts the delayed poll retries on the main thread. queryResult and onDestroy clear its
     * pending messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mQueryCount = 0;

    private String mAgreementNo;
    private BindHuaZhiParam mParam = null;
    private PayCommonModel mPayCommonModel;
    private Subscription mSubscription;
    /**
     * isJumpAli is set just before Alipay opens, so the next onResume starts a query.
     * isRequestAliInfo blocks a second bind request while one is running.
     */
    private boolean isJumpAli = false;
    private boolean isRequestAliInfo = false;
    private Dialog mConfirmDialog = null;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        if (getIntent() == null) {
            finish();
            EmbedmentUtil.click("F000037", "onCreate");
            return;
        }

        parseData(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        ImmersionBar.with(this).destroy();
        // Stops a status request still in flight, and any scheduled retry, so no result is
        // delivered to the destroyed activity.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mHandler.removeCallbacksAndMessages(null);
        EmbedmentUtil.click("F000044", "onDestory");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent on a live instance is parsed the same way as the first one, so the Alipay
        // return extra arriving here starts a query with its code.
        if (intent != null) {
            parseData(intent);
        } else {
            finish();
            EmbedmentUtil.click("F000037", "onNewIntent");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so only the first resume after the jump starts a query.
        if (isJumpAli) {
            isJumpAli = false;
            queryResult();
            EmbedmentUtil.click("F000041");
        }
    }

    private void parseData(Intent intent) {
        // The Alipay return skips the bind step. Clearing isJumpAli stops the onResume that
        // follows from starting a second query without a code.
        if (isAlipaySchemble(intent)) {
            isJumpAli = false;
            dealAliPayScheme(intent);
            EmbedmentUtil.click("F000039", "alipay scheme");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                finish();
                EmbedmentUtil.click("F000037", "parseData-bundle=null");
                return;
            }

            mParam = dealAppBundleData(bundle);

            // dealAppBundleData defaults baseUrl to an empty string, so a missing KEY_BASE_URL
            // ends the flow here.
            if (mParam == null || TextUtils.isEmpty(mParam.getBaseUrl())) {
                finish();
                EmbedmentUtil.click("F000037", "parseData-mParam=null");
                return;
            }
            bindHuaZhi();
            EmbedmentUtil.click("F000039", "bindhuazhi");
        }
    }

    private void bindHuaZhi() {
        // The flag is reset in both the success handler and the failure handler, so a later call
        // can bind again.
        if (isRequestAliInfo) {
            return;
        }
        isRequestAliInfo = true;
        getPayCommonModel(mParam.getBaseUrl()).bindFreeSecret(wrapBindMap())
                .subscribe(new DialogSubscriber<String>(this, true) {
                    @Override
                    protected void onCCSuccess(String aliFreeInfo) {
                        handlerAgreeAction(aliFreeInfo);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        isRequestAliInfo = false;
                        finish();
                        EmbedmentUtil.click("F000037", "bindHuaZhi-onFailed");
                    }
                });
    }

    private void handlerAgreeAction(String aliFreeInfo) {
        isRequestAliInfo = false;
        if (TextUtils.isEmpty(aliFreeInfo)) {
            finish();
            EmbedmentUtil.click("F000037", "bindHuaZhi-onCCSuccess");
            return;
        }

        // aliFreeInfo is a JSON object. Its agreeInfo string is what Alipay receives, and its
        // agreementNo is kept for the status queries.
        JSONObject jsonObject = JSON.parseObject(aliFreeInfo);
        aliFreeInfo = jsonObject.getString("agreeInfo");
        mAgreementNo = jsonObject.getString("agreementNo");

        if (!CommonHttpUtil.checkAliPayInstalled(this)) {
            ToastUtil.showMessage(getString(R.string.sdk_pay_you_not_install_alipay));
            finish();
            EmbedmentUtil.click("F043040", "bindHuaZhi-未安装");
            return;
        }
        // Set before the jump so that coming back to this activity triggers queryResult from
        // onResume.
        isJumpAli = true;
        CommonHttpUtil.callAliPayToBind(this, aliFreeInfo);

        EmbedmentUtil.click("F000042", aliFreeInfo);
    }

    private void queryResult() {
        queryResult(null);
    }

    /**
     * Starts a fresh polling round: the counter is reset, and pending retries and any in-flight
     * request are dropped. This keeps a refresh or a second return from running two rounds at
     * once.
     */
    private void queryResult(String aliCode) {
        if (mParam == null || TextUtils.isEmpty(mParam.getBaseUrl())) {
            finish();
            EmbedmentUtil.click("F000037", "queryResult");
            return;
        }
        mQueryCount = 0;
        mHandler.removeCallbacksAndMessages(null);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        queryResultWithPoll(aliCode);
    }

    private Map<String, String> wrapBindMap() {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_BIZ_LINE, mParam.getBizLine());
        params.put("channelType", mParam.getChannelType());
        params.put(KEY_CITY_CODE, mParam.getCityCode());
        params.put(KEY_REMARK, mParam.getRemark());
        params.put(KEY_SERVICE_CODE, mParam.getServiceCode());
        params.put(KEY_USER_NO, mParam.getUserNo());
        params.put(KEY_USER_TYPE, mParam.getUserType());
        params.put(KEY_AGREE_MODE, mParam.getAgreeMode());
        // Router transit scheme plus this activity's route, matching the @Route path above.
        params.put("returnUrl", Router.getTransitActivityScheme() + ":///pay/huazhiFreeSecret");
        return params;
    }

    /**
     * Each call is one status query. Status 3 or 4 ends the flow with a toast. Any other status, a
     * null response, or a failed request counts as one attempt in startCheckQueryPoll.
     */
    private void queryResultWithPoll(String aliCode) {
        showLoading();
        mSubscription = getPayCommonModel(mParam.getBaseUrl()).getHuaZhiFreeSecretChannelDetail(wrapQueryMap(aliCode))
                .subscribe(new DialogSubscriber<AgreementInfoBean>(this, false) {
                    @Override
                    protected void onCCSuccess(AgreementInfoBean response) {
                        if (response != null && TextUtils.equals(response.getStatus(), QUERY_RESULT_STATE_BIND_SUCC_3)) {
                            dismissLoading();
                            ToastUtil.showMessage(getString(R.string.sdk_pay_alipay_open_huazhi_succ));
                            finish();
                        } else if (response != null && TextUtils.equals(response.getStatus(), QUERY_RESULT_STATE_BIND_FAIL_4)) {
                            dismissLoading();
                            ToastUtil.showMessage(getString(R.string.sdk_pay_alipay_open_freesecret_fail_please_try_again));
                            finish();
                        } else {
                            // aliCode is passed to each retry, so every query in the round sends
                            // the same thirdCode.
                            startCheckQueryPoll(aliCode);
                        }
                        EmbedmentUtil.click("F000038", "onCCSuccess", response != null ? response.getStatus() : "");

                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        startCheckQueryPoll(aliCode);
                        EmbedmentUtil.click("F000038", "onFailed", errCode + "");
                    }
                });
    }

    /**
     * Counts inconclusive queries. Example: the first query is inconclusive, the count becomes 1
     * and a retry runs after 1000 ms; the second makes it 2 and retries again; the third makes it
     * 3, which reaches MAX_QUERY_COUNT, so the loading dialog gives way to the confirm dialog.
     */
    private void startCheckQueryPoll(final String aliCode) {
        mQueryCount++;
        if (mQueryCount >= MAX_QUERY_COUNT) {
            dismissLoading();
            showConfirmDialog();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryResultWithPoll(aliCode);
                }
            }, QUERY_DELAY);
        }
    }

    private void showLoading() {
        if (isFinishing()) {
            return;
        }
        // Built lazily and rebuilt after dismissLoading clears it. The isShowing check stops
        // retries from showing it more than once.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtil.makeLoadingDialog(this, getString(R.string.sdk_pay_alipay_is_loading));
        }
        if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.show();
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when not showing, so the next showLoading creates a new dialog.
        mLoadingDialog = null;
    }

    private Map<String, String> wrapQueryMap(String aliCode) {
        Map<String, String> params = new HashMap<>();
        params.put("agreementNo", mAgreementNo);
        // thirdCode is added only for a non-empty aliCode. Queries from onResume or the refresh
        // button pass null and send only agreementNo.
        if (!TextUtils.isEmpty(aliCode)) {
            params.put("thirdCode", aliCode);
        }
        return params;
    }

    /**
     * channelType is fixed to 1. baseUrl, unknowDialogHint and remark default to empty strings;
     * the other fields are null when missing.
     */
    private BindHuaZhiParam dealAppBundleData(@NonNull Bundle bundle) {
        BindHuaZhiParam param = new BindHuaZhiParam();
        param.setBaseUrl(bundle.getString(KEY_BASE_URL, ""));
        param.setBizLine(bundle.getString(KEY_BIZ_LINE));
        param.setCityCode(bundle.getString(KEY_CITY_CODE));
        param.setServiceCode(bundle.getString(KEY_SERVICE_CODE));
        param.setUserNo(bundle.getString(KEY_USER_NO));
        param.setUserType(bundle.getString(KEY_USER_TYPE));
        param.setAgreeMode(bundle.getString(KEY_AGREE_MODE));
        param.setUnknowDialogHint(bundle.getString(KEY_UNKNOW_DIALOG_HINT, ""));
        param.setRemark(bundle.getString(KEY_REMARK, ""));
        param.setChannelType("1");
        return param;
    }

    /**
     * One model is cached for the activity's lifetime, so the baseUrl of the first call is the one
     * kept. Callers check baseUrl before calling.
     */
    private PayCommonModel getPayCommonModel(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        if (mPayCommonModel == null) {
            mPayCommonModel = new PayCommonModel(baseUrl);
        }
        return mPayCommonModel;
    }

    /**
     * The Alipay return is recognized by this extra holding a string that contains agreement_no.
     */
    private boolean isAlipaySchemble(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            String alipaycheme = bundle.getString("NTeRQWvye18AkPd6G", null);
            if (!TextUtils.isEmpty(alipaycheme) && alipaycheme.contains("agreement_no")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any exception while parsing leaves aliCode null, and the query still runs without thirdCode.
     */
    private void dealAliPayScheme(Intent intent) {
        String aliCode = null;
        try {
            String uri = getAlipayResultString(intent);
            aliCode = getResultCode(uri);
            EmbedmentUtil.click("F000040", uri, aliCode);
        } catch (Exception e) {
            e.printStackTrace();
            EmbedmentUtil.click("F000040", e + "");
        }
        queryResult(aliCode);
    }

    /**
     * Returns the text after the first = in the first &-separated piece that contains code=,
     * whatever comes before it. Example: x=1&result_code=ABC gives ABC. A null uri or no match
     * gives ALIPAY_UNKNOW.
     */
    private String getResultCode(String uri) {
        if (uri != null) {
            String[] split = uri.split("&");
            for (String s : split) {
                if (s.contains("code=")) {
                    return s.substring(s.indexOf("=") + 1, s.length());
                }
            }
        }

        return ALIPAY_UNKNOW;
    }

    private String getAlipayResultString(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String alipaycheme = bundle.getString("NTeRQWvye18AkPd6G", null);
            return alipaycheme;
        }

        return null;
    }

    /**
     * The body uses the caller's unknowDialogHint, or a default string when it is empty. The
     * dismiss listener attached below finishes the activity.
     */
    private void showConfirmDialog() {
        // A dialog that is already showing is only tracked, so a second round ending does not
        // stack another dialog.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            EmbedmentUtil.click("F000043", "showConfirmDialog", "isShowing");
            return;
        }

        if (isFinishing()) {
            return;
        }

        String unknowHint = mParam.getUnknowDialogHint();
        unknowHint = TextUtils.isEmpty(unknowHint) ? getString(R.string.sdk_pay_alipay_huazhi_unknown_please_refresh_or_close_dialog) : unknowHint;
        mConfirmDialog = DialogUtil.show(this, getString(R.string.sdk_pay_alipay_sorry_not_hava_sign_result), unknowHint,
                getString(R.string.sdk_pay_alipay_close), getString(R.string.sdk_pay_alipay_refresh_result)
                , false, false, new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        // The left button only tracks; closing the activity depends on the dismiss
                        // listener.
                        EmbedmentUtil.click("F000043", "showConfirmDialog", "leftClick");
                    }

                    @Override
                    public void onRightClicked() {
                        // Detach the dismiss listener so that refreshing does not finish the activity
                        if (mConfirmDialog != null) {
                            mConfirmDialog.setOnDismissListener(null);
                            mConfirmDialog = null;
                        }
                        queryResult();
                        EmbedmentUtil.click("F000043", "showConfirmDialog", "rigthClick");
                    }
                }, true);
        // The listener is attached after the dialog is created. The refresh path clears it first,
        // so a refresh starts a new round instead of finishing the activity.
        mConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                EmbedmentUtil.click("F000037", "dismissLoading");
            }
        });

        EmbedmentUtil.click("F000043", "showConfirmDialog", "over");
    }


}
