/*
 * Decides how a passenger reaches the driver and starts the dial intent. contactDriver first asks
 * the server whether contact is allowed, then dials directly or opens CallPhoneDialog depending on
 * the business type; handleContactByBiz makes the same choice without asking. When the dialog
 * confirms a number, fetchVirtualPhone requests a masked driver number and dials it, falling back
 * to the plain number when the lookup fails. Both pending requests and the dialog are held in
 * fields so that cancelRequests can stop them together.
 */
package cn.belvivo.common.travelpanel.callphone;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.detector.UXDetector;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.util.CommonTravelKvConfig;
import cn.belvivo.common.utils.IntentUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import rx.Subscription;
import rx.Observable;

/**
 * 联系司机控制
 */

public class CallPhoneController {
    private Subscription dialSubscription;
    private Subscription contactSubscription;
    /**
     * Static, so each new controller replaces the service that every instance then uses.
     */
    private static TravelApi travelApi;
    private CallPhoneDialog dialog;

    public CallPhoneController() {
        travelApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
    }

    /**
     * 拨打电话
     */
    private void dialPhone(Activity context, String phone) {
        // Any failure while building or launching the dial intent is only logged, so callers never
        // see an exception from here.
        Intent intent = null;
        try {
            intent = IntentUtil2.getDialIntent(phone);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelRequests() {
        // Unsubscribing stops the success callbacks from dialing or opening a dialog afterwards,
        // and the dialog is dismissed as well.
        if (dialSubscription != null) {
            dialSubscription.unsubscribe();
        }
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static <T> ApiCall<T> toResponseObservable(Observable<T> observable) {
        return ApiCall.wrap(observable);
    }

    /**
     * 请求是否能联系司机
     */
    public void contactDriver(Activity activity, int biz, String orderNo, String module, String callPhone) {
        // Module 1 dials callPhone straight away, skipping both the server check and the biz
        // switch.
        if ("1".equals(module)) {
            dialPhone(activity, callPhone);
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("biz", biz + "");
        paramsMap.put("orderNo", orderNo);

        contactSubscription = requestVirtualPhone(paramsMap)
                .subscribe(new ActivityBizSubscriber<String>(activity) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // The server message is shown after the base handling in
                        // ActivityBizSubscriber has run.
                        ToastUtil.showMessage(msg);
                    }

                    @Override
                    protected void onCCSuccess(String vData) {
                        JSONObject jsonObject = JSON.parseObject(vData);
                        // A missing canContactDriver reads as false through getBooleanValue, so
                        // the toast with remindTips is shown instead.
                        boolean canContactDriver = jsonObject.getBooleanValue("canContactDriver");
                        String remindTips = jsonObject.getString("remindTips");
                        if (canContactDriver) {
                            // Biz 1 and 80 dial directly, 13 opens the number-confirm dialog, and
                            // any other biz does nothing even when contact is allowed.
                            switch (biz) {
                                case 1:
                                    dialPhone(activity, callPhone);
                                    break;
                                case 13:
                                    showCallPhoneDialog(activity, orderNo, module, callPhone);
                                    break;
                                case 80:
                                    dialPhone(activity, callPhone);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            ToastUtil.showMessage(remindTips);
                        }
                    }
                });
    }

    /**
     * 请求司机虚拟号
     */
    public ApiCall<BaseEntity<String>> requestContactInfo(HashMap<String, String> paramsMap) {
        return toResponseObservable(travelApi.getDriverVirtualPhone(paramsMap));
    }

    /**
     * 查询是否能联系司机
     */
    private ApiCall<BaseEntity<String>> requestVirtualPhone(HashMap<String, String> paramsMap) {
        return toResponseObservable(travelApi.contactDriver(paramsMap));
    }

    /**
     * 对biz进行区分，不查是否能联系司机
     */
    public void handleContactByBiz(Activity activity, int biz, String orderNo, String module, String callPhone) {
        if ("1".equals(module)) {
            dialPhone(activity, callPhone);
            return;
        }
        // Same mapping as in contactDriver, except that biz 80 is not listed here, so it falls to
        // the default and does nothing.
        switch (biz) {
            case 1:
                dialPhone(activity, callPhone);
                break;
            case 13:
                showCallPhoneDialog(activity, orderNo, module, callPhone);
                break;
            default:
                break;
        }
    }

    public void showCallPhoneDialog(Activity activity, String orderNo, String module, String callPhone) {
        // A second tap while the dialog is showing is ignored, so only one dialog and one listener
        // exist at a time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // callPhone is given to the dialog as its fallback number, and the dialog reports back
        // both the chosen number and that fallback.
        dialog = new CallPhoneDialog(activity, callPhone, new CallPhoneDialog.CallPhoneListener() {
            @Override
            public void callPhoneClick(String phoneNum, String fallbackPhone) {
                UXDetector.event("F5732602");
                // Arguments pass into fetchVirtualPhone by position: module lands in its
                // driverPhone parameter and is sent as driverNo, the chosen number goes in
                // userPhone, and the dialog's fallback goes in callPhone.
                fetchVirtualPhone(activity, orderNo, module, phoneNum, fallbackPhone);
                // The chosen number is saved, and the next dialog shows it as its default.
                CommonTravelKvConfig.setCalledPhone(phoneNum);
            }
        });

        dialog.show();
    }

    private void fetchVirtualPhone(final Activity context, String orderNo,
                                   String driverPhone, String userPhone, final String callPhone) {
        // No request is made once the activity is gone, since the callbacks would start an
        // activity from it.
        if (context == null || context.isFinishing()) {
            return;
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("driverNo", driverPhone);
        paramsMap.put("userPhone", userPhone);
        paramsMap.put("innerRequest", "1");
        dialSubscription = requestContactInfo(paramsMap)
                .subscribe(new ActivityBizSubscriber<String>(context) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // A failed lookup still places the call, to the fallback number.
                        try {
                            dialPhone(context, callPhone);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onCCSuccess(String vData) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(vData);
                            String driverVirPhone = jsonObject.getString("driverVirPhone");
                            // An empty masked number also falls back; a parse error is caught
                            // below and does the same.
                            if (TextUtils.isEmpty(driverVirPhone)) {
                                dialPhone(context, callPhone);
                            } else {
                                dialPhone(context, driverVirPhone);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dialPhone(context, callPhone);
                        }
                    }
                });
    }
}
