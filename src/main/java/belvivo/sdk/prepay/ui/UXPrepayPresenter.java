/*
 * Runs a prepay recharge screen from start to finish: it loads the charge options, starts a
 * payment on the chosen channel, then polls for the final status and reports each step back to
 * UXPrepayActivity. queryChargeInfo fetches the options. startPay builds one parameter map and
 * hands it to YinLianPayUtil for channel 4 or to PayBankUtils for every other channel. The payment
 * callbacks pass the channel and trade number to the activity, which can then call startPolling.
 * Polling keeps pollId, orderNo and retryCount in fields so pollHandler can repeat the same query,
 * and dispose clears the activity, which most callbacks check before touching the screen.
 */
package belvivo.sdk.prepay.ui;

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

public class UXPrepayPresenter extends BasePrepayView {

    /**
     * Screen that receives every result; dispose sets it to null, which is why most callbacks test
     * it before use.
     */
    private UXPrepayActivity activity;
    /**
     * Client for the charge-info and channel-tips requests, built once per presenter from the
     * config's base URL.
     */
    private ChargeInfoRepository api;
    /**
     * Channel type from the latest startPolling call; pollHandler repeats the query only while
     * this is above zero.
     */
    private int pollId;
    /**
     * Trade number from the latest startPolling call, reused by pollHandler for each retry.
     */
    private String orderNo;
    /**
     * Number of pending (status 3) replies retried for the current poll, from 0 up to 3; it goes
     * back to 0 whenever a final state is reported or the request fails.
     */
    private int retryCount;

    public UXPrepayPresenter(UXPrepayActivity activity, PrepayConfig config) {
        this.activity = activity;
        api = new ChargeInfoRepository(config.getBaseCapUrl());
    }

    @Override
    public void dispose() {
        // Base cleanup runs first; clearing activity afterwards makes the guarded callbacks return
        // early instead of updating a closed screen.
        super.dispose();
        activity = null;
    }

    void queryChargeInfo(PrepayConfig config) {
        // The scene filter is sent unchanged as a JSON string.
        String participateScene = "{\"participateScene\":-1}";
        // On success the loaded ChargeInfo goes to the activity. The two error hooks only record
        // tracking events and then leave the handling to the base subscriber.
        ApiCall.wrap(api.getChargeInfo(config.getUserNo(), config.getCityCode(), participateScene))
                .bind(this)
                .subscribe(new BizSubscriber<ChargeInfo>() {
                    @Override
                    protected void onCCSuccess(ChargeInfo data) {
                        TrackUtil2.trackEvent("F549629", "");
                        activity.onChargeInfoLoaded(data);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity bizEntity) {
                        TrackUtil2.trackEvent("F547454", "");
                        return super.onBizError(bizEntity);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // A null ChargeInfo is how the activity learns that the load failed.
                        activity.onChargeInfoLoaded(null);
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
        // Derived from the channel and PrepayManager.seType; buildParams sends it only if it is a
        // known value.
        String subChannelType = PayConstants.getSubChannelType(channelType + "", PrepayManager.seType, false);
        Map<String, String> params = buildParams(config.getAdvanceAmount() + "", config.getCityCode(), channelType + "", subChannelType, config.getUserNo(), config.getBizAttach());
        // Channel 4 goes through YinLianPayUtil with the same map and never uses the business and
        // URL params built below.
        if (channelType == 4) {
            startYinLianPay(config, params);
            return;
        }
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;
        // businessParams.map is the same object as params, so any returnUrl that startBankPay adds
        // later still reaches the request.
        businessParams.map = params;

        startBankPay(buildPayUrlParams(config.getBaseCapUrl()), businessParams, params, channelType, subChannelType, config.getBaseH5(), config.isOldMode());

    }

    /**
     * Builds the flat string map for the recharge endpoint: fixed codes are written as literals
     * and the caller's values as given.
     */
    private Map<String, String> buildParams(String amount, String cityCode, String channel, String subChannelType, String userNo, String bizAttach) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount + "");
        params.put("cityCode", cityCode);
        try {
            // rechargeNo is read out of bizAttach. If parsing fails or yields nothing, the
            // exception is caught and no orderNo key is written; an empty rechargeNo is skipped
            // too. bizAttach itself is still sent raw further down.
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
        // The sub-channel is left out when it is empty or equals the "setype_unkonw" marker.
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
        // Path appended to the base URL for the online recharge call.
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
        // Starts at 27, so channel 27 keeps that value without its own assignment; any channel not
        // listed ends at 0. Channel 4 never gets here because startPay diverts it. Example:
        // channelType 24 gives payType 24 and puts baseH5 followed by
        // "pay-back/icbc?bridgeName=ICBCnativeFinish" into params.
        int payType = 27;
        if (channelType == 1) {
            payType = 1;
        } else if (channelType == 2) {
            payType = 2;
        } else if (channelType == 8) {
            payType = 8;
        } else if (channelType == 6) {
            // Channels 6, 20, 24 and 27 add a returnUrl to params; because businessParams.map
            // shares this map, the value travels with the pay request.
            params.put("returnUrl", "cn.belvivo.user://paysdk:9000");
            payType = 6;
        } else if (channelType == 20) {
            params.put("returnUrl", "comccbpay105330175120005caocaokejiuser");
            payType = 20;
        } else if (channelType == 21) {
            payType = 21;
        } else if (channelType == 24) {
            // baseH5 is joined by plain concatenation, so it must already end with a path
            // separator.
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
                    // The trade number is read from the result map. A null result or a non-string
                    // value throws and is caught, and in that case the activity is not notified.
                    String tradeNo = (String) result.get(PayConstants.ResultValue.TradeNo.value());
                    activity.onPayResult(true, channelType, tradeNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> result, int requestCode) {
                if (activity == null) {
                    return;
                }
                // isOldMode picks the large toast style; the text is the same either way.
                if (isOldMode) {
                    ToastUtil.showBigMessage(activity.getString(R.string.sdk_prepay_pay_cancel));
                } else {
                    ToastUtil.showMessage(activity.getString(R.string.sdk_prepay_pay_cancel));
                }
                activity.onPayResult(false, channelType, null);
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
                activity.onPayResult(false, channelType, null);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> result, int requestCode) {
                if (activity == null) {
                    return;
                }
                // An unknown outcome is reported to the activity as success, with whatever trade
                // number the result holds.
                try {
                    String tradeNo = (String) result.get(PayConstants.ResultValue.TradeNo.value());
                    activity.onPayResult(true, channelType, tradeNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            PayBankUtils payBankUtils = new PayBankUtils();
            // An exception while launching the payment is only printed; nothing in this method
            // reports it to the activity.
            payBankUtils.pay(activity, payType, businessParams, urlParams, payCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startYinLianPay(PrepayConfig config, Map<String, String> params) {
        // Trade number, bill number and pay token are set empty, while the prepay map from
        // buildParams is attached as the request details.
        YinLianParam yinLianParam = new YinLianParam();
        yinLianParam.setBaseUrl(config.getBaseCapUrl());
        yinLianParam.setBizTradeNo("");
        yinLianParam.setUserNo(config.getUserNo());
        yinLianParam.setBillNo("");
        yinLianParam.setChannelType("4");
        yinLianParam.setPayToken("");
        yinLianParam.setUserType("1");
        yinLianParam.setPrePayParamMap(params);
        // The advance amount is narrowed to int and passed in both amount slots.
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
                            activity.onPayResult(true, 4, tradeNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The failure, cancel and waiting callbacks stop once the activity has been
                    // cleared by dispose.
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
                        activity.onPayResult(false, 4, null);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel only shows a toast; no result is passed to the activity.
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
                        // Waiting is handled like a failure: it shows the failed toast and sends a
                        // false result.
                        if (activity == null) {
                            return;
                        }
                        if (config.isOldMode()) {
                            ToastUtil.showBigMessage(activity.getString(R.string.sdk_prepay_pay_failed));
                        } else {
                            ToastUtil.showMessage(activity.getString(R.string.sdk_prepay_pay_failed));
                        }
                        activity.onPayResult(false, 4, null);
                    }
                });
    }


    /**
     * Requests the status of orderTradeNo after delayMills. The channel and trade number are
     * stored first so that pollHandler can repeat exactly this query.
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
                        // A request failure reports status 22 and stops polling. retryCount is
                        // reset here.
                        activity.onPayStatusChanged(22);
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
                        // The reply is a JSON string whose status field decides the outcome: 1
                        // reports 25, 2 reports 23, and 3 means still pending. Any other value
                        // reports nothing and leaves retryCount as it is.
                        JSONObject json = JSON.parseObject(data);
                        int payResult = json.getIntValue("status");
                        if (payResult == 1) {
                            activity.onPayStatusChanged(25);
                            retryCount = 0;
                        } else if (payResult == 2) {
                            activity.onPayStatusChanged(23);
                            retryCount = 0;
                        } else if (payResult == 3) {
                            // Pending replies are retried at most three times. retryCount rises 0,
                            // 1, 2, 3 over three retries, so the fourth pending reply reports 24.
                            // Each retry waits 3000 ms in the handler plus 3500 ms of request
                            // delay, 6500 ms in all.
                            if (retryCount < 3) {
                                retryCount += 1;
                                pollHandler.sendEmptyMessageDelayed(1, 3000);
                            } else {
                                retryCount = 0;
                                activity.onPayStatusChanged(24);
                            }
                        }
                    }
                });
    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the presenter. Only the pending branch posts to it, and the message contents are not
     * checked.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A retry is dropped once the activity is cleared or destroyed, or when no positive
            // channel or non-empty trade number was stored.
            if (activity != null && !activity.isDestroyed()) {
                if (pollId > 0 && !TextUtils.isEmpty(orderNo)) {
                    startPolling(pollId, orderNo, 3500);
                }
            }
        }
    };
}
