/*
 * Decides how a call to the driver is placed and which number is dialed. checkPhoneStatus dials
 * originPhone at once when driverNo is "1". Otherwise it asks the backend whether the driver may
 * be contacted, and either shows a CallPhoneDialog or toasts the returned tip. A click in that
 * dialog sends a bind request for a virtual number, then dials it, falling back to the number
 * picked in the dialog when none comes back. The latest subscriptions and the dialog are kept in
 * fields so that onDestroy can cancel and dismiss them.
 */
package cn.belvivo.autodrive.module.order.util;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.detector.UXDetector;

import cn.belvivo.autodrive.api.AutoDriveApi;
import cn.belvivo.common.travel.util.CommonTravelKvConfig;
import cn.belvivo.common.travelpanel.callphone.CallPhoneDialog;
import cn.belvivo.common.utils.IntentUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;

public class CallPhoneManager {

  private CallPhoneDialog mCallPhoneDialog;
  /**
   * Static, so all instances share one client, and each constructor call replaces it.
   */
  private static AutoDriveApi mAPI;
  /**
   * Holds the latest virtual-number request; a new request overwrites the previous reference.
   */
  private Subscription mSubscription;
  /**
   * Holds the latest contact-permission request; onDestroy unsubscribes it.
   */
  private Subscription mCheckSubscription;
  /**
   * 司机电话拨号
   */
  public static final String CUSTOMER_SERVICE_DRIVER_NO = "1";

  public CallPhoneManager() {
    mAPI = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), AutoDriveApi.class);
  }

  /**
   * 检测是否可以拨号
   */
  public void checkPhoneStatus(Activity activity, int biz, String orderNo, String driverNo, String originPhone) {
    //联系客服
    if (CUSTOMER_SERVICE_DRIVER_NO.equals(driverNo)) {
      // Driver number "1" skips the backend check and the dialog entirely.
      callPhone(activity, originPhone);
      return;
    }

    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("biz", biz + "");
    hashMap.put("orderNo", orderNo);

    // The subscription is kept so onDestroy can cancel a reply that arrives after the screen
    // closes.
    mCheckSubscription = checkPhoneStatus(hashMap).subscribe(new ActivityBizSubscriber<String>(activity) {
      @Override
      protected void onFailed(int errCode, String msg) {
        super.onFailed(errCode, msg);
        ToastUtil.showMessage(msg);
      }

      @Override
      protected void onCCSuccess(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        // getBooleanValue gives false when the key is absent, so a reply without canContactDriver
        // shows remindTips.
        boolean canContactDriver = jsonObject.getBooleanValue("canContactDriver");
        String remindTips = jsonObject.getString("remindTips");
        if (canContactDriver) {
          showCallPhoneDialogFromAuto(activity, orderNo, driverNo, originPhone);
        } else {
          ToastUtil.showMessage(remindTips);
        }
      }
    });
  }


  private static <T> ApiCall<T> proxy(Observable<T> observable) {
    return ApiCall.from(observable);
  }

  /**
   * 检测是否可以拨号 自动化专用
   */
  private ApiCall<BaseEntity<String>> checkPhoneStatus(HashMap<String, String> map) {
    // Wraps the contactDriver observable in an ApiCall so callers can subscribe to it.
    return proxy(mAPI.contactDriver(map));
  }


  /**
   * 拨打电话
   *
   * @param phoneNum 电话号码
   */
  private void callPhone(Activity activity, String phoneNum) {
    try {
      // Any failure to start the dial screen is printed and swallowed, so the caller gets no
      // signal.
      activity.startActivity(IntentUtil2.getDialIntent(phoneNum));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * 调用api获取自动化虚拟电话号码
   */
  private void callPhoneToAuto(Activity activity, String orderNo, String driverNo, String userPhone, String callPhone) {
    // No request is sent for a null or finishing activity, so nothing is dialed in that case.
    if (activity != null && !activity.isFinishing()) {
      HashMap<String, String> map = new HashMap<>();
      map.put("orderNo", orderNo);
      // biz is fixed at "77" here, whatever biz was passed to checkPhoneStatus.
      map.put("biz", "77");
      map.put("driverNo", driverNo);
      //userPhone：被叫（拨打方）手机
      map.put("userPhone", userPhone);
      // expectedDriver reuses the same "1" constant that checkPhoneStatus treats as the
      // direct-dial driver number.
      map.put("expectedDriver", CUSTOMER_SERVICE_DRIVER_NO);
      map.put("bindScene", "1");

      mSubscription = getAutoPhoneNumber(map).subscribe(new ActivityBizSubscriber<String>(activity) {
        @Override
        protected void onFailed(int errCode, String msg) {
          super.onFailed(errCode, msg);
          try {
            // On request failure the number chosen in the dialog is dialed, so the user still gets
            // a call screen.
            callPhone(activity, callPhone);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        protected void onCCSuccess(String data) {
          try {
            JSONObject jsonObject = JSON.parseObject(data);
            String virtualPhone = jsonObject.getString("virtualPhone");
            // An empty or missing virtualPhone falls back to the dialog's number; a parse error
            // below falls back the same way.
            if (TextUtils.isEmpty(virtualPhone)) {
              callPhone(activity, callPhone);
            } else {
              callPhone(activity, virtualPhone);
            }
          } catch (Exception e) {
            e.printStackTrace();
            callPhone(activity, callPhone);
          }
        }
      });

    }
  }

  /**
   * 获取自动化的虚拟电话号码
   */
  public ApiCall<BaseEntity<String>> getAutoPhoneNumber(HashMap<String, String> map) {
    return proxy(mAPI.bindVirtualPhone(map));
  }


  public void onDestroy() {
    // Both requests are cancelled before the dialog is dismissed, so a late reply cannot dial from
    // a closed screen.
    if (mSubscription != null) {
      mSubscription.unsubscribe();
    }
    if (mCheckSubscription != null) {
      mCheckSubscription.unsubscribe();
    }
    if (mCallPhoneDialog != null) {
      mCallPhoneDialog.dismiss();
      mCallPhoneDialog = null;
    }
  }

  /**
   * 根据订单号和司机号显示拨打电话Dialog
   */
  public void showCallPhoneDialogFromAuto(Activity activity, String orderNo, String driverNo, String phone) {
    // Prevents stacking a second dialog while one is already visible.
    if (mCallPhoneDialog != null && mCallPhoneDialog.isShowing()) {
      return;
    }
    mCallPhoneDialog = new CallPhoneDialog(activity, phone, new CallPhoneDialog.CallPhoneListener() {
      @Override
      public void callPhoneClick(String userPhone, String calledPhone) {
        UXDetector.event("F5732602");
        // The request starts before userPhone is saved to the key-value config, and the save
        // happens whatever the request's outcome.
        callPhoneToAuto(activity, orderNo, driverNo, userPhone, calledPhone);
        CommonTravelKvConfig.setCalledPhone(userPhone);
      }
    });
    mCallPhoneDialog.show();
  }
}
