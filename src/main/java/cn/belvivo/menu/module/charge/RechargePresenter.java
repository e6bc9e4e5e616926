/*
 * Runs a recharge screen for a ChargeFragment. The fragment calls the package-private methods here
 * to load an amount label, a top ad and recharge promotion info, to check an activity amount
 * before charging, and to start payment, and each result goes back through the fragment's show,
 * submit and onPayResult methods. startPay routes on an integer payType. Type 4 uses
 * YinLianPayUtil, nine other types use a payVia method that combines buildPayParams and
 * buildUrlParams for PayBankUtils, and every other type places an order with
 * ChargeModel.submitRecharge and then opens PayUtils with the returned payInfo. The shared state
 * is amountSubscription and mainHandler, and release clears the delayed dialog dismissal that
 * startPay posts.
 */
package cn.belvivo.menu.module.charge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.pay.yinliannojump.YinLianParam;
import belvivo.sdk.pay.yinliannojump.helper.YinLianPayUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.AdManager;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.menu.Dto.AmountDoc;
import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.R;
import cn.belvivo.menu.util.MenuTracker;
import cn.belvivo.pay.PayBankUtils;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.PayUtils;
import cn.belvivo.pay.UXPayParam;
import cn.belvivo.pay.ecny.EcnySubChannel;
import cn.belvivo.pay.ecny.model.EcnyExtra;
import cn.belvivo.pay.utils.TrackUtil;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 加载广告、信息，充值优惠，微信支付宝支付，银联支付
 *
 */

public class RechargePresenter extends BaseChargePresenter {

    /**
     * The value that isAdFlagOn compares the adFlag field against. It is public, static and not
     * final, so any code that reassigns it changes what counts as "on" for every presenter
     * instance.
     */
    public static String adFlagOn = "1";

    /**
     * The view that every request and payment callback reports to. It is kept for the presenter's
     * whole lifetime, so a callback that arrives late still calls into this same fragment.
     */
    private final ChargeFragment fragment;
    /**
     * Builds the request observables for the amount text, the charge info, the activity pay order
     * and the default-branch recharge order. One model is created per presenter.
     */
    private final ChargeModel helper;

    /**
     * Bound to the main looper, so the delayed loading-dialog dismissal in startPay always runs on
     * the UI thread. release empties its queue.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the latest loadAmountDoc request, so that a newer call or cancelPendingRequest
     * can cancel it. No other request is tracked here.
     */
    private Subscription amountSubscription;

    /**
     * Only stores the fragment and creates the model. No request is made until the fragment calls
     * one of the load methods.
     */
    public RechargePresenter(ChargeFragment fragment) {
        this.fragment = fragment;
        helper = new ChargeModel();
    }

    /**
     * Left empty, because all loading here is started explicitly by the fragment's calls and not
     * by this lifecycle hook.
     */
    @Override
    public void start() {

    }

    /**
     * Fetches the custom amount label for a pay type and city and passes it to
     * fragment.showCustomLabel. hideLoading is forwarded to the model unchanged. A logged-out user
     * gets no request and no callback.
     */
    void loadAmountDoc(int payType, String cityCode, boolean hideLoading) {
        if (!UserPrefs.isLogin()) {
            return;
        }
        // Cancels any request still in flight first. Without this, a slow response for an earlier
        // pay type or city could arrive after a newer one and overwrite its label.
        if (amountSubscription != null && !amountSubscription.isUnsubscribed()) {
            amountSubscription.unsubscribe();
        }
        // The new subscription is stored so the next call or cancelPendingRequest can cancel it.
        // The login check above must come first because UserPrefs.getUser().getId() is read here.
        amountSubscription = ApiCall.wrap(helper.getChargeAmount(payType, UserPrefs.getUser().getId(), cityCode, hideLoading)).bind(this)
                .subscribe(new BaseBizSubscriber<AmountDoc>() {
                    @Override
                    protected void onCCSuccess(AmountDoc jsonObject) {
                        // A null body still calls showCustomLabel, with null, so the fragment is
                        // told about every successful response, including one with no text.
                        fragment.showCustomLabel(jsonObject == null ? null : jsonObject.getAmountDoc());
                    }
                });
    }

    /**
     * Fetches ads for the recharge screen and shows only the first ad item on top. Unlike the
     * other loaders it has no login check, and it uses the located city from LocationHelper, not a
     * caller-supplied city code.
     */
    void loadAd(String adTag, boolean isJxRecharge) {

        // Picks the ad position from isJxRecharge: true sends "119" and false sends "105". The
        // first argument to fetchAds is fixed at "00".
        String positionCode = isJxRecharge ? "119":"105";

        // The request is tagged with this presenter through setRequestTag before fetchAds is
        // called.
        AdManager.getInstance().setRequestTag(this).fetchAds("00", positionCode, LocationHelper.getCityCode(), new BaseBizSubscriber<List<AdDTO>>() {
            @Override
            protected void onCCSuccess(List<AdDTO> adDTOList) {
                // Only the first AdDTO and, within it, the first AdInfo are used. A null or empty
                // list at either level skips showTopAd, so whatever ad the fragment already shows
                // stays.
                if (adDTOList != null && adDTOList.size() > 0) {
                    AdDTO temp = adDTOList.get(0);
                    List<AdInfo> adInfoList = temp.getDetail();
                    if (adInfoList != null && adInfoList.size() > 0) {
                        AdInfo ad = adInfoList.get(0);
                        fragment.showTopAd(ad);
                    }
                }
            }
        });
    }

    /**
     * 获取充值优惠信息
     */
    void loadChargeInfo(String cityCode, String channelType, boolean hideLoading) {
        // Returns silently when logged out. In that case neither showChargeInfo nor stopRefresh is
        // called for this request.
        if (!UserPrefs.isLogin()) {
            return;
        }
        // Loads the recharge promotion info for the user, city and channel type. The subscriber is
        // tied to the fragment's activity.
        ApiCall.wrap(helper.getChargeInfo(UserPrefs.getUser().getId(), cityCode, channelType, hideLoading)).bind(this)
                .subscribe(new ActivityBizSubscriber<ChargeInfo>(fragment.getActivity(), true) {
                    @Override
                    protected void onCCSuccess(ChargeInfo chargeInfo) {
                        // A success event is recorded before the info is handed to the fragment.
                        TrackUtil2.trackEvent("F547457");
                        fragment.showChargeInfo(chargeInfo);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // Business errors record the server message as param1 under one event id,
                        // then return whatever the default handling returns, so the base class
                        // still decides the outcome.
                        Map<String, String> properties = new HashMap<>();
                        properties.put("param1", baseEntity.message);
                        TrackUtil2.trackEventWithParams("F547459", null, properties);
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int errCode, String errMsg) {
                        // HTTP or data-conversion errors record the same message under two event
                        // ids, the first shared with the business-error path, before deferring to
                        // the default handling.
                        Map<String, String> properties = new HashMap<>();
                        properties.put("param1", errMsg);
                        TrackUtil2.trackEventWithParams("F547459", null, properties);

                        Map<String, String> properties1 = new HashMap<>();
                        properties1.put("param1", errMsg);
                        TrackUtil2.trackEventWithParams("F547460", null, properties1);

                        return super.onHttpOrDataRevertError(errCode, errMsg);
                    }

                    @Override
                    protected void onFinish() {
                        // Stops the fragment's refresh state from the finish hook, after the base
                        // finish logic, so it is not tied to the success path alone.
                        super.onFinish();
                        fragment.stopRefresh();
                    }
                });
    }

    /**
     * Cancels only the amount-label request kept in amountSubscription. Charge-info, ad and
     * payment requests already sent are not affected.
     */
    void cancelPendingRequest() {
        if (amountSubscription != null && !amountSubscription.isUnsubscribed()) {
            amountSubscription.unsubscribe();
        }
    }

    /**
     * 充值活动算金额接口
     */
    void checkActivityStatus(final String amount, String cityCode, final int payType, String channelType, boolean isVip) {
        // Returns silently when logged out, so submitCharge is not called at all and the fragment
        // gets no answer for this check.
        if (!UserPrefs.isLogin()) {
            return;
        }
        // The sub-channel type is derived from the pay type as a string plus the channel type. The
        // same derivation is repeated in startPay.
        String subChannelType = PayConstants.getSubChannelType(payType + "", channelType, false);
        // Creates a pay order on the server to learn whether a recharge activity applies to this
        // amount. isVip is forwarded to the model.
        ApiCall.wrap(helper.createPayOrder(UserPrefs.getUser().getId(), amount, cityCode, payType, subChannelType, isVip)).bind(this)
                .subscribe(new ActivityBizSubscriber<String>(fragment.getActivity()) {

                    @Override
                    protected void onCCSuccess(String jsonStr) {
                        // For example, a body of {"activityStatus":2,"confirmCopywriter":"..."}
                        // calls submitCharge(payType, true, that text). Any other status, or a
                        // missing one, which fastjson's getIntValue reads as 0, passes false.
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
                        fragment.submitCharge(payType, jsonObject.getIntValue("activityStatus") == 2, jsonObject.getString("confirmCopywriter"));
                    }

                    @Override
                    protected boolean onBizError(BaseEntity be) {
                        // Business code 40004 still lets the charge go ahead without the activity
                        // flag or text. It returns true instead of calling the default error
                        // handling.
                        if (be.code == 40004) {
                            fragment.submitCharge(payType, false, null);
                            return true;
                        }
                        return super.onBizError(be);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // On a general failure the charge also goes ahead, with no activity flag
                        // and no text, after the base failure handling runs.
                        super.onFailed(code, message);
                        fragment.submitCharge(payType, false, null);
                    }
                });
    }

    /** 充值 **/
    void startPay(final int payType, String channelType, final String cityCode, final String amount, String rechargePhone, List<EcnySubChannel> ecnySubChannels) {

        // Nothing happens for a logged-out user. There is no toast and no callback, and none of
        // the payVia methods is reached.
        if (!UserPrefs.isLogin()) {
            return;
        }

        // Computed once for every branch. Every branch except type 4 passes it along.
        final String subChannelType = PayConstants.getSubChannelType(payType + "", channelType, false);

        // Type 4 goes through YinLianPayUtil with its own listener rather than through
        // PayBankUtils or a server order.
        if (payType == 4) {//银联
            int amount2;
            try {
                // The amount must be a whole-number string. For example, "50" gives 50, while
                // "12.5" or null falls into the catch and leaves amount2 at 0, which is still
                // passed to pay.
                amount2 = Integer.parseInt(amount);
            } catch (Exception e) {
                amount2 = 0;
                e.printStackTrace();
            }
            // Gives the SDK the cap base URL for the current environment and the user number.
            YinLianParam yinLianParam = new YinLianParam();
            yinLianParam.setBaseUrl(EnvHelper.getBaseCap());
            yinLianParam.setUserNo(UserPrefs.getUser().getId());
            // amount2 fills both amount parameters. The call is marked as VIP line, passenger user
            // and recharge source, with the city and recharge phone.
            YinLianPayUtil.pay(fragment.getActivity(), UserPrefs.getUser().getId(), YinLianPayUtil.BizLine.VIP, null, YinLianPayUtil.UserType.PASSENGER, amount2, amount2, cityCode, YinLianPayUtil.From.RECHARGE, rechargePhone, yinLianParam, new YinLianPayUtil.YinLianPayListener() {
                // Waiting and cancel notices from the SDK are ignored, so the screen shows nothing
                // for them.
                @Override
                public void onWaiting() {
                }

                @Override
                public void onSuccess(HashMap<Object, Object> hashMap) {
                    // The SDK's result map goes straight to the fragment, which decides what to
                    // show.
                    fragment.onPayResult(payType, hashMap);
                }

                @Override
                public void onFailed() {
                    // Failure records the status with an empty message and shows a generic failure
                    // toast.
                    MenuTracker.trackStatus(payType, "");
                    ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_union_failed));
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (payType == 6) {
            //招商银行一网通，需要传 returnUrl
            payViaCmb(amount, cityCode, payType, subChannelType, rechargePhone);
        } else if (payType == 20) {
            //建设银行，需要传 returnUrl
            payViaCcb(amount, cityCode, payType, subChannelType, rechargePhone);
        } else if (payType == 41) {
            // Types 6, 20, 41, 42, 21, 24, 27, 96 and 31 each have their own payVia method. All of
            // them build their parameters the same way and differ in return URL, channel number
            // and failure text.
            payViaCloudPay(amount, cityCode, payType, subChannelType, rechargePhone);
        } else if (payType == 42) {
            payViaWalletPay(amount,cityCode,payType,subChannelType,rechargePhone);
        } else if (payType == 21) {
            payViaJingdong(amount,cityCode,payType,subChannelType,rechargePhone);
        } else if (payType == 24) {
            // 工商
            payViaIcbc(amount,cityCode,payType,subChannelType,rechargePhone);
        }  else if (payType == 27) {
            // bcm
            payViaBcm(amount,cityCode,payType,subChannelType,rechargePhone);
        } else if (payType== 96){
            //数字人民币
            payViaEcny(amount,cityCode,payType,subChannelType,rechargePhone, ecnySubChannels);
        } else  if (payType == 31) {
            // 渠道 31
            payViaChannel31(amount,cityCode,payType,subChannelType,rechargePhone);
        } else { //支付宝、微信、抖音等，先下单再调起第三方支付
            // The default branch, which covers 1, 2, 8 and any unlisted type, shows a loading
            // dialog before ordering. It is dismissed on failure, or 250 ms after a successful
            // order.
            fragment.showLoadingDialog(true);
            // Places the recharge order first. The response must carry the cashier payment number
            // and the payInfo that the third-party SDK needs.
            ApiCall.wrap(helper.submitRecharge(subChannelType, UserPrefs.getUser().getId(), payType + "", cityCode, amount, rechargePhone)).bind(this)
                    .subscribe(new BaseBizSubscriber<String>(true) {
                        @Override
                        protected void onCCSuccess(String jsonStr) {
                            // Maps the pay type to the channel name that PayUtils takes: 1 gives
                            // "aliPay", 2 gives "weChat" and 8 gives "melreVan". Any other type
                            // keeps "".
                            String channelType = "";
                            if (payType == 1) {
                                channelType = "aliPay";
                            } else if (payType == 2) {
                                channelType = "weChat";
                            } else if (payType == 8) {
                                channelType = "melreVan";
                            }
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
                            // cashierPayNo identifies the order in the result map, payInfo is
                            // handed to the SDK as is, and rechargeType, which reads as 0 when
                            // missing, is also put into the result.
                            String result = jsonObject.getString("cashierPayNo");
                            String payInfo = jsonObject.getString("payInfo");
                            int rechargeType = jsonObject.getIntValue("rechargeType");

                            // The result map is built before paying, so onSucceed and
                            // onNeedCheckOrderPayStatus both report the same order data to the
                            // fragment.
                            final HashMap<Object, Object> objectObjectHashMap = YinLianPayUtil.getPayOrChargeResult(true, result, rechargeType);

                            HashMap<String, String> map = new HashMap<>();
                            map.put("payType", payType + "");
                            // Records that the order was assembled, before the SDK has returned
                            // any result.
                            TrackUtil.trackAssemblePaySuccess(map, PayConstants.From.RECHARGE);

                            // The dialog is closed shortly after the SDK is opened, not right
                            // away. release removes this pending runnable if the screen goes away
                            // first.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragment.dismissLoadingDialogs();
                                }
                            }, 250);
                            PayUtils.newInstance().pay(fragment.getActivity(), channelType, payInfo, new PayResultCallBack() {
                                @Override
                                public void onSucceed(String s) {

                                    // The SDK's result string is not used. The fragment gets the
                                    // map built from the order response.
                                    fragment.onPayResult(payType, objectObjectHashMap);
                                }

                                @Override
                                public void onNeedCheckOrderPayStatus() {
                                    // When the SDK cannot confirm the result, the flow is the same
                                    // as success, so the fragment checks the order with the same
                                    // data.
                                    fragment.onPayResult(payType, objectObjectHashMap);
                                }

                                @Override
                                public void onCancel(String s) {

                                }

                                @Override
                                public void onFail() {
                                    // Only types 1, 2 and 8 have a failure toast. Every type
                                    // records the status with an empty message.
                                    if (payType == 1) {
                                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_alipay_failed));
                                    } else if (payType == 2) {
                                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_wechat_failed));
                                    } else if (payType == 8) {
                                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_dy_failed));
                                    }
                                    MenuTracker.trackStatus(payType, "");
                                }
                            });
                        }

                        @Override
                        protected void onFailed(int code, String message) {
                            // The base failure handling runs first, then the dialog is closed at
                            // once and the failure message is recorded against the pay type.
                            super.onFailed(code, message);
                            fragment.dismissLoadingDialogs();

                            HashMap<String, String> map = new HashMap<>();
                            map.put("payType", payType + "");
                            TrackUtil.trackAssemblePayFail(map, PayConstants.From.RECHARGE, message);
                        }
                    });
        }
    }

    /**
     * 招行一网通支付
     */
    void payViaCmb(String amount, String cityCode, int payType, String subChannelType, String rechargePhone) {
        // Every payVia method uses these same three business settings: VIP line, passenger user
        // and recharge source.
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;
        //机构回调地址
        String returnUrl = "com.example.user://paysdk:9000";
        // buildPayParams returns a new mutable map, so the return URL can be added here. The
        // institution sends the user back to this fixed URL.
        Map<String, String> cmbMap = buildPayParams(amount, cityCode, rechargePhone, payType + "", subChannelType);
        cmbMap.put("returnUrl", returnUrl);
        // Uses the shared cashier endpoint that buildUrlParams returns.
        PayRequestUrlParams cmbUrlParams = buildUrlParams();
        PayCallBack cmb = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int type) {
                // Success and unknown results both pass the SDK map to the fragment. Unknown is
                // handled like success so the fragment can check the final state.
                fragment.onPayResult(payType, hashMap);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int type) {
                // msg stays null when the SDK gives no map. The toast appears only when the
                // failure code is -1, but the status is recorded for every failure.
                String msg = null;
                if (hashMap != null) {
                    msg = (String) hashMap.get(PayConstants.ResultValue.FailMsg.value());
                    int code = (int) hashMap.get(PayConstants.ResultValue.FailCode.value());
                    if (code == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_cmb_failed));
                    }
                }
                MenuTracker.trackStatus(payType, msg);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> hashMap, int payChannel) {

            }
        };
        // The parameter map must be attached before pay is called, because pay only receives
        // businessParams.
        businessParams.map = cmbMap;
        try {
            // Channel 6 matches payType in this branch. An exception thrown by pay is only
            // printed, and this method shows no message and records nothing for it.
            new PayBankUtils().pay(fragment.getActivity(), 6, businessParams, cmbUrlParams, cmb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 建设银行
     */
    void payViaCcb(String amount, String cityCode, int payType, String subChannelType, String rechargePhone) {
        // Same flow as payViaCmb, with a fixed return URL of its own and channel 20.
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;
        //机构回调地址
        String returnUrl = "comccbpayMERCHANT_IDexampleuser";
        // Despite its name, cmbMap holds this channel's parameters, and the return URL is added
        // the same way.
        Map<String, String> cmbMap = buildPayParams(amount, cityCode, rechargePhone, payType + "", subChannelType);
        cmbMap.put("returnUrl", returnUrl);

        PayRequestUrlParams ccbUrlParams = buildUrlParams();
        PayCallBack ccb = new PayCallBack() {

            @Override
            public void onPayCancle(HashMap<Object, Object> hashMap, int payChannel) {

            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int type) {
                // Failure reads the message and code from the SDK map. The toast with this
                // channel's failure text appears only for code -1.
                String msg = null;
                if (hashMap != null) {
                    msg = (String) hashMap.get(PayConstants.ResultValue.FailMsg.value());
                    int code = (int) hashMap.get(PayConstants.ResultValue.FailCode.value());
                    if (code == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_jianshe_failed));
                    }
                }
                MenuTracker.trackStatus(payType, msg);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int type) {
                // An unknown result goes to the fragment like a success.
                fragment.onPayResult(payType, hashMap);
            }
        };
        businessParams.map = cmbMap;
        try {
            // The channel number 20 is fixed here and matches the pay type that startPay routes to
            // this method.
            new PayBankUtils().pay(fragment.getActivity(), 20, businessParams, ccbUrlParams, ccb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 京东支付
     */
    void payViaJingdong(String amount, String cityCode, int payType, String subChannelType, String rechargePhone) {
        // Same flow as the other bank channels but with no return URL, as with channels 41, 42 and
        // 31.
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;

        Map<String, String> jingdongMap = buildPayParams(amount, cityCode, rechargePhone, payType + "", subChannelType);

        PayRequestUrlParams jingdongUrlParams = buildUrlParams();
        // The callback's name ccb is reused from the previous method. It only handles this
        // channel's results.
        PayCallBack ccb = new PayCallBack() {

            @Override
            public void onPayCancle(HashMap<Object, Object> hashMap, int payChannel) {

            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int type) {
                // The toast uses this channel's failure text, shown only when the failure code is
                // -1.
                String msg = null;
                if (hashMap != null) {
                    msg = (String) hashMap.get(PayConstants.ResultValue.FailMsg.value());
                    int code = (int) hashMap.get(PayConstants.ResultValue.FailCode.value());
                    if (code == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_jingdong_failed));
                    }
                }
                MenuTracker.trackStatus(payType, msg);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }
        };
        businessParams.map = jingdongMap;
        try {
            // Channel 21 is passed directly. Exceptions are printed only.
            new PayBankUtils().pay(fragment.getActivity(), 21, businessParams, jingdongUrlParams, ccb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 云闪付
     */
    void payViaCloudPay(String amount, String cityCode, int payType, String subChannelType, String rechargePhone) {
        // Cloud-pay flow: shared parameters, no return URL, channel 41.
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;

        Map<String, String> cloudMap = buildPayParams(amount, cityCode, rechargePhone, payType + "", subChannelType);

        PayRequestUrlParams cloudUrlParams = buildUrlParams();
        PayCallBack cloudCallBack = new PayCallBack() {

            @Override
            public void onPayCancle(HashMap<Object, Object> hashMap, int payChannel) {

            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int type) {
                // Only code -1 shows the failure toast. The message, null when there is no map, is
                // always recorded.
                String msg = null;
                if (hashMap != null) {
                    msg = (String) hashMap.get(PayConstants.ResultValue.FailMsg.value());
                    int code = (int) hashMap.get(PayConstants.ResultValue.FailCode.value());
                    if (code == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_cloud_pay_failed));
                    }
                }
                MenuTracker.trackStatus(payType, msg);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }
        };
        businessParams.map = cloudMap;
        try {
            // Channel 41 matches the payType that startPay routes here.
            new PayBankUtils().pay(fragment.getActivity(), 41, businessParams, cloudUrlParams, cloudCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Every PayBankUtils channel here posts to the same cashier path on the cap base URL of the
     * current environment. A new object is built on each call, so callers cannot affect each
     * other.
     */
    @NonNull
    private PayRequestUrlParams buildUrlParams() {
        PayRequestUrlParams cashierUrlParams = new PayRequestUrlParams();
        cashierUrlParams.baseUrl = EnvHelper.getBaseCap();
        cashierUrlParams.secondUrl = "pay-cashier/rechargeOnline/1.0";
        return cashierUrlParams;
    }

    /**
     * Builds the cashier request fields. For example, amount "1000", payType "6", an empty phone
     * and an empty sub-channel give amount "1000", cityCode, bizLine "1", serviceCode, userNo,
     * userType "1", channelType "6", terminalType "1" and deviceType "1", with no rechargePhone or
     * subChannelType keys.
     */
    private Map<String, String> buildPayParams(String amount, String cityCode, String rechargePhone, String payType, String subChannelType) {
        Map<String, String> map = new HashMap<>();
        try {
            // Parsing and re-stringing turns "0100" into "100". A non-integer such as "10.5"
            // throws, the exception is printed, and the amount key is left out of the map.
            map.put("amount", Integer.parseInt(amount) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("cityCode", cityCode);
        // Empty or null optional values are left out rather than sent as empty strings.
        if (!TextUtils.isEmpty(rechargePhone)) {
            map.put("rechargePhone", rechargePhone);
        }
        map.put("bizLine", "1");//业务线
        map.put("serviceCode", "100102");//服务代码
        // Reads the logged-in user directly. When called from startPay, its login check has
        // already run.
        map.put("userNo", UserPrefs.getUser().getId());//用户号
        map.put("userType", "1");//1乘客
        map.put("channelType", payType);
        if (!TextUtils.isEmpty(subChannelType)) {
            map.put("subChannelType", subChannelType);
        }
        map.put("terminalType", "1");//终端类型
        map.put("deviceType", "1");//设备类型
        return map;
    }


    /**
     * 工商银行
     */
    void payViaIcbc(String amount, String cityCode, int payType, String subChannelType, String rechargePhone) {
        // Same flow as the other bank channels. The return URL points to a page under the H5 base
        // for the current environment, with a bridge name in its query.
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;
        //机构回调地址
        String returnUrl = EnvHelper.getBaseH5() + "pay-back/icbc?bridgeName=ICBCnativeFinish";
        // The return URL is added after the shared fields, just as for channels 6 and 20.
        Map<String, String> icbcMap = buildPayParams(amount, cityCode, rechargePhone, payType + "", subChannelType);
        icbcMap.put("returnUrl", returnUrl);
        PayRequestUrlParams icbcUrlParams = buildUrlParams();
        PayCallBack ccb = new PayCallBack() {

            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> hashMap, int payChannel) {

            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int type) {
                // Failure shows the generic recharge-failed text only for code -1, and records the
                // message in every case.
                String msg = null;
                if (hashMap != null) {
                    msg = (String) hashMap.get(PayConstants.ResultValue.FailMsg.value());
                    int code = (int) hashMap.get(PayConstants.ResultValue.FailCode.value());
                    if (code == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_recharge_failed));
                    }
                }
                MenuTracker.trackStatus(payType, msg);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

        };
        businessParams.map = icbcMap;
        try {
            // Channel 24 is passed directly. Exceptions are printed only.
            new PayBankUtils().pay(fragment.getActivity(), 24, businessParams, icbcUrlParams, ccb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the adFlag field from a JSON string. For example, {"adFlag":"1"} gives true, while
     * "0", a missing field, empty or null input, or text that cannot be parsed all give false.
     */
    boolean isAdFlagOn(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            String adFlag = null;
            try {
                adFlag = JSON.parseObject(jsonString).getString("adFlag");
                // TextUtils.equals tolerates a null adFlag, which then simply does not match.
                if (TextUtils.equals(adFlag, adFlagOn)) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }


    /**
     * Removes every pending runnable on the main handler, including the delayed loading-dialog
     * dismissal. Network requests are not cancelled here.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * BCM 支付
     */
    void payViaBcm(String amount, String cityCode, int payType, String subChannelType, String rechargePhone) {
        // Same flow as the other channels that set a return URL, with channel 27. The return URL
        // lies under the H5 base for the current environment.
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;
        //机构回调地址
        String returnUrl = EnvHelper.getBaseH5() + "pay-back/bcm?bridgeName=BCMnativeFinish";
        // The names icbcMap and ccb are reused from other methods. Here they hold this channel's
        // parameters and callback.
        Map<String, String> icbcMap = buildPayParams(amount, cityCode, rechargePhone, payType + "", subChannelType);
        icbcMap.put("returnUrl", returnUrl);

        PayRequestUrlParams icbcUrlParams = buildUrlParams();
        PayCallBack ccb = new PayCallBack() {

            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> hashMap, int payChannel) {

            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int type) {
                // Failure shows the generic recharge-failed text only for code -1, and records the
                // message in every case.
                String msg = null;
                if (hashMap != null) {
                    msg = (String) hashMap.get(PayConstants.ResultValue.FailMsg.value());
                    int code = (int) hashMap.get(PayConstants.ResultValue.FailCode.value());
                    if (code == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_recharge_failed));
                    }
                }
                MenuTracker.trackStatus(payType, msg);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

        };
        businessParams.map = icbcMap;
        try {
            // Channel 27 is passed directly. Exceptions are printed only.
            new PayBankUtils().pay(fragment.getActivity(), 27, businessParams, icbcUrlParams, ccb);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 钱包
     */
    void payViaWalletPay(String amount, String cityCode, int payType, String subChannelType, String rechargePhone) {
        // Wallet flow on channel 42. Its failure handling branches on subChannelType, which
        // identifies the wallet.
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;

        Map<String, String> walletMap = buildPayParams(amount, cityCode, rechargePhone, payType + "", subChannelType);

        PayRequestUrlParams walletUrlParams = buildUrlParams();
        PayCallBack walletCallBack = new PayCallBack() {
            @Override
            public void onPayCancle(HashMap<Object, Object> hashMap, int payChannel) {

            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int type) {
                // For code -1, sub-channels "26", "25" and "24" each append "_" and their own
                // failure text to the recorded message and show that text as a toast. For example,
                // "timeout" becomes "timeout_" followed by the matching text. Other sub-channels
                // show no toast.
                String msg = null;
                if (hashMap != null) {
                    msg = (String) hashMap.get(PayConstants.ResultValue.FailMsg.value());
                    int code = (int) hashMap.get(PayConstants.ResultValue.FailCode.value());
                    if (code == -1) {
                        if ("26".equals(subChannelType)) {
                            msg = msg + "_" + CommonUtil.getContext().getString(R.string.menu_charge_samsung_pay_failed);
                            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_samsung_pay_failed));
                        } else if ("25".equals(subChannelType)) {
                            msg = msg + "_" + CommonUtil.getContext().getString(R.string.menu_charge_mi_pay_failed);
                            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_mi_pay_failed));
                        } else if ("24".equals(subChannelType)) {
                            msg = msg + "_" + CommonUtil.getContext().getString(R.string.menu_charge_huawei_pay_failed);
                            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_huawei_pay_failed));
                        }
                    }
                }
                // Recorded for every failure, so the message carries the wallet-specific suffix
                // whenever one was added.
                MenuTracker.trackStatus(payType, msg);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }
        };
        businessParams.map = walletMap;
        try {
            // Channel 42 is passed directly. Exceptions are printed only.
            new PayBankUtils().pay(fragment.getActivity(), 42, businessParams, walletUrlParams, walletCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 数字人民币充值
     *
     * @param amount        充值金额
     * @param cityCode      城市代码
     * @param payType       支付方式
     * @param subChannelType 渠道类型
     * @param rechargePhone 充值手机号
     * @param ecnySubChannels ecny钱包
     */
    void payViaEcny(String amount, String cityCode, int payType, String subChannelType, String rechargePhone, List<EcnySubChannel> ecnySubChannels) {
        // The extra carries what the digital-currency flow needs on top of the shared fields: base
        // URL, the wallet sub-channels given by the caller, the amount as an int, style 1, and the
        // phone number.
        EcnyExtra ecnyExtra = new EcnyExtra();
        ecnyExtra.setBaseCap(EnvHelper.getBaseCap());
        ecnyExtra.setEcnySubChannels(ecnySubChannels);
        ecnyExtra.setPayAmount(NumberUtil.toInt(amount));
        ecnyExtra.setStyle(1);
        // The phone comes from the logged-in user's info, not from rechargePhone. rechargePhone
        // still reaches the server through buildPayParams when it is non-empty.
        ecnyExtra.setPhoneNumber(UserHelper.getUserInfo().getPhone());


        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;

        // The shared fields have no return URL for this channel.
        Map<String, String> ecnyMap = buildPayParams(amount, cityCode, rechargePhone, payType + "", subChannelType);
        businessParams.map = ecnyMap;

        PayRequestUrlParams ecnyUrlParams = buildUrlParams();

        // Unlike the other channels, this one packs the activity, params, channel 96 and the extra
        // into a UXPayParam and uses the matching pay overload.
        UXPayParam uxPayParam = new UXPayParam.Builder().setActivity(fragment.getActivity())
            .setBusinessParams(businessParams)
            .setUrlParams(ecnyUrlParams)
            .setPayChannel(96)
            .setEcnyExtra(ecnyExtra)
            .build();

        try {
            PayBankUtils payBankUtils = new PayBankUtils();
            payBankUtils.pay(uxPayParam, new PayCallBack() {
                @Override
                public void onPayCancle(@Nullable HashMap<Object, Object> hashMap, int payChannel) {

                }

                @Override
                public void onPaySuccess(HashMap<Object, Object> hashMap, int type) {
                    fragment.onPayResult(payType, hashMap);
                }

                @Override
                public void onPayFailure(HashMap<Object, Object> hashMap, int type) {
                    // Failure shows the generic recharge-failed text only for code -1, and records
                    // the message in every case.
                    String msg = null;
                    if (hashMap != null) {
                        msg = (String) hashMap.get(PayConstants.ResultValue.FailMsg.value());
                        int code = (int) hashMap.get(PayConstants.ResultValue.FailCode.value());
                        if (code == -1) {
                            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_recharge_failed));
                        }
                    }
                    MenuTracker.trackStatus(payType, msg);
                }

                @Override
                public void onPayUnknown(HashMap<Object, Object> hashMap, int type) {
                    // An unknown result goes to the fragment like a success.
                    fragment.onPayResult(payType, hashMap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 渠道 31 充值
     */
    private void payViaChannel31(String amount, String cityCode, int payType, String subChannelType, String rechargePhone) {
        // Same flow as the cloud-pay and wallet channels, with no return URL and channel 31. It is
        // private and only startPay calls it.
        PayRequestBusinessParams businessParams = new PayRequestBusinessParams();
        businessParams.bizLine = PayConstants.BizLine.VIP;
        businessParams.userType = PayConstants.UserType.PASSENGER;
        businessParams.from = PayConstants.From.RECHARGE;

        Map<String, String> iotPayMap = buildPayParams(amount, cityCode, rechargePhone, payType + "", subChannelType);

        PayRequestUrlParams iotUrlParams = buildUrlParams();
        PayCallBack iotCallBack = new PayCallBack() {
            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> hashMap, int payChannel) {

            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int type) {
                // Failure shows the generic recharge-failed text only for code -1, and records the
                // message, null when there is no map, in every case.
                String msg = null;
                if (hashMap != null) {
                    msg = (String) hashMap.get(PayConstants.ResultValue.FailMsg.value());
                    int code = (int) hashMap.get(PayConstants.ResultValue.FailCode.value());
                    if (code == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_recharge_failed));
                    }
                }
                MenuTracker.trackStatus(payType, msg);
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int type) {
                fragment.onPayResult(payType, hashMap);
            }
        };
        businessParams.map = iotPayMap;
        try {
            // Channel 31 matches the payType that startPay routes here. Exceptions are printed
            // only.
            new PayBankUtils().pay(fragment.getActivity(), 31, businessParams, iotUrlParams, iotCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
