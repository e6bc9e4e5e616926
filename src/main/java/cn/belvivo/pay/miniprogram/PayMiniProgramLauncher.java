package cn.belvivo.pay.miniprogram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.pay.PayMiniProgramCallback;
import cn.belvivo.pay.PayMiniProgramError;
import cn.belvivo.pay.PayMiniProgramType;
import cn.belvivo.pay.bean.PayMiniProgramRequestInfo;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 跳转小程序
 */
public class PayMiniProgramLauncher {
  private static final String alipayMiniProgramSchemePrefix = "alipays://";
  /**
   * volatile so that the double-checked lock in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile PayMiniProgramLauncher mInstance;

  private PayMiniProgramLauncher() {
  }

  /**
   * Created lazily once and then reused, so add and remove always act on the same listener object.
   */
  private ActivityStateMonitor.ActivityStateChangeCallback activityStateChangeCallback;

  public static PayMiniProgramLauncher getInstance() {
    if (mInstance != null) {
      return mInstance;
    } else {
      synchronized (PayMiniProgramLauncher.class) {
        if (null == mInstance) {
          mInstance = new PayMiniProgramLauncher();
        }
      }
      return mInstance;
    }
  }

  /**
   * 跳转小程序
   *
   * @param activity             当前页面
   * @param payMiniProgramType   小程序类型
   * @param requestInfo          具体请求参数
   * @param payMiniProgramCallback 回调
   */
  public void launchMiniProgram(@NonNull Activity activity, @NonNull PayMiniProgramType payMiniProgramType, @NonNull PayMiniProgramRequestInfo requestInfo, PayMiniProgramCallback payMiniProgramCallback) {
    // Stored before branching because the error paths below read this field; a null callback makes
    // every report a no-op.
    this.payMiniProgramCallback = payMiniProgramCallback;
    if (payMiniProgramType == PayMiniProgramType.ALIPAY) {
      launchAlipay(activity, requestInfo);
    } else {
      launchWechat(activity, requestInfo);
    }
  }

  private void launchWechat(@NonNull Activity activity, @NonNull PayMiniProgramRequestInfo requestInfo) {
    String appId = requestInfo.getAppId();
    String originId = requestInfo.getOriginId();
    String path = requestInfo.getPath();
    // The path is optional, but a missing appId or originId stops the launch with
    // ILLEGAL_ARGUMENT_WECHAT before any SDK work.
    if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(originId)) {
      dealErrorCallback(PayMiniProgramError.ILLEGAL_ARGUMENT_WECHAT);
      return;
    }
    IWXAPI wxapi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
    if (!wxapi.isWXAppInstalled()) {
      dealErrorCallback(PayMiniProgramError.NOT_INSTALLED_WECHAT);
      return;
    }
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = originId;
    if (!TextUtils.isEmpty(path)) {
      req.path = path;
    }
    req.miniprogramType = requestInfo.getMiniProgramType();
    wxapi.sendReq(req);
    // Only reached after sendReq, so the foreground check runs only when a hand-off was attempted.
    addActivityStateCheck();
  }

  private void launchAlipay(@NonNull Activity activity, @NonNull PayMiniProgramRequestInfo requestInfo) {
    String alipayUrl = requestInfo.getAlipayUrl();
    if (TextUtils.isEmpty(alipayUrl)) {
      dealErrorCallback(PayMiniProgramError.ILLEGAL_ARGUMENT_ALIPAY);
      return;
    }
    if (!alipayUrl.startsWith(alipayMiniProgramSchemePrefix)) {
      dealErrorCallback(PayMiniProgramError.ILLEGAL_ARGUMENT_ALIPAY);
      return;
    }
    Context applicationContext = activity.getApplicationContext();
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(alipayUrl));
    // Needed because the intent is started from the application context, not from an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // When no activity can handle the link, the app is treated as not installed.
    if (intent.resolveActivity(applicationContext.getPackageManager()) != null) {
      applicationContext.startActivity(intent);
      addActivityStateCheck();
    } else {
      dealErrorCallback(PayMiniProgramError.NOT_INSTALLED_ALIPAY);
    }
  }

  private void addActivityStateCheck() {
    if (activityStateChangeCallback == null) {
      activityStateChangeCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
        @Override
        public void changeToForeground() {
          // Removed first so the listener fires once per launch.
          removeActivityStateCheck();
          // Coming back on this page means the SDK's own result entry point is handling the
          // outcome, so no unknown report is sent.
          String className = CommonUtil.getContext().getPackageName() + ".wxapi.WXEntryActivity";
          Activity activity = ActivityStateMonitor.getCurrentActivity();
          if (activity != null && TextUtils.equals(activity.getClass().getName(), className)) {
            return;
          }

          dealUnKnowCallback();

        }

        @Override
        public void changeToBackground() {

        }
      };
    }
    ActivityStateMonitor.addActivityStateChangeCallback(activityStateChangeCallback);
  }

  private PayMiniProgramCallback payMiniProgramCallback;


  private void dealErrorCallback(PayMiniProgramError payMiniProgramError) {
    if (payMiniProgramCallback != null) {
      payMiniProgramCallback.onError(payMiniProgramError.getCode(), payMiniProgramError.getMessage());
    }
  }

  private void dealUnKnowCallback() {
    if (payMiniProgramCallback != null) {
      payMiniProgramCallback.onUnknown();
    }
  }

  private void removeActivityStateCheck() {
    if (activityStateChangeCallback != null) {
      ActivityStateMonitor.removeActivityStateChangeCallback(activityStateChangeCallback);
    }
  }

}
