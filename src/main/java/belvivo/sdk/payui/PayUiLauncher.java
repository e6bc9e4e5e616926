/*
 * Starts a payment in one of two ways after clearing the shared PayStateHolder state. When the
 * parameters say the balance comes first, is selected and is enough, it skips the UI and pays
 * directly through OpenPaySdkHelper. It maps that SDK's callbacks onto the caller's
 * PayResultCallback. Otherwise it stores the callback in PayPresenter and opens UXPayUIActivity
 * with the parameters packed into a Bundle. startPayUiWithoutExt follows the same path but sends
 * no label extras.
 */
package belvivo.sdk.payui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.helper.OpenPaySdkHelper;
import belvivo.sdk.payui.helper.PayStateHolder;

import cn.belvivo.pay.PayCallBack;

import java.util.HashMap;

public class PayUiLauncher {
  public interface StringCallback {
    void onResult(String result);
  }

  /**
   * A static slot for a string result listener, read and written only through the getter and
   * setter below.
   */
  private static StringCallback callback;

  public static StringCallback getCallback() {
    return callback;
  }

  public static void setCallback(StringCallback callback) {
    PayUiLauncher.callback = callback;
  }

  /**
   * Only activity is checked. payParam and payResultCallback must be non-null, since both are
   * dereferenced without a check. A null or finishing activity makes the call do nothing, and no
   * callback is fired.
   */
  public static void startPayUi(Activity activity, UXPayUIParam payParam, UXPayUIExtParam uxPayUIExtParam, PayResultCallback payResultCallback) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    // Cleared before either path, so state left by an earlier payment cannot leak into this one.
    PayStateHolder.reset();
    //如果余额前置，并且是余额足够时，调用openPaySdk
    if (payParam.isBalanceEnough() && payParam.isBalancePayInFront() && payParam.isBalancePaySelected()) {
      // Reached only when isBalanceEnough, isBalancePayInFront and isBalancePaySelected are all
      // true. If any one is false, the UI path below is taken. The parameters and a default
      // channel with pay way 10 are stored in shared state before the helper is initialised.
      PayStateHolder.payParam = payParam;
      PayChannelAdapterDto payChannelAdapterDto = new PayChannelAdapterDto();
      payChannelAdapterDto.setPayWay(10);
      PayStateHolder.setDefaultChannel(payChannelAdapterDto);
      OpenPaySdkHelper helper = new OpenPaySdkHelper();
      // The int argument of every SDK callback is dropped. onPayUnknown is reported to the caller
      // as a cancel, not a failure.
      helper.init(activity, new PayCallBack() {
        @Override
        public void onPayCancle(@Nullable HashMap<Object, Object> hashMap, int i) {
          payResultCallback.onPayCancle(hashMap);
        }

        @Override
        public void onPayFailure(HashMap<Object, Object> hashMap, int i) {
          payResultCallback.onPayFail(hashMap);
        }

        @Override
        public void onPaySuccess(HashMap<Object, Object> hashMap, int i) {
          payResultCallback.onPaySuccess(hashMap);
        }

        @Override
        public void onPayUnknown(HashMap<Object, Object> hashMap, int i) {
          payResultCallback.onPayCancle(hashMap);
        }
      }).pay2();
      // Returns here so the direct SDK payment never also opens the pay activity.
      return;
    }
    // On this path the result reaches the caller through PayPresenter, not through the SDK
    // callback used above.
    PayPresenter.setPayCallback(payResultCallback);
    Bundle bundle = new Bundle();
    bundle.putParcelable(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY, payParam);
    // Both ext fields are optional. Each one is put into the Bundle only when it is non-null, so
    // the activity sees a missing key rather than a null value.
    if (uxPayUIExtParam != null) {
      CharSequence content = uxPayUIExtParam.getLabelContent();
      if (content != null) {
        bundle.putCharSequence(UXPayUIConstant.KEY_BUNDLE_EXT_CHAR_FOR_START_ACTIVITY, content);
      }
      Integer drawableRes = uxPayUIExtParam.getLabelDrawableRes();
      if (drawableRes != null) {
        bundle.putInt(UXPayUIConstant.KEY_BUNDLE_EXT_DRAWABLE_FOR_START_ACTIVITY, drawableRes);
      }
    }
    Intent intent = new Intent(activity, UXPayUIActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    // Passing 0 for both resources turns off the activity transition animation.
    activity.overridePendingTransition(0, 0);
  }

  /**
   * Same flow as startPayUi with a null ext param: the direct balance path is unchanged, and the
   * Bundle carries only the pay parameters.
   */
  public static void startPayUiWithoutExt(Activity activity, UXPayUIParam payParam, PayResultCallback payResultCallback) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    PayStateHolder.reset();
    //如果余额前置，并且是余额足够时，调用openPaySdk
    if (payParam.isBalanceEnough() && payParam.isBalancePayInFront() && payParam.isBalancePaySelected()) {
      PayStateHolder.payParam = payParam;
      PayChannelAdapterDto payChannelAdapterDto = new PayChannelAdapterDto();
      payChannelAdapterDto.setPayWay(10);
      PayStateHolder.setDefaultChannel(payChannelAdapterDto);
      OpenPaySdkHelper helper = new OpenPaySdkHelper();
      helper.init(activity, new PayCallBack() {
        @Override
        public void onPayCancle(@Nullable HashMap<Object, Object> hashMap, int i) {
          payResultCallback.onPayCancle(hashMap);
        }

        @Override
        public void onPayFailure(HashMap<Object, Object> hashMap, int i) {
          payResultCallback.onPayFail(hashMap);
        }

        @Override
        public void onPaySuccess(HashMap<Object, Object> hashMap, int i) {
         payResultCallback.onPaySuccess(hashMap);
        }

        @Override
        public void onPayUnknown(HashMap<Object, Object> hashMap, int i) {
          payResultCallback.onPayCancle(hashMap);
        }
      }).pay2();
      return;
    }
    PayPresenter.setPayCallback(payResultCallback);
    Bundle bundle = new Bundle();
    bundle.putParcelable(UXPayUIConstant.KEY_BUNDLE_FOR_START_ACTIVITY, payParam);
    Intent intent = new Intent(activity, UXPayUIActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    activity.overridePendingTransition(0, 0);
  }
}
