/*
 * Drives the V2 prepay screen: it fetches the charge channels, launches a payment on the chosen
 * channel and polls for the settled result, reporting to UXPrepayActivityV2 through showChannels,
 * onThirdPayResult and onResultStateChanged. startPay merges the config into one parameter map;
 * channel 4 sends it through YinLianPayUtil and every other channel through PayBankUtils. Once the
 * activity has a trade number it calls startPolling, which remembers the channel and trade number
 * in fields so pollHandler can reissue the query while retryCount allows. dispose nulls the
 * activity, and the guarded callbacks stop there.
 */
package belvivo.sdk.prepay.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.pay.yinliannojump.YinLianParam;
import belvivo.sdk.pay.yinliannojump.helper.YinLianPayUtil;
import belvivo.sdk.prepay.Dto.ChargeInfo;
import belvivo.sdk.prepay.Dto.PrepayConfig;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.prepay.R;

import cn.belvivo.pay.PayBankUtils;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UXPrepayPresenterV2 extends BasePrepayView {

    /**
     * Target of all results; nulled by dispose, after which the guarded callbacks do nothing.
     */
    private UXPrepayActivityV2 activity;
    /**
     * Request client for channel lists and payment status, built once from the config's base URL.
     */
    private ChargeInfoRepository api;
    /**
     * Channel type of the poll in progress; a value of zero or below stops pollHandler from
     * retrying.
     */
    private int pollId;
    /**
     * Trade number of the poll in progress; pollHandler needs it to be non-empty to retry.
     */
    private String orderNo;
    /**
     * Pending replies retried so far for this poll, from 0 to 3; it returns to 0 when a final
     * state is reported or the request fails.
     */
    private int retryCount;

    public UXPrepayPresenterV2(UXPrepayActivityV2 activity, PrepayConfig config) {
        this.activity = activity;
        api = new ChargeInfoRepository(config.getBaseCapUrl());
    }

    @Override
    public void dispose() {
        // The base class cleans up before activity is cleared, so callbacks that arrive later find
        // null and return.
        super.dispose();
        activity = null;
    }

    void queryChargeInfo(PrepayConfig config) {
        // Scene filter passed unchanged as a JSON string.
        String participateScene = "{\"participateScene\":-1}";
        // A successful fetch hands ChargeInfo to showChannels. The error hooks add tracking events
        // and then leave the outcome to the base subscriber.
        ApiCall.wrap(api.getChargeInfo(config.getUserNo(), config.getCityCode(), participateScene))
                .bind(this)
                .subscribe(new BizSubscriber<ChargeInfo>() {
                    @Override
                    protected void onCCSuccess(ChargeInfo data) {
                        TrackUtil2.trackEvent("F549629", "");
                        activity.showChannels(data);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity bizEntity) {
                        TrackUtil2.trackEvent("F547454", "");
                        return super.onBizError(bizEntity);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Passing null lets the screen show its no-channel state after a failed
                        // fetch.
                        activity.showChannels(null);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int code, String msg) {
                        TrackUtil2.trackEvent("F547454", "");
                        TrackUtil2.trackSimpleEvent("F547456");
                        return super.onHttpOrDataRevertError(code, msg);
                    }
                });
    }

    void startPay(PrepayConfig config, int channelType) {
        // Comes from the channel number and PrepayManager.seType; it is sent only if buildParams
        // accepts it.
        String subChannelType = PayConstants.getSubChannelType(channelType + "", PrepayManager.seType, false);
        Map<String, String> params = buildParams(config.getAdvanceAmount() + "", config.getCityCode(), channelType + "", subChannelType, config.getUserNo(), config.getBizAttach());
        // Channel 4 uses the YinLianPayUtil flow and skips the business and URL params below.
        if (channelType == 4) {
            startYinLianPay(config, params);
            return;
        }
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;
        // params and businessParams.map are one object, so returnUrl values that startBankPay
        // writes later are included in the request.
        businessParams.map = params;

        startBankPay(buildPayUrlParams(config.getBaseCapUrl()), businessParams, params, channelType, subChannelType, config.getBaseH5(), config.isOldMode());

    }

    /**
     * Assembles the request fields as strings: constants for the business codes, the config
     * values, and the device id.
     */
    private Map<String, String> buildParams(String amount, String cityCode, String channel, String subChannelType, String userNo, String bizAttach) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount + "");
        params.put("cityCode", cityCode);
        try {
            // rechargeNo is taken from the bizAttach JSON. Malformed or missing bizAttach throws
            // and is caught, so orderNo is left out; an empty value is skipped as well. The raw
            // bizAttach is still added below.
            String orderNo = JSON.parseObject(bizAttach).getString("rechargeNo");
            if (!TextUtils.isEmpty(orderNo)) {
                params.put("orderNo", orderNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("bizLine", "82");
        params.put("serviceCode", "108202");
        params.put("tradeType", "24");
        params.put("userNo", userNo);
        params.put("userType", "1");
        params.put("channelType", channel);
        // Sent only when non-empty and not the "setype_unkonw" marker.
        if (!TextUtils.isEmpty(subChannelType) && !"setype_unkonw".equals(subChannelType)) {
            params.put("subChannelType", subChannelType);
        }
        params.put("terminalType", "1");
        params.put("deviceType", "1");
        params.put("deviceId", DeviceUtil.getDeviceId());
        params.put("bizAttach", bizAttach);
        return params;
    }

    private PayRequestUrlParams buildPayUrlParams(String baseCapUrl) {
        PayRequestUrlParams urlParams = new PayRequestUrlParams();
        urlParams.baseUrl = baseCapUrl;
        // Recharge path joined to the base URL.
        urlParams.secondUrl = "pay-cashier/rechargeOnline/1.0";
        return urlParams;
    }

    /**
     * 开始第三方支付
     */
    private void startBankPay(PayRequestUrlParams urlParams,
                              PayRequestBusinessParams businessParams,
                              Map<String, String> params,
                              int channelType,
                              String subChannelType,
                              String baseH5,
                              boolean isOldMode) {
        int payType = 27;
        if (channelType == 1) {
            payType = 1;
        } else if (channelType == 2) {
            payType = 2;
        } else if (channelType == 8) {
            payType = 8;
        } else if (channelType == 6) {
            // Only channels 6, 20, 24 and 27 write a returnUrl; it reaches the request through the
            // shared map.
            params.put("returnUrl", "cn.belvivo.user://paysdk:9000");
            payType = 6;
        } else if (channelType == 20) {
            params.put("returnUrl", "comccbpay105330175120005caocaokejiuser");
            payType = 20;
        } else if (channelType == 21) {
            payType = 21;
        } else if (channelType == 24) {
            // Plain concatenation, so baseH5 needs a trailing separator before "pay-back".
            params.put("returnUrl", baseH5 + "pay-back/icbc" + "?bridgeName=ICBCnativeFinish");
            payType = 24;
        } else if (channelType == 27) {
            params.put("returnUrl", baseH5 + "pay-back/bcm" + "?bridgeName=BCMnativeFinish");
        } else if (channelType == 31) {
            payType = 31;
        } else if (channelType == 41) {
            payType = 41;
        } else if (channelType == 42) {
            payType = 42;
        } else {
            payType = 0;
        }
        PayCallBack payCallBack = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> result, int requestCode) {
                try {
                    // A missing result or a non-string trade number throws and is caught, leaving
                    // the activity without a result.
                    String tradeNo = (String) result.get(PayConstants.ResultValue.TradeNo.value());
                    activity.onThirdPayResult(true, channelType, tradeNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> result, int requestCode) {
                if (activity == null) {
                    return;
                }
                // isOldMode only chooses the large or normal toast; the message is the same.
                if (isOldMode) {
                    ToastUtil.showBigMessage(activity.getString(R.string.sdk_prepay_pay_cancel));
                } else {
                    ToastUtil.showMessage(activity.getString(R.string.sdk_prepay_pay_cancel));
                }
                activity.onThirdPayResult(false, channelType, null);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> result, int requestCode) {
                if (activity == null) {
                    return;
                }
                if (isOldMode) {
                    ToastUtil.showBigMessage(activity.getString(R.string.sdk_prepay_pay_failed));
                } else {
                    ToastUtil.showMessage(activity.getString(R.string.sdk_prepay_pay_failed));
                }
                activity.onThirdPayResult(false, channelType, null);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> result, int requestCode) {
                if (activity == null) {
                    return;
                }
                // An unknown outcome is treated like success and sent to the activity with the
                // result's trade number.
                try {
                    String tradeNo = (String) result.get(PayConstants.ResultValue.TradeNo.value());
                    activity.onThirdPayResult(true, channelType, tradeNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            PayBankUtils payBankUtils = new PayBankUtils();
            // Launch errors are caught and printed; this method sends no result to the activity
            // for them.
            payBankUtils.pay(activity, payType, businessParams, urlParams, payCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startYinLianPay(PrepayConfig config, Map<String, String> params) {
        // Empty strings fill the trade number, bill number and pay token, and the map from
        // buildParams supplies the prepay details.
        YinLianParam yinLianParam = new YinLianParam();
        yinLianParam.setBaseUrl(config.getBaseCapUrl());
        yinLianParam.setBizTradeNo("");
        yinLianParam.setUserNo(config.getUserNo());
        yinLianParam.setBillNo("");
        yinLianParam.setChannelType("4");
        yinLianParam.setPayToken("");
        yinLianParam.setUserType("1");
        yinLianParam.setPrePayParamMap(params);
        // The advance amount is cast to int and used for both amount arguments.
        YinLianPayUtil.pay(activity, config.getUserNo(),
                YinLianPayUtil.BizLine.VIP,
                "",
                YinLianPayUtil.UserType.PASSENGER,
                (int) config.getAdvanceAmount(),
                (int) config.getAdvanceAmount(),
                config.getCityCode(),
                YinLianPayUtil.From.PRE_PAY,
                "",
                yinLianParam,
                new YinLianPayUtil.YinLianPayListener() {
                    @Override
                    public void onSuccess(HashMap<Object, Object> result) {
                        try {
                            String tradeNo = (String) result.get(PayConstants.ResultValue.TradeNo.value());
                            activity.onThirdPayResult(true, 4, tradeNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (activity == null) {
                            return;
                        }
                        if (config.isOldMode()) {
                            ToastUtil.showBigMessage(activity.getString(R.string.sdk_prepay_pay_failed));
                        } else {
                            ToastUtil.showMessage(activity.getString(R.string.sdk_prepay_pay_failed));
                        }
                        activity.onThirdPayResult(false, 4, null);
                    }

                    @Override
                    public void onCancel() {
                        if (activity == null) {
                            return;
                        }
                        if (config.isOldMode()) {
                            ToastUtil.showBigMessage(activity.getString(R.string.sdk_prepay_pay_cancel));
                        } else {
                            ToastUtil.showMessage(activity.getString(R.string.sdk_prepay_pay_cancel));
                        }
                    }

                    @Override
                    public void onWaiting() {
                        if (activity == null) {
                            return;
                        }
                        if (config.isOldMode()) {
                            ToastUtil.showBigMessage(activity.getString(R.string.sdk_prepay_pay_failed));
                        } else {
                            ToastUtil.showMessage(activity.getString(R.string.sdk_prepay_pay_failed));
                        }
                        activity.onThirdPayResult(false, 4, null);
                    }
                });
    }


    /**
     * Queries the payment status after delayMills. The channel and trade number are saved in
     * fields first so that pollHandler can rerun this query later.
     */
    void startPolling(int payChannelType, String orderTradeNo, long delayMills) {
        this.pollId = payChannelType;
        this.orderNo = orderTradeNo;
        ApiCall.wrap(api.getChannelTips(payChannelType + "",
                orderTradeNo)
                .delay(delayMills, TimeUnit.MILLISECONDS))
                .bind(this)
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity bizEntity) {
                        Map<String, String> params = new HashMap<>();
                        params.put("param1", payChannelType + "");
                        params.put("param2", bizEntity.message);
                        TrackUtil2.trackEventWithParams("F549632", "", params);
                        return super.onBizError(bizEntity);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        retryCount = 0;
                        if (activity == null) {
                            return;
                        }
                        // A request failure reports state 22 and stops polling. retryCount is
                        // reset above.
                        activity.onResultStateChanged(22);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int code, String msg) {
                        Map<String, String> params = new HashMap<>();
                        params.put("param1", payChannelType + "");
                        params.put("param2", msg);
                        TrackUtil2.trackEventWithParams("F549632", "", params);
                        Map<String, String> params1 = new HashMap<>();
                        params1.put("param1", payChannelType + "");
                        params1.put("param2", msg);
                        TrackUtil2.trackEventWithParams("F549633", "", params1);
                        return super.onHttpOrDataRevertError(code, msg);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        Map<String, String> params = new HashMap<>();
                        params.put("param1", payChannelType + "");
                        TrackUtil2.trackEventWithParams("F549631", "", params);
                        if (activity == null) {
                            return;
                        }
                        // status is read from the JSON reply: 1 gives state 25, 2 gives 23, and 3
                        // means pending. Other values change nothing, not even retryCount.
                        JSONObject json = JSON.parseObject(data);
                        int payResult = json.getIntValue("status");
                        if (payResult == 1) {
                            activity.onResultStateChanged(25);
                            retryCount = 0;
                        } else if (payResult == 2) {
                            activity.onResultStateChanged(23);
                            retryCount = 0;
                        } else if (payResult == 3) {
                            // Three retries at most. After three pending replies retryCount is 3,
                            // so a fourth pending reply reports state 24. The gap between requests
                            // is 3000 ms in the handler plus 3500 ms of request delay.
                            if (retryCount < 3) {
                                retryCount += 1;
                                pollHandler.sendEmptyMessageDelayed(1, 3000);
                            } else {
                                retryCount = 0;
                                activity.onResultStateChanged(24);
                            }
                        }
                    }
                });
    }


    /**
     * The lint warning is suppressed; the handler uses the looper of the thread that constructs
     * the presenter.
     */
    @SuppressLint("HandlerLeak")
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A retry runs only while the activity exists and is not destroyed and a positive
            // channel and non-empty trade number are stored.
            if (activity != null && !activity.isDestroyed()) {
                if (pollId > 0 && !TextUtils.isEmpty(orderNo)) {
                    startPolling(pollId, orderNo, 3500);
                }
            }
        }
    };
}
