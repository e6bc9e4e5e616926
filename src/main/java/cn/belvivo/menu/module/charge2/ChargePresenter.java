/*
 * Drives a recharge screen: it fetches page, charge, amount-label and activity data through
 * ChargeRepository and pushes each result back to the IPayFragment view, then starts a payment for
 * the channel the user picked. payByChannel is the hub for payments. Type 4 goes to
 * YinLianPayUtil, nine other types each go to their own pay* helper, and every remaining type
 * first asks the server for a recharge order and then launches PayUtils with the returned payInfo.
 * The pay* helpers share buildParams and buildUrlParams and hand off to PayBankUtils, whose
 * callbacks either open the result page or show a toast and record a tracking event. Two pieces of
 * state are shared: the amount-label subscription, which cancelSubscription can end, and a
 * main-thread Handler whose pending posts release() clears.
 */
package cn.belvivo.menu.module.charge2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.pay.yinliannojump.YinLianParam;
import belvivo.sdk.pay.yinliannojump.helper.YinLianPayUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.menu.Dto.AmountDoc;
import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.Dto.PageDynamicInfo;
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
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Every entry point that reaches the server returns early when UserPrefs.isLogin() is false,
 * because each request is keyed by UserPrefs.getUser().getId(). The pay* helpers do not repeat
 * this check and rely on payByChannel having done it.
 */
public class ChargePresenter extends BaseChargeActivity {

    /**
     * Receives every result and supplies the Activity that the subscribers and payment SDKs are
     * built with.
     */
    private final IPayFragment view;
    /**
     * Holds only the amount-label request, so a newer loadAmountDoc call can cancel an older one.
     * The other requests are not kept here and cannot be cancelled through this field.
     */
    private Subscription subscription;
    /**
     * Bound to the main looper so the delayed loading-dialog dismissal in payByChannel runs on the
     * UI thread. release() removes anything still queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final ChargeRepository repository;

    public ChargePresenter(IPayFragment view) {
        this.view = view;
        this.repository = new ChargeRepository();
    }

    /**
     * Left empty: nothing loads on start, and each load happens only when the view calls the
     * matching method.
     */
    @Override
    public void start() {

    }

    /**
     * When logged out it does nothing at all, so the view gets no showDynamicInfo call in that
     * case.
     */
    void loadPageDynamicInfo() {
        if (!UserPrefs.isLogin()) {
            return;
        }
        ApiCall.wrap(repository.getPageDynamicInfo(UserPrefs.getUser().getId()))
                .bind(this)
                .subscribe(new ActivityBizSubscriber<PageDynamicInfo>(view.getActivity()) {
                    @Override
                    protected void onCCSuccess(PageDynamicInfo pageDynamicInfo) {
                        view.showDynamicInfo(pageDynamicInfo);
                    }

                    @Override
                    protected void onFailed(int eCode, String errMessage) {
                        // The default failure handling runs first, and then the view is told there
                        // is no dynamic info by passing null, so it can hide or reset that area.
                        super.onFailed(eCode, errMessage);
                        view.showDynamicInfo(null);
                    }
                });
    }

    /**
     * Unlike the other loaders, the logged-out branch still calls stopRefreshing, so a refresh the
     * view has already started gets ended even though no request is sent.
     */
    void loadChargeInfo(String cityCode, String aCode, boolean needOperate) {
        if (!UserPrefs.isLogin()) {
            view.stopRefreshing();
            return;
        }
        ApiCall.wrap(repository.getChargeInfo(UserPrefs.getUser().getId(), cityCode, aCode, needOperate))
                .bind(this)
                .subscribe(new ActivityBizSubscriber<ChargeInfo>(view.getActivity(), true) {
                    @Override
                    protected void onCCSuccess(ChargeInfo chargeInfo) {
                        // The tracking event fires before the data is shown, so it is recorded
                        // even if showChargeInfo throws.
                        TrackUtil2.trackEvent("F547457");
                        view.showChargeInfo(chargeInfo);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity dto) {
                        // Business errors record the server message under the same event id used
                        // for transport errors. Then the default handling runs and its return
                        // value is passed through unchanged.
                        Map<String, String> map = new HashMap<>();
                        map.put("param1", dto.message);
                        TrackUtil2.trackEventWithParams("F547459", null, map);

                        UXDetector.event("F5915041");
                        return super.onBizError(dto);
                    }

                    @Override
                    protected boolean onHttpOrDataRevertError(int e, String errMessage) {
                        // Transport and data errors are recorded twice with the same message, once
                        // under each event id, using two separate maps.
                        Map<String, String> map = new HashMap<>();
                        map.put("param1", errMessage);
                        TrackUtil2.trackEventWithParams("F547459", null, map);

                        Map<String, String> map1 = new HashMap<>();
                        map1.put("param1", errMessage);
                        TrackUtil2.trackEventWithParams("F547460", null, map1);
                        return super.onHttpOrDataRevertError(e, errMessage);
                    }

                    @Override
                    protected void onFinish() {
                        // stopRefreshing lives here rather than in each outcome handler, so the
                        // refresh indicator has one place where it ends no matter which path the
                        // request took.
                        super.onFinish();
                        view.stopRefreshing();
                    }
                });
    }

    //异步请求订单 拉起支付
    void payByChannel(int chargeType, String chargeSubType, String cityCode,
                      String usualChargeMoney, String destPhone, List<EcnySubChannel> ecnyHostSubChannels) {
        if (!UserPrefs.isLogin()) {
            return;
        }
        // The sub-channel is resolved once from the type (as a string) and the raw subtype, and
        // every branch except type 4 passes this resolved value on. Type 4 never uses it.
        String chargeSubType1 = PayConstants.getSubChannelType(chargeType + "", chargeSubType, false);

        // Type 4 skips server order creation here and hands everything to YinLianPayUtil. The
        // amount string is parsed as an int, and if parsing fails money stays 0, so 0 is passed as
        // both amount arguments.
        if (chargeType == 4) {
            int money = 0;
            try {
                money = Integer.parseInt(usualChargeMoney);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the base address and the user id are set on YinLianParam; everything else
            // travels as direct arguments to pay.
            YinLianParam yinLianParam = new YinLianParam();
            yinLianParam.setBaseUrl(EnvHelper.getBaseCap());
            yinLianParam.setUserNo(UserPrefs.getUser().getId());
            YinLianPayUtil.pay(view.getActivity(), UserPrefs.getUser().getId(), YinLianPayUtil.BizLine.VIP, null
                    , YinLianPayUtil.UserType.PASSENGER, money, money, cityCode, YinLianPayUtil.From.RECHARGE, destPhone,
                    yinLianParam, new YinLianPayUtil.YinLianPayListener() {
                        @Override
                        public void onSuccess(HashMap<Object, Object> paramsMap) {
                            // The SDK's result map goes to the result page unchanged, keyed by the
                            // same chargeType.
                            view.openRechargeResult(chargeType, paramsMap);
                        }

                        @Override
                        public void onFailed() {
                            // The status event is recorded with an empty message, because this
                            // listener's failure callback carries no detail.
                            MenuTracker.trackStatus(chargeType, "");
                            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_union_failed));
                        }

                        // Cancel and waiting are ignored: neither opens the result page nor shows
                        // a message.
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onWaiting() {
                        }

                    });

        } else if (chargeType == 6) {
            // Types 6, 20, 41, 42, 21, 24, 27, 96 and 31 each go to a dedicated helper that calls
            // PayBankUtils with that same number as its channel. Only type 96 also receives the
            // host sub-channel list.
            payCmb(usualChargeMoney, cityCode, chargeType, chargeSubType1, destPhone);

        } else if (chargeType == 20) {
            payJianshe(usualChargeMoney, cityCode, chargeType, chargeSubType1, destPhone);

        } else if (chargeType == 41) {
            payCloud(usualChargeMoney, cityCode, chargeType, chargeSubType1, destPhone);

        } else if (chargeType == 42) {
            payMobileWallet(usualChargeMoney, cityCode, chargeType, chargeSubType1, destPhone);

        } else if (chargeType == 21) {
            payJingdong(usualChargeMoney, cityCode, chargeType, chargeSubType1, destPhone);

        } else if (chargeType == 24) {
            payIcbc(usualChargeMoney, cityCode, chargeType, chargeSubType1, destPhone);

        } else if (chargeType == 27) {
            payBcm(usualChargeMoney, cityCode, chargeType, chargeSubType1, destPhone);

        } else if (chargeType == 96) {
            payEcny(usualChargeMoney, cityCode, chargeType, chargeSubType1, destPhone, ecnyHostSubChannels);

        } else if (chargeType == 31) {
            payBank(usualChargeMoney, cityCode, chargeType, chargeSubType1, destPhone);

        } else {
            // Every type not matched above, for example 1, 2 or 8, takes this path. It shows a
            // loading dialog, has the server create a recharge order, and then launches PayUtils
            // with the returned payInfo.
            view.showLoadingDialog(true);
            ApiCall.wrap(repository.createRechargeOrder(chargeSubType1, UserPrefs.getUser().getId(),
                    chargeType + "", cityCode, usualChargeMoney, destPhone))
                    .bind(this)
                    .subscribe(new BaseBizSubscriber<String>(true) {
                        @Override
                        protected void onCCSuccess(String cashierNo) {
                            // Only types 1, 2 and 8 map to a channel name; any other type reaching
                            // this branch passes an empty channel string to PayUtils.
                            String channel = "";
                            if (chargeType == 1) {
                                channel = "aliPay";
                            } else if (chargeType == 2) {
                                channel = "weChat";
                            } else if (chargeType == 8) {
                                channel = "melreVan";
                            }

                            // The success payload is a JSON string, for example
                            // {"cashierPayNo":"X1","payInfo":"...","rechargeType":3}. The result
                            // map is built from cashierPayNo and rechargeType before payment
                            // starts, so the success and check-status callbacks can open the
                            // result page with the same map. A missing rechargeType reads as 0
                            // through getIntValue.
                            JSONObject jsonObject = JSON.parseObject(cashierNo);
                            String cashierPayNo = jsonObject.getString("cashierPayNo");
                            String payInfo = jsonObject.getString("payInfo");
                            int rechargeType = jsonObject.getIntValue("rechargeType");
                            HashMap<Object, Object> resultMap = YinLianPayUtil.getPayOrChargeResult(true, cashierPayNo, rechargeType);

                            HashMap<String, String> paramsMap = new HashMap<>();
                            // Success of order assembly is recorded here, before the payment SDK
                            // even launches, so it says nothing about whether the user then pays.
                            paramsMap.put("payType", chargeType + "");
                            TrackUtil.trackAssemblePaySuccess(paramsMap, PayConstants.From.RECHARGE);

                            // The dialog is dismissed 250 ms after scheduling while the payment
                            // launch just below starts at once. If release() runs first, this
                            // pending dismissal is dropped.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.dismissLoadingDialogs();
                                }
                            }, 250);
                            // Both onSucceed and onNeedCheckOrderPayStatus open the result page
                            // with the map built above, so they lead to the same screen.
                            PayUtils.newInstance().pay(view.getActivity(), channel, payInfo, new PayResultCallBack() {
                                @Override
                                public void onSucceed(String data) {
                                    view.openRechargeResult(chargeType, resultMap);
                                }

                                @Override
                                public void onNeedCheckOrderPayStatus() {
                                    view.openRechargeResult(chargeType, resultMap);
                                }

                                @Override
                                public void onFail() {
                                    // Only types 1, 2 and 8 get a failure toast, but the status
                                    // event is recorded for every type.
                                    if (chargeType == 1) {
                                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_alipay_failed));
                                    } else if (chargeType == 2) {
                                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_wechat_failed));
                                    } else if (chargeType == 8) {
                                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_dy_failed));
                                    }
                                    MenuTracker.trackStatus(chargeType, "");
                                }

                                // Cancellation is deliberately silent: the user stays on the
                                // recharge screen.
                                @Override
                                public void onCancel(String data) {

                                }
                            });
                        }

                        @Override
                        protected void onFailed(int eCode, String errMessage) {
                            // The default failure handling runs, the dialog is closed immediately
                            // instead of through the handler, and the assembly failure is recorded
                            // with the payType and the server message.
                            super.onFailed(eCode, errMessage);
                            view.dismissLoadingDialogs();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("payType", "" + chargeType);
                            TrackUtil.trackAssemblePayFail(map, PayConstants.From.RECHARGE, errMessage);
                        }

                    });

        }
    }

    /**
     * Creates a pay order and turns the reply into a single confirmPayment call. Success passes
     * whether activityStatus equals 2 together with the copy text. onFailed and business code
     * 40004 pass false and null. Any other business code goes to the default handling without a
     * local confirmPayment call.
     */
    void queryActivityStatus(String usualChargeMoney, String cityCode, int payType, String destPhone) {
        if (!UserPrefs.isLogin()) {
            return;
        }

        // The second argument to getSubChannelType here is destPhone, whereas payByChannel passes
        // the chargeSubType value in the same position.
        String chargeSubType = PayConstants.getSubChannelType(payType + "", destPhone, false);

        ApiCall.wrap(repository.createPayOrder(UserPrefs.getUser().getId(), usualChargeMoney, cityCode, payType, chargeSubType))
                .bind(this)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onCCSuccess(String activityData) {
                        // Worked example: {"activityStatus":2,"confirmCopywriter":"T"} leads to
                        // confirmPayment(payType, true, "T"). A status of 1, or a missing one
                        // (which reads as 0), gives false together with whatever copy text is
                        // present.
                        JSONObject jsonObject = JSON.parseObject(activityData);
                        int activityStatus = jsonObject.getIntValue("activityStatus");
                        view.confirmPayment(payType, activityStatus == 2,
                                jsonObject.getString("confirmCopywriter"));
                    }

                    @Override
                    protected void onFailed(int eCode, String errMessage) {
                        super.onFailed(eCode, errMessage);
                        view.confirmPayment(payType, false, null);
                    }

                    @Override
                    protected boolean onBizError(BaseEntity dto) {
                        // Code 40004 is answered locally with a plain confirmation and returns
                        // true instead of deferring to the default handling; other codes behave as
                        // in the rest of the screen.
                        if (dto.code == 40004) {
                            view.confirmPayment(payType, false, null);
                            return true;
                        }
                        return super.onBizError(dto);
                    }
                });

    }

    /**
     * Cancels any still-running label request before starting a new one, so when calls come in
     * quick succession only the latest reply reaches showCustomLabel. The new subscription is kept
     * for the next call, or for cancelSubscription.
     */
    void loadAmountDoc(int dragModuleCode, String cityCode) {
        if (!UserPrefs.isLogin()) {
            return;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = ApiCall.wrap(repository.getAmountDoc(dragModuleCode, UserPrefs.getUser().getId(), cityCode))
                .bind(this)
                .subscribe(new BaseBizSubscriber<AmountDoc>() {
                    @Override
                    protected void onCCSuccess(AmountDoc amountDoc) {
                        // A null document body becomes a null label instead of failing on
                        // getAmountDoc().
                        view.showCustomLabel(amountDoc == null ? null : amountDoc.getAmountDoc());
                    }
                });
    }

    /**
     * Affects only the amount-label request; the other loaders and any running payment continue.
     */
    void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 招商银行支付
     *
     * @param money         金额
     * @param cityCode      城市号码
     * @param prePayType    支付渠道 一级
     * @param chargeSubType 支付渠道二级
     * @param destPhone     充值的第三方手机号
     */
    void payCmb(String money, String cityCode, final int prePayType, String chargeSubType, String destPhone) {
        // Each pay* helper follows the same steps: VIP, passenger and recharge fixed on the
        // business params, a common field map from buildParams, an optional channel-specific
        // returnUrl, the shared URL params, a callback, attaching the map, and PayBankUtils.pay
        // with the channel number. Any exception thrown synchronously by pay is printed and
        // swallowed, so the caller gets no signal.
        PayRequestBusinessParams cmbParams = new PayRequestBusinessParams();
        cmbParams.bizLine = PayConstants.BizLine.VIP;
        cmbParams.userType = PayConstants.UserType.PASSENGER;
        cmbParams.from = PayConstants.From.RECHARGE;
        Map<String, String> map = buildParams(money, cityCode, destPhone, prePayType + "", chargeSubType);
        // payCmb, payJianshe, payIcbc and payBcm add a returnUrl to the map, each with its own
        // value; the other helpers send none.
        map.put("returnUrl", "cn.belvivo.user://paysdk:9000");
        PayRequestUrlParams urlParams = buildUrlParams();
        //设置回调事件
        PayCallBack callback = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int requestResultCode) {
                // Success and unknown outcomes both open the result page with the SDK's map, so an
                // unconfirmed payment is still shown there and is never treated as a failure.
                view.openRechargeResult(prePayType, map);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, int requestResultCode) {
                // failMsg stays null when the map is null. A toast appears only when failCode is
                // -1, while the status event is recorded for every failure, with or without a
                // message.
                String failMsg = null;
                if (resultMap != null) {
                    failMsg = (String) resultMap.get(PayConstants.ResultValue.FailMsg.value());
                    int failCode = (int) resultMap.get(PayConstants.ResultValue.FailCode.value());
                    if (failCode == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_cmb_failed));
                    }
                }
                //埋点
                MenuTracker.trackStatus(prePayType, failMsg);
            }

            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> map, int requestResultCode) {
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(prePayType, map);

            }
        };
        // The map must be attached before pay is called below; building the callback first does
        // not depend on it.
        cmbParams.map = map;

        try {
            // This channel number matches the chargeType that payByChannel dispatched on to reach
            // this helper.
            new PayBankUtils().pay(view.getActivity(), 6,
                    cmbParams, urlParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 中国建设银行-龙支付支付
     *
     * @param money         金额
     * @param cityCode      城市号码
     * @param chargeType    支付渠道 一级
     * @param chargeSubType 支付渠道二级
     * @param destPhone     充值的第三方手机号
     */
    void payJianshe(String money, String cityCode, final int chargeType, String chargeSubType, String destPhone) {
        // Same steps as payCmb, differing only in its returnUrl, its failure toast text and
        // channel 20.
        PayRequestBusinessParams jiansheParams = new PayRequestBusinessParams();
        jiansheParams.bizLine = PayConstants.BizLine.VIP;
        jiansheParams.userType = PayConstants.UserType.PASSENGER;
        jiansheParams.from = PayConstants.From.RECHARGE;
        Map<String, String> map = buildParams(money, cityCode, destPhone, chargeType + "", chargeSubType);
        // This channel's returnUrl is a fixed literal rather than one built from the H5 base used
        // by payIcbc and payBcm.
        map.put("returnUrl", "comccbpay105330175120005caocaokejiuser");
        PayRequestUrlParams urlParams = buildUrlParams();
        //设置回调事件
        PayCallBack callback = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, int requestResultCode) {
                String failMsg = null;
                if (resultMap != null) {
                    failMsg = (String) resultMap.get(PayConstants.ResultValue.FailMsg.value());
                    int failCode = (int) resultMap.get(PayConstants.ResultValue.FailCode.value());
                    if (failCode == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_jianshe_failed));
                    }
                }
                //埋点
                MenuTracker.trackStatus(chargeType, failMsg);
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> map, int requestResultCode) {

            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);

            }
        };
        // Attached after the callback is built, and before the pay call that reads it.
        jiansheParams.map = map;

        try {
            // Channel 20 matches the dispatch branch in payByChannel.
            new PayBankUtils().pay(view.getActivity(), 20,
                    jiansheParams, urlParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 云支付
     *
     * @param money         金额
     * @param cityCode      城市号码
     * @param chargeType    支付渠道 一级
     * @param chargeSubType 支付渠道二级
     * @param destPhone     充值的第三方手机号
     */
    void payCloud(String money, String cityCode, final int chargeType, String chargeSubType, String destPhone) {
        // Same flow as payCmb except that no returnUrl is added, so the map holds only the
        // buildParams fields.
        PayRequestBusinessParams cloudParams = new PayRequestBusinessParams();
        cloudParams.bizLine = PayConstants.BizLine.VIP;
        cloudParams.userType = PayConstants.UserType.PASSENGER;
        cloudParams.from = PayConstants.From.RECHARGE;
        Map<String, String> map = buildParams(money, cityCode, destPhone, chargeType + "", chargeSubType);
        PayRequestUrlParams urlParams = buildUrlParams();
        //设置回调事件
        PayCallBack callback = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, int requestResultCode) {
                String failMsg = null;
                if (resultMap != null) {
                    failMsg = (String) resultMap.get(PayConstants.ResultValue.FailMsg.value());
                    int failCode = (int) resultMap.get(PayConstants.ResultValue.FailCode.value());
                    if (failCode == -1) {
                        // Only a failCode of -1 raises this channel's toast; other failures are
                        // only recorded.
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_cloud_pay_failed));
                    }
                }
                //埋点
                MenuTracker.trackStatus(chargeType, failMsg);
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> map, int requestResultCode) {

            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);

            }
        };
        cloudParams.map = map;

        try {
            // Channel 41 matches the dispatch branch in payByChannel.
            new PayBankUtils().pay(view.getActivity(), 41,
                    cloudParams, urlParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机钱包支付
     *
     * @param money         金额
     * @param cityCode      城市号码
     * @param chargeType    支付渠道 一级
     * @param chargeSubType 支付渠道二级
     * @param destPhone     充值的第三方手机号
     */
    void payMobileWallet(String money, String cityCode, int chargeType, String chargeSubType, String destPhone) {
        // chargeSubType is the value already resolved by payByChannel, and the failure handler
        // compares it with the strings "24", "25" and "26".
        PayRequestBusinessParams params = new PayRequestBusinessParams();
        params.bizLine = PayConstants.BizLine.VIP;
        params.userType = PayConstants.UserType.PASSENGER;
        params.from = PayConstants.From.RECHARGE;
        Map<String, String> map = buildParams(money, cityCode, destPhone, chargeType + "", chargeSubType);
        PayRequestUrlParams urlParams = buildUrlParams();
        //设置回调事件
        PayCallBack callback = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, int requestResultCode) {
                String failMsg = null;
                if (resultMap != null) {
                    failMsg = (String) resultMap.get(PayConstants.ResultValue.FailMsg.value());
                    int failCode = (int) resultMap.get(PayConstants.ResultValue.FailCode.value());
                    if (failCode == -1) {
                        // When failCode is -1, the subtype picks both the toast and a suffix for
                        // the tracked message. For example, failMsg "timeout" with subtype "25" is
                        // tracked as "timeout_" plus the mi_pay failure text. Any other subtype
                        // gets no toast and no suffix.
                        if ("26".equals(chargeSubType)) {
                            failMsg = failMsg + "_" + CommonUtil.getContext().getString(R.string.menu_charge_samsung_pay_failed);
                            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_samsung_pay_failed));
                        } else if ("25".equals(chargeSubType)) {
                            failMsg = failMsg + "_" + CommonUtil.getContext().getString(R.string.menu_charge_mi_pay_failed);
                            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_mi_pay_failed));
                        } else if ("24".equals(chargeSubType)) {
                            failMsg = failMsg + "_" + CommonUtil.getContext().getString(R.string.menu_charge_huawei_pay_failed);
                            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_huawei_pay_failed));
                        }
                    }
                }
                //埋点
                MenuTracker.trackStatus(chargeType, failMsg);
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> map, int requestResultCode) {

            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);

            }
        };
        params.map = map;

        try {
            // Channel 42 matches the dispatch branch in payByChannel.
            new PayBankUtils().pay(view.getActivity(), 42,
                    params, urlParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 京东支付
     *
     * @param money         金额
     * @param cityCode      城市号码
     * @param chargeType    支付渠道 一级
     * @param chargeSubType 支付渠道二级
     * @param destPhone     充值的第三方手机号
     */
    void payJingdong(String money, String cityCode, final int chargeType, String chargeSubType, String destPhone) {
        // Same flow as payCloud: no returnUrl, and only the toast text and channel 21 differ.
        PayRequestBusinessParams jingdongParams = new PayRequestBusinessParams();
        jingdongParams.bizLine = PayConstants.BizLine.VIP;
        jingdongParams.userType = PayConstants.UserType.PASSENGER;
        jingdongParams.from = PayConstants.From.RECHARGE;
        Map<String, String> map = buildParams(money, cityCode, destPhone, chargeType + "", chargeSubType);
        PayRequestUrlParams urlParams = buildUrlParams();
        //设置回调事件
        PayCallBack callback = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, int requestResultCode) {
                String failMsg = null;
                if (resultMap != null) {
                    failMsg = (String) resultMap.get(PayConstants.ResultValue.FailMsg.value());
                    int failCode = (int) resultMap.get(PayConstants.ResultValue.FailCode.value());
                    if (failCode == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_jingdong_failed));
                    }
                }
                //埋点
                MenuTracker.trackStatus(chargeType, failMsg);
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> map, int requestResultCode) {

            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);

            }
        };
        jingdongParams.map = map;

        try {
            // Channel 21 matches the dispatch branch in payByChannel.
            new PayBankUtils().pay(view.getActivity(), 21,
                    jingdongParams, urlParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 工商银行支付
     *
     * @param money         金额
     * @param cityCode      城市号码
     * @param chargeType    支付渠道 一级
     * @param chargeSubType 支付渠道二级
     * @param destPhone     充值的第三方手机号
     */
    void payIcbc(String money, String cityCode, final int chargeType, String chargeSubType, String destPhone) {
        // Like payCmb, but its returnUrl is built from the current H5 base plus a fixed path, so
        // it follows the active environment.
        PayRequestBusinessParams icbcParams = new PayRequestBusinessParams();
        icbcParams.bizLine = PayConstants.BizLine.VIP;
        icbcParams.userType = PayConstants.UserType.PASSENGER;
        icbcParams.from = PayConstants.From.RECHARGE;
        Map<String, String> map = buildParams(money, cityCode, destPhone, chargeType + "", chargeSubType);
        map.put("returnUrl", EnvHelper.getBaseH5() + "pay-back/icbc?bridgeName=ICBCnativeFinish");
        PayRequestUrlParams urlParams = buildUrlParams();
        //设置回调事件
        PayCallBack callback = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, int requestResultCode) {
                String failMsg = null;
                if (resultMap != null) {
                    failMsg = (String) resultMap.get(PayConstants.ResultValue.FailMsg.value());
                    int failCode = (int) resultMap.get(PayConstants.ResultValue.FailCode.value());
                    if (failCode == -1) {
                        // Uses the shared generic recharge-failed text rather than a
                        // channel-specific string.
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_recharge_failed));
                    }
                }
                //埋点
                MenuTracker.trackStatus(chargeType, failMsg);
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> map, int requestResultCode) {

            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);

            }
        };
        icbcParams.map = map;

        try {
            // Channel 24 matches the dispatch branch in payByChannel.
            new PayBankUtils().pay(view.getActivity(), 24,
                    icbcParams, urlParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交行支付
     *
     * @param money         金额
     * @param cityCode      城市号码
     * @param chargeType    支付渠道 一级
     * @param chargeSubType 支付渠道二级
     * @param destPhone     充值的第三方手机号
     */
    void payBcm(String money, String cityCode, int chargeType, String chargeSubType, String destPhone) {
        // Same flow as payIcbc, with its own H5 return path and channel 27.
        PayRequestBusinessParams bcmParams = new PayRequestBusinessParams();
        bcmParams.bizLine = PayConstants.BizLine.VIP;
        bcmParams.userType = PayConstants.UserType.PASSENGER;
        bcmParams.from = PayConstants.From.RECHARGE;
        Map<String, String> map = buildParams(money, cityCode, destPhone, chargeType + "", chargeSubType);
        map.put("returnUrl", EnvHelper.getBaseH5() + "pay-back/bcm?bridgeName=BCMnativeFinish");
        PayRequestUrlParams urlParams = buildUrlParams();
        //设置回调事件
        PayCallBack callback = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, int requestResultCode) {
                String failMsg = null;
                if (resultMap != null) {
                    failMsg = (String) resultMap.get(PayConstants.ResultValue.FailMsg.value());
                    int failCode = (int) resultMap.get(PayConstants.ResultValue.FailCode.value());
                    if (failCode == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_recharge_failed));
                    }
                }
                //埋点
                MenuTracker.trackStatus(chargeType, failMsg);
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> map, int requestResultCode) {

            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);

            }
        };
        bcmParams.map = map;

        try {
            // Channel 27 matches the dispatch branch in payByChannel.
            new PayBankUtils().pay(view.getActivity(), 27,
                    bcmParams, urlParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数字人民币支付
     *
     * @param money         金额
     * @param cityCode      城市号码
     * @param chargeType    支付渠道 一级
     * @param chargeSubType 支付渠道二级
     * @param destPhone     充值的第三方手机号
     */
    void payEcny(String money, String cityCode, int chargeType, String chargeSubType, String destPhone, List<EcnySubChannel> ecnyHostSubChannels) {
        // Unlike the other helpers, this one uses the UXPayParam overload, so the extra data rides
        // alongside the usual business and URL params. The amount is set on the extra through
        // NumberUtil.toInt, separately from the amount field buildParams puts in the map. The
        // phone comes from the logged-in user's info rather than from destPhone.
        EcnyExtra extra = new EcnyExtra();
        extra.setBaseCap(EnvHelper.getBaseCap());
        extra.setEcnySubChannels(ecnyHostSubChannels);
        extra.setPayAmount(NumberUtil.toInt(money));
        extra.setStyle(1);
        extra.setPhoneNumber(UserHelper.getUserInfo().getPhone());


        PayRequestBusinessParams paramer = new PayRequestBusinessParams();
        paramer.bizLine = PayConstants.BizLine.VIP;
        paramer.userType = PayConstants.UserType.PASSENGER;
        paramer.from = PayConstants.From.RECHARGE;
        // The common field map is built exactly as in the other helpers, including destPhone as
        // rechargePhone when it is non-empty.
        paramer.map = buildParams(money, cityCode, destPhone, chargeType + "", chargeSubType);
        PayRequestUrlParams params = buildUrlParams();
        // The builder carries the Activity, both param sets, the channel and the extra; channel 96
        // matches the dispatch branch in payByChannel.
        UXPayParam ecnyParam = new UXPayParam.Builder()
                .setActivity(view.getActivity())
                .setBusinessParams(paramer)
                .setUrlParams(params)
                .setPayChannel(96)
                .setEcnyExtra(extra)
                .build();
        try {
            new PayBankUtils().pay(ecnyParam, new PayCallBack() {
                @Override
                public void onPaySuccess(HashMap<Object, Object> map, int requestResultCode) {
                    // The callback is passed inline here, but its branches behave like the other
                    // helpers': success and unknown open the result page, and failure toasts only
                    // when failCode is -1.
                    view.openRechargeResult(chargeType, map);
                }

                @Override
                public void onPayFailure(HashMap<Object, Object> map, int requestResultCode) {
                    String failMsg = null;
                    if (map != null) {
                        failMsg = (String) map.get(PayConstants.ResultValue.FailMsg.value());
                        int failCode = (int) map.get(PayConstants.ResultValue.FailCode.value());
                        if (failCode == -1) {
                            ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_recharge_failed));
                        }
                    }
                    //埋点
                    MenuTracker.trackStatus(chargeType, failMsg);
                }

                @Override
                public void onPayCancle(@Nullable HashMap<Object, Object> map, int requestResultCode) {

                }

                @Override
                public void onPayUnknown(HashMap<Object, Object> map, int requestResultCode) {
                    view.openRechargeResult(chargeType, map);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 银行支付
     *
     * @param money         金额
     * @param cityCode      城市号码
     * @param chargeType    支付渠道 一级
     * @param chargeSubType 支付渠道二级
     * @param destPhone     充值的第三方手机号
     */
    private void payBank(String money, String cityCode, final int chargeType, String chargeSubType, String destPhone) {
        // The only private helper; it follows the payCloud flow with the generic failure text and
        // channel 31.
        PayRequestBusinessParams params = new PayRequestBusinessParams();
        params.bizLine = PayConstants.BizLine.VIP;
        params.userType = PayConstants.UserType.PASSENGER;
        params.from = PayConstants.From.RECHARGE;
        Map<String, String> map = buildParams(money, cityCode, destPhone, chargeType + "", chargeSubType);
        PayRequestUrlParams urlParams = buildUrlParams();
        //设置回调事件
        PayCallBack callback = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, int requestResultCode) {
                String failMsg = null;
                if (resultMap != null) {
                    failMsg = (String) resultMap.get(PayConstants.ResultValue.FailMsg.value());
                    int failCode = (int) resultMap.get(PayConstants.ResultValue.FailCode.value());
                    if (failCode == -1) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.menu_charge_recharge_failed));
                    }
                }
                //埋点
                MenuTracker.trackStatus(chargeType, failMsg);
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> map, int requestResultCode) {

            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> map, int requestResultCode) {
                view.openRechargeResult(chargeType, map);
            }
        };
        params.map = map;

        try {
            // Channel 31 matches the dispatch branch in payByChannel.
            new PayBankUtils().pay(view.getActivity(), 31,
                    params, urlParams, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the fields every channel shares. For example, money "050", cityCode "0571", empty
     * destPhone, type "6" and empty subtype give amount "50" (parsing normalises it), cityCode,
     * the fixed bizLine, serviceCode, userType, terminalType and deviceType values, userNo and
     * channelType "6", but no rechargePhone and no subChannelType. A non-integer amount such as
     * "50.5" throws inside the try block, so amount is left out entirely.
     */
    private Map<String, String> buildParams(String money, String cityCode, String destPhone, String chargeType, String chargeSubType) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("amount", Integer.parseInt(money) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("cityCode", cityCode);
        // Optional keys are only added when non-empty, so the server never receives an empty
        // rechargePhone or subChannelType.
        if (!TextUtils.isEmpty(destPhone)) {
            map.put("rechargePhone", destPhone);
        }

        map.put("bizLine", "1");
        map.put("serviceCode", "100102");
        map.put("userNo", UserPrefs.getUser().getId());
        map.put("userType", "1");
        map.put("channelType", chargeType);
        if (!TextUtils.isEmpty(chargeSubType)) {
            map.put("subChannelType", chargeSubType);
        }
        map.put("terminalType", "1");
        map.put("deviceType", "1");
        return map;
    }

    @NonNull
    private PayRequestUrlParams buildUrlParams() {
        PayRequestUrlParams urlParams = new PayRequestUrlParams();
        urlParams.baseUrl = EnvHelper.getBaseCap();
        urlParams.secondUrl = "pay-cashier/rechargeOnline/1.0";
        return urlParams;
    }

    /**
     * Clears only queued Handler work, such as the pending dialog dismissal; network subscriptions
     * are not touched, and cancelSubscription is the separate call for the amount-label request.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
