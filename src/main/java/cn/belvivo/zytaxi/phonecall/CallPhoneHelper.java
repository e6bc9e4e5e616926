/*
 * Places a call to a driver for an order. contactDriver first asks the server whether contact is
 * allowed and shows the phone dialog only if it is, while callPhone shows the dialog directly;
 * both dial fallbackPhone at once when driverNo is "1". Once the user picks a number,
 * callViaVirtualNumber asks the server for the driver's virtual number and opens the dialer with
 * it. A failed request, an empty answer or bad JSON leads to fallbackPhone instead. cancelRequests
 * ends both kinds of request and closes the dialog.
 */
package cn.belvivo.zytaxi.phonecall;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

import cn.belvivo.common.utils.IntentUtil2;
import cn.belvivo.zytaxi.api.PayCoreService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Subscription;
import rx.Observable;

public class CallPhoneHelper {

    /**
     * Each field holds only the latest subscription of its kind, and a newer request replaces the
     * older reference.
     */
    private Subscription contactSubscription, phoneSubscription;

    /**
     * Static, so all instances share the service created by the most recent constructor call.
     */
    private static PayCoreService api;

    private CallPhoneDialog callDialog;

    public CallPhoneHelper() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PayCoreService.class);
    }

    /**
     * 开始外呼
     */
    private void startDialer(Activity activity, String phone) {
        try {
            // Opens the dial intent that IntentUtil2 builds for the number; any exception while
            // starting it is printed and ignored.
            activity.startActivity(IntentUtil2.getDialIntent(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 虚拟号码拨打
     */
    private void callViaVirtualNumber(final Activity activity, String orderNo, String driverNo,
                                      String userPhone, final String fallbackPhone) {
        // With a null or finishing activity nothing happens at all, not even the fallback dial.
        if (activity != null && !activity.isFinishing()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("orderNo", orderNo); // 订单
            params.put("driverNo", driverNo); // 司机
            params.put("userPhone", userPhone); // 用户手机
            params.put("innerRequest", "1"); // 表示内呼

            phoneSubscription = requestVirtualNumber(params)
                    .subscribe(new ActivityBizSubscriber<String>(activity) {
                        @Override
                        protected void onFailed(int errorCode, String errorMessage) {
                            super.onFailed(errorCode, errorMessage);
                            try {
                                // A failed request still lets the user call: after the base class
                                // handles the error, the fallback number is dialed.
                                startDialer(activity, fallbackPhone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onCCSuccess(String s) {
                            try {
                                // A null or malformed body throws inside the try, so it ends in
                                // the same fallback dial as an empty driverVirPhone.
                                JSONObject object = JSON.parseObject(s);
                                String virPhone = object.getString("driverVirPhone");
                                if (TextUtils.isEmpty(virPhone)) {
                                    startDialer(activity, fallbackPhone);
                                } else {
                                    startDialer(activity, virPhone);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                startDialer(activity, fallbackPhone);
                            }
                        }
                    });
        }
    }

    private static <T> ApiCall<T> wrapObservable(Observable<T> source) {
        return ApiCall.create(source);
    }

    private ApiCall<BaseEntity<String>> requestContactCheck(HashMap<String, String> param) {
        return wrapObservable(api.contactDriver(param));
    }

    public ApiCall<BaseEntity<String>> requestVirtualNumber(HashMap<String, String> param) {
        return wrapObservable(api.getDriverVirPhone(param));
    }

    private void showCallDialog(final Activity activity, final String orderNo, final String driverNo, final String fallbackPhone) {
        // A new dialog is made only when none is showing, so repeated taps do not stack dialogs; a
        // tap while one is open is ignored.
        if (callDialog == null || !callDialog.isShowing()) {
            callDialog = new CallPhoneDialog(activity, fallbackPhone, new CallPhoneDialog.CallPhoneListener() {
                @Override
                public void callPhoneClick(String userPhone, String fallbackPhone) {
                    // The number chosen in the dialog is sent as the user's phone, and the
                    // fallback passed in here travels through the dialog and back unchanged.
                    callViaVirtualNumber(activity, orderNo, driverNo, userPhone, fallbackPhone);
                }
            });
            callDialog.show();
        }
    }

    /**
     * 拨打电话
     */
    public void contactDriver(final Activity activity, int biz, String orderNo, final String driverNo,
                              final String fallbackPhone) {
        // driverNo "1" skips the server and dials the fallback number at once.
        if ("1".equals(driverNo)) {
            startDialer(activity, fallbackPhone);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The business code is sent as text, so 3 becomes "3".
        params.put("biz", "" + biz);
        params.put("orderNo", orderNo);

        contactSubscription = requestContactCheck(params)
                .subscribe(new ActivityBizSubscriber<String>(activity) {
                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        ToastUtil.showMessage(errorMessage);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        JSONObject object = JSON.parseObject(s);
                        // getBooleanValue yields false when the flag is missing, so an answer
                        // without canContactDriver shows remindTips instead of the dialog.
                        boolean can = object.getBooleanValue("canContactDriver");
                        String remindTips = object.getString("remindTips");
                        if (can) {
                            showCallDialog(activity, orderNo, driverNo, fallbackPhone);
                        } else {
                            ToastUtil.showMessage(remindTips);
                        }
                    }
                });
    }

    public void callPhone(final Activity activity, int biz, String orderNo, final String driverNo,
                          final String fallbackPhone) {
        // Unlike contactDriver, no permission check runs before the dialog opens.
        if ("1".equals(driverNo)) {
            startDialer(activity, fallbackPhone);
            return;
        }

        // 直接展示拨打电话的弹窗
        showCallDialog(activity, orderNo, driverNo, fallbackPhone);
    }

    public void cancelRequests() {
        // The null checks cover requests that were never started, and only the latest subscription
        // of each kind is cancelled.
        if (phoneSubscription != null) {
            phoneSubscription.unsubscribe();
        }
        if (contactSubscription != null) {
            contactSubscription.unsubscribe();
        }
        if (callDialog != null) {
            callDialog.dismiss();
        }
    }
}
