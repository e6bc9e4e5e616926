/*
 * Starts an ABC bank payment or recharge. pay picks doRecharge or doPay from businessParams.from.
 * Each one posts the caller's parameters through PayCommonModel and, on success, passes the
 * returned payInfo token to the bank app through launchAbcBank. Failures are tracked and then
 * reported to the caller's PayCallBack through CallBackUtil. In this class the success path stores
 * PayParamHelper.tradeNo but does not call the callback; the outcome of a launched bank payment is
 * reported by AbcBankCallbackActivity.
 */
package cn.belvivo.pay.abc;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.R;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import abc.bank.client.AbcBankClient;

import java.util.Map;

/**
 * 农行
 */
public class AbcPayUtils {

  public static final String TAG = "AbcPayUtils";

  /**
   * Any from value other than RECHARGE or PAY makes no request and calls no callback.
   */
  public void pay(Activity activity, PayRequestBusinessParams businessParams,
      PayRequestUrlParams payRequestUrlParams, PayCallBack payCallBack) {
    Map<String, String> map = businessParams.map;
    LogUtils.i(TAG, " 传入的参数 -> params = " + map);

    //充值&支付都调用该方法
    if (businessParams.from == PayConstants.From.RECHARGE) {
      doRecharge(activity, payRequestUrlParams, businessParams, payCallBack);
    } else if (businessParams.from == PayConstants.From.PAY) {
      doPay(activity, payRequestUrlParams, businessParams, payCallBack);
    }
  }

  private void doPay(Activity activity, PayRequestUrlParams payRequestUrlParams,
      PayRequestBusinessParams businessParams, PayCallBack payCallBack) {
    PayCommonModel commonModel = new PayCommonModel(payRequestUrlParams.baseUrl);
    Map<String, String> params = businessParams.map;
    // The anonymous subscriber captures businessParams and payCallBack, so its handlers still use
    // them when the response arrives.
    commonModel.bindAndPay(payRequestUrlParams.secondUrl, params)
        .subscribe(new DialogSubscriber<PayResultDto>(activity, true) {
          @Override protected void onCCSuccess(PayResultDto payResultDto) {
            LogUtils.i(TAG, "支付回调结果 = " + payResultDto);

            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);

            // This runs before the intercept check, so the cashier number is in PayParamHelper
            // whether the repeat handler or the bank app comes next.
            PayParamHelper.tradeNo = payResultDto.getCashierPayNo();

            // When shouldInterceptPay flags the result, the repeat-pay handler reports to the
            // caller with the shared payChannel, and the bank app is not opened.
            if (CallBackUtil.shouldInterceptPay(payResultDto)) {
              CallBackUtil.dealRepeatPay(payResultDto, PayParamHelper.payChannel, payCallBack);
              return;
            }

            launchAbcBank(activity, payResultDto.getPayInfo());
          }

          // A network or data error is tracked twice, once as a general failure and once as a
          // network failure, before the caller is told. Returning the super result keeps the base
          // subscriber's own handling.
          @Override protected boolean onHttpOrDataRevertError(int errorCode, String errMsg) {
            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, errMsg);
            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, errMsg);

            CallBackUtil.dealFailCallback(errorCode, errMsg, payCallBack, 0);
            return super.onHttpOrDataRevertError(errorCode, errMsg);
          }

          // A business error passes the whole response entity to tracking and to the failure
          // callback.
          @Override protected boolean onBizError(BaseEntity entity) {
            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, entity);

            CallBackUtil.dealFailCallback(entity, payCallBack, 0);
            return super.onBizError(entity);
          }
        });
  }

  /**
   * Same flow as doPay, but it calls the recharge endpoint, tracks under RECHARGE and uses the
   * recharge variant of the repeat handler.
   */
  private void doRecharge(Activity activity, PayRequestUrlParams payRequestUrlParams,
      PayRequestBusinessParams businessParams, PayCallBack payCallBack) {
    PayCommonModel commonModel = new PayCommonModel(payRequestUrlParams.baseUrl);
    Map<String, String> params = businessParams.map;
    commonModel.recharge(payRequestUrlParams.secondUrl, params)
        .subscribe(new DialogSubscriber<RechargeResultDto>(activity, true) {
          @Override protected void onCCSuccess(RechargeResultDto rechargeResultDto) {
            LogUtils.i(TAG, "充值回调结果 = " + rechargeResultDto);

            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);

            PayParamHelper.tradeNo = rechargeResultDto.getCashierPayNo();

            if (CallBackUtil.shouldInterceptPay(rechargeResultDto)) {
              CallBackUtil.dealRepeatRecharge(rechargeResultDto, PayParamHelper.payChannel, payCallBack);
              return;
            }

            //该分支则唤起农行app
            launchAbcBank(activity, rechargeResultDto.getPayInfo());
          }

          @Override protected boolean onHttpOrDataRevertError(int errorCode, String errMsg) {
            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, errMsg);
            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, errMsg);

            CallBackUtil.dealFailCallback(errorCode, errMsg, payCallBack, 0);
            return super.onHttpOrDataRevertError(errorCode, errMsg);
          }

          @Override protected boolean onBizError(BaseEntity entity) {
            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, entity);

            CallBackUtil.dealFailCallback(entity, payCallBack, 0);
            return super.onBizError(entity);
          }
        });
  }

  /**
   * payInfo must be a JSON object with a token field. The bank app is told to return to
   * AbcBankCallbackActivity in this app's package, with the action pay.
   */
  private void launchAbcBank(Activity activity, String payInfo) {
    if (AbcBankClient.isEnabled(activity)) {
      try {
        JSONObject payInfoJO = JSON.parseObject(payInfo);
        String token = payInfoJO.getString("token");
        AbcBankClient.launch(activity, CommonUtil.getContext()
            .getPackageName(), AbcBankCallbackActivity.class.getName(), "pay", token);
      } catch (Exception e) {
        LogUtils.e(TAG, "launchAbcBank error: " + e.getMessage());
      }
    } else {
      // When AbcBankClient reports the app unusable, only a toast is shown and the callback is not
      // called.
      ToastUtil.showMessage(CommonUtil.getContext()
          .getString(R.string.sdk_pay_abc_bank_client_not_enable));
    }
  }
}
