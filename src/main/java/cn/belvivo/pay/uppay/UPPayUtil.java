/*
 * Starts a card payment through the UPPayAssistEx SDK, either after asking the server to assemble
 * the order or directly from order info the caller already holds. The first pay overload sends a
 * recharge or payment request and stores failure details and the cashier pay number in the static
 * PayParamHelper. It then either reports a final result to the PayCallBack or hands the returned
 * channel trade number to the SDK. Channel 41 uses startPay, and channel 42 uses startSEPay with a
 * converted SE type. Each request error and each final result also sends one of two local
 * broadcast actions.
 */
package cn.belvivo.pay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.bean.UpQpPayResultDto;
import cn.belvivo.pay.bean.UpQpRechargeResultDto;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.ParseUtil;
import cn.belvivo.pay.utils.PayParamHelper;
import cn.belvivo.pay.utils.TrackUtil;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;
import com.unionpay.UPPayAssistEx;

public class UPPayUtil {
    private static final String TAG = "UPPayUtil";
    /**
     * Mode passed to the SDK, but only when LogUtils.DEBUG is true; see getMode().
     */
    private static String sMode = "00";

    /**
     * Launches startPay with the given order info, passing null for the two middle arguments. The
     * returned code is only recorded in tracking and not checked, so a failed launch never reaches
     * the PayCallBack from here.
     */
    private void execQuickPassPay(Activity activity, String orderInfo) {
        EmbedmentUtil.click("F043021", "enter");
        int resultCode = UPPayAssistEx.startPay(activity, null, null, orderInfo, getMode());
        EmbedmentUtil.click("F043021", "execQuickPassPay", "orderInfo=" + orderInfo, "resultCode=" + resultCode);
    }

    private void execSEPay(Activity activity, String orderInfo, String subPayType) {
        EmbedmentUtil.click("F043022", "enter");
        // subPayType is converted before the call, e.g. "24" becomes "04"; an unknown or null
        // subPayType is passed on as null.
        int resultCode = UPPayAssistEx.startSEPay(activity, null, null, orderInfo, getMode(),
                subPayType2seType(subPayType));
        EmbedmentUtil.click("F043022", "execSEPay-" + subPayType, "orderInfo=" + orderInfo, "resultCode=" + resultCode);
        LogUtils.i(TAG, "execSEPay() ->  " + resultCode);
    }

    /**
     * In release builds (LogUtils.DEBUG false) this always returns "00" whatever sMode holds.
     */
    private static String getMode() {
        if (!LogUtils.DEBUG) {
            // 正式环境不管如何都是00
            return "00";
        }
        return sMode;
    }

    /**
     * Inverse of subPayType2seType: "04" gives "24", "02" gives "26", "25" stays "25", and any
     * other value, null included, gives null.
     */
    @Nullable
    public static String seType2subPayType(String seType) {
        if (TextUtils.equals(seType, "04")) {
            return "24";
        } else if (TextUtils.equals(seType, "02")) {
            return "26";
        } else if (TextUtils.equals(seType, "25")) {
            return "25";
        }
        return null;
    }

    /**
     * Uses the non-simple broadcast action, which this class sends on request errors and on
     * responses without usable pay info.
     */
    private void sendBcToKillTransActy(Activity activity) {
        sendBcToKillTransActy(activity, false);
    }

    /**
     * Maps a requested sub pay type to the SE type startSEPay expects. TextUtils.equals finds null
     * unequal to each literal, so null input returns null.
     */
    @Nullable
    public static String subPayType2seType(String subPayType) {
        if (TextUtils.equals(subPayType, "24")) {
            return "04";
        } else if (TextUtils.equals(subPayType, "25")) {
            return "25";
        } else if (TextUtils.equals(subPayType, "26")) {
            return "02";
        }
        return null;
    }

    /**
     * Requests order assembly and handles the answer in DialogSubscriber callbacks, which run
     * after this method has returned. Any from value other than RECHARGE or PAY sends nothing and
     * never calls payCallBack. channel picks the SDK route for a pending result, and subPayTypeReq
     * is only read when channel is 42.
     */
    public void pay(Activity activity, PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams, PayCallBack payCallBack, int channel, @Nullable String subPayTypeReq) {
        if (businessParams.from == PayConstants.From.RECHARGE) {//充值
            PayCommonModel baseModule = new PayCommonModel(urlParams.baseUrl);
            baseModule.upRecharge(urlParams.secondUrl, businessParams.map)
                    .subscribe(new DialogSubscriber<UpQpRechargeResultDto>(activity, true) {
                        // Records the server's code and message in PayParamHelper before
                        // broadcasting, so later readers see this failure. payCallBack is not
                        // called here; the super call decides the returned flag.
                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, baseEntity);
                            LogUtils.i(TAG, "充值 -- onBizError() -> " + baseEntity.code);
                            EmbedmentUtil.click("F043018", "recharge, onBizError", ParseUtil.toString(baseEntity));
                            PayParamHelper.failCode = baseEntity.code;
                            PayParamHelper.failMsg = baseEntity.message;
                            sendBcToKillTransActy(activity);
                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int errorCode, String errorMsg) {
                            // Network or parsing failures are tracked twice: as a general failure
                            // with error code 0, and as a network failure. They are then stored
                            // the same way as business errors.
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.RECHARGE, errorMsg);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.RECHARGE, errorMsg);
                            LogUtils.i(TAG, "充值 -- onHttpOrDataRevertError() -> " + errorCode + "\t ->" + errorMsg);
                            EmbedmentUtil.click("F043046", "recharge, onHttpOrDataRevertError", errorCode + "\t" + errorMsg);
                            PayParamHelper.failCode = errorCode;
                            PayParamHelper.failMsg = errorMsg;
                            sendBcToKillTransActy(activity);
                            return super.onHttpOrDataRevertError(errorCode, errorMsg);
                        }

                        @Override
                        protected void onCCSuccess(UpQpRechargeResultDto result) {
                            LogUtils.i(TAG, "充值 -> " + result);
                            // Tracked as success before the result is checked, so a response
                            // without a trade number still counts here and then only triggers the
                            // non-simple broadcast.
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);
                            EmbedmentUtil.click("F043018", "recharge, onCCSuccess", ParseUtil.toString(result));

                            // Recharge needs a non-empty channel trade number; a missing one falls
                            // through to the broadcast below without calling payCallBack.
                            if (result != null && result.getPayInfo() != null
                                    && !TextUtils.isEmpty(result.getPayInfo().getChannelTradeNo())) {
                                // Stored in the shared PayParamHelper before any callback below
                                // reads param2CbMap().
                                PayParamHelper.tradeNo = result.getCashierPayNo();

                                String channelTradeNo = result.getPayInfo().getChannelTradeNo();

                                PayParamHelper.rechargeType = result.getRechargeType();

                                // 100 and 99 are final results, the same pair
                                // CallBackUtil.shouldInterceptPay checks, and they are reported at
                                // once with the simple broadcast action. Any other value means the
                                // SDK still has to run, e.g. 0 with channel 41 calls startPay with
                                // channelTradeNo.
                                if (result.getRechargeResult() == 100) {
                                    payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                                    sendBcToKillTransActy(activity, true);
                                } else if (result.getRechargeResult() == 99) {
                                    payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
                                    sendBcToKillTransActy(activity, true);
                                } else {
                                    // A channel other than 41 or 42 starts nothing and sends no
                                    // broadcast.
                                    if (channel == 41) {
                                        execQuickPassPay(activity, channelTradeNo);
                                    } else if (channel == 42) {
                                        execSEPay(activity, channelTradeNo, subPayTypeReq);
                                    }
                                }
                            } else {
                                sendBcToKillTransActy(activity);
                            }
                        }
                    });
        } else if (businessParams.from == PayConstants.From.PAY) {//支付
            PayCommonModel baseModule = new PayCommonModel(urlParams.baseUrl);
            // Payment request, handled like the recharge branch except that rechargeType is not
            // stored.
            baseModule.upBindAndPay(urlParams.secondUrl, businessParams.map)
                    .subscribe(new DialogSubscriber<UpQpPayResultDto>(activity, true) {
                        @Override
                        protected boolean onBizError(BaseEntity baseEntity) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, baseEntity);
                            LogUtils.i(TAG, "支付 -- onBizError() -> " + baseEntity.code);
                            EmbedmentUtil.click("F043019", "pay-onBizError", ParseUtil.toString(baseEntity));
                            PayParamHelper.failCode = baseEntity.code;
                            PayParamHelper.failMsg = baseEntity.message;
                            sendBcToKillTransActy(activity);

                            return super.onBizError(baseEntity);
                        }

                        @Override
                        protected boolean onHttpOrDataRevertError(int errorCode, String errorMsg) {
                            TrackUtil.trackAssemblePayFail(businessParams.map, PayConstants.From.PAY, errorMsg);
                            TrackUtil.trackAssemblePayFailByNetwork(businessParams.map, PayConstants.From.PAY, errorMsg);
                            LogUtils.i(TAG, "支付 -- onHttpOrDataRevertError() -> " + errorCode + "\t ->" + errorMsg);
                            EmbedmentUtil.click("F043047", "pay-onBizError", errorCode + "=" + errorMsg);

                            PayParamHelper.failCode = errorCode;
                            PayParamHelper.failMsg = errorMsg;
                            sendBcToKillTransActy(activity);

                            return super.onHttpOrDataRevertError(errorCode, errorMsg);
                        }

                        @Override
                        protected void onCCSuccess(UpQpPayResultDto result) {
                            EmbedmentUtil.click("F043019", "pay-onCCSuccess", ParseUtil.toString(result));
                            TrackUtil.trackAssemblePaySuccess(businessParams.map, businessParams.from);

                            // Unlike the recharge branch, only payInfo must be non-null, so an
                            // empty or null channelTradeNo can still reach the SDK below.
                            if (result != null && result.getPayInfo() != null) {
                                LogUtils.i(TAG, "支付 -> " + result);
                                PayParamHelper.tradeNo = result.getCashierPayNo();

                                String channelTradeNo = result.getPayInfo().getChannelTradeNo();
                                if (result.getPayResult() == 100) {
                                    payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), channel);
                                    sendBcToKillTransActy(activity, true);
                                } else if (result.getPayResult() == 99) {
                                    payCallBack.onPayFailure(PayParamHelper.param2CbMap(), channel);
                                    sendBcToKillTransActy(activity, true);
                                } else {
                                    if (channel == 41) {
                                        execQuickPassPay(activity, channelTradeNo);
                                    } else if (channel == 42) {
                                        execSEPay(activity, channelTradeNo, subPayTypeReq);
                                    }
                                }
                            } else {
                                sendBcToKillTransActy(activity);
                            }
                        }
                    });
        }
    }

    /**
     * Uses LocalBroadcastManager, so only receivers registered in this app process get the intent.
     * isSimply is true only after a final 100 or 99 result, which lets receivers tell that case
     * apart from errors by action.
     */
    private void sendBcToKillTransActy(Activity activity, boolean isSimply) {
        Intent intent = new Intent();
        LogUtils.i(TAG, "sendBcToKillTransActy() -> 发送广播");
        if (isSimply) {
            intent.setAction("caocao_bc_kill_simply_trans_activity");
        } else {
            intent.setAction("caocao_bc_kill_trans_activity");
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Skips the server request and launches the SDK straight away with the caller's orderInfo; the
     * two branches differ only in their log line. No callback or broadcast is sent. A from value
     * other than RECHARGE or PAY, or a payType other than 41 or 42, does nothing.
     */
    public void pay(Activity activity, PayRequestBusinessParams businessParams, PayRequestUrlParams urlParams, PayCallBack payCallBack, int payType, @Nullable String subPayType, String orderInfo) {
        if (businessParams.from == PayConstants.From.RECHARGE) {//充值
            LogUtils.i(TAG, "充值 -> " + orderInfo);
            if (payType == 41) {
                execQuickPassPay(activity, orderInfo);
            } else if (payType == 42) {
                execSEPay(activity, orderInfo, subPayType);
            }
        } else if (businessParams.from == PayConstants.From.PAY) {//支付
            LogUtils.i(TAG, "支付 -> " + orderInfo);
            if (payType == 41) {
                execQuickPassPay(activity, orderInfo);
            } else if (payType == 42) {
                execSEPay(activity, orderInfo, subPayType);
            }
        }
    }
}
