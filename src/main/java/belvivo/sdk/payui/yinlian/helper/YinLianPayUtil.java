/*
 * Holds shared state and helpers for the YinLian payment screens. pay stores the result listener,
 * requests the user's bank cards, and builds the static dto in the success callback. It then opens
 * either the card-number entry screen or the pay screen. Both static fields are process-wide and
 * are overwritten on every call, so any code reading them depends on pay having run first. The
 * other helpers format card data, post an exit event on the default EventBus, and build a result
 * map keyed by PayConstants names. The nested enums supply the integer codes sent with requests
 * and stored in the dto.
 */
package belvivo.sdk.payui.yinlian.helper;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.payui.yinlian.YinLianCardNumActivity;
import belvivo.sdk.payui.yinlian.YinLianPayActivity;

import cn.belvivo.pay.PayConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 银联支付帮助类</br>
 */
public class YinLianPayUtil {
    /**
     * Null until the first successful card-list response; each later response replaces it with a
     * fresh instance.
     */
    public static YinLianPayDTO dto;// 银联支付DTO类
    /**
     * Set at the start of every pay call, so a newer call replaces the listener of an earlier one.
     */
    public static YinLianPayListener sListener;// 银联支付回调

    //======================================================================//
    //      对外开放的方法                                                    //
    //======================================================================//

    /**
     * 银联支付
     * @param uid 用户id
     * @param bizLine 业务线
     * @param orderNo 订单号
     * @param userType 用户类型
     * @param realFee 实际支付金额
     * @param originFee 原始支付金额
     * @param cityCode 城市编码
     * @param from 发起页面
     * @param rechargePhone 待充值的手机号码
     * @param listener 支付结果回调
     */
    public static void pay(Activity activity, String uid, BizLine bizLine, String orderNo, UserType userType,
                           int realFee, int originFee, String cityCode, From from, String rechargePhone, YinLianPayListener listener) {
        // Stored before the request, so the listener is in place even if the card-list request
        // never succeeds.
        sListener = listener;
        // Sends the enum codes rather than ordinals, e.g. BizLine.AIDE goes out as 5, not 3.
        new YinLianCommonModel().getBankCardList(uid, bizLine.value(), userType.value()).
                a(new CCCXDialogSubscriber<ArrayList<UserBankCardDTO>>(activity,true) {
                @Override
                protected void onCCSuccess(ArrayList<UserBankCardDTO> root) {
                        // A new dto per response, so no values from a previous payment carry over.
                        dto = new YinLianPayDTO();

                        dto.realFee = realFee;
                        dto.originFee = originFee;
                        dto.orderNo = orderNo;
                        dto.cityCode = cityCode;
                        dto.cards = root;
                        dto.uid = uid;
                        dto.type = from.value;// 1:充值  2:支付
                        dto.userType = userType.value();
                        dto.bizLine = bizLine.value;
                        dto.rechargePhone = rechargePhone;
                        // 没有已绑定的银行卡时先进入卡号输入页
                        if (root == null || root.size() == 0) {
                            // Reached both for a null list and for an empty one.
                            YinLianCardNumActivity.start(activity,false);
                        } else {
                            YinLianPayActivity.start(activity, false);
                        }
                    }
                });
    }

    /**
     * 获取银行卡类型
     * @param cardType
     * @return
     */
    public static String getCardType(int cardType){
        // Only 2 selects the first label; any other value, including 0 or 1, gets the second.
        return cardType == 2 ? "\u4fe1\u7528\u5361" : "\u501f\u8bb0\u5361";
    }

    /**
     * 获取卡号后四位
     * @param cardNum
     * @return
     */
    public static String getLastFourCardNum(String cardNum){
        // Null or empty gives ""; "6222021234" gives "1234"; a shorter string such as "12" is
        // returned whole.
        return TextUtils.isEmpty(cardNum) ? "" :
                cardNum.length() >= 4 ? cardNum.substring(cardNum.length() - 4) : cardNum;
    }

    /**
     * 退出支付界面
     */
    public static void exitPay(){
        // Only subscribers registered on the default bus receive the event; with none, the post
        // has no visible effect.
        EventBus.getDefault().post(new ExitPayEvent());
    }


    /**
     * 获取 支付/充值 返回数据
     * @param isCharege 是否为充值
     * @param tradeNo 订单号
     * @param chargeType 充值类型
     * @return
     */
    public static HashMap<Object, Object> getPayOrChargeResult(boolean isCharege, String tradeNo, int chargeType) {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        // The trade number is always present, even when null.
        map.put(PayConstants.ResultValue.TradeNo.value(), tradeNo);
        if (isCharege) {
            // Added only for recharges, e.g. (true, "T1", 3) yields both keys while (false, "T1",
            // 3) yields only the trade number.
            map.put(PayConstants.ResultValue.ChargeType.value(), chargeType);
        }
        return map;
    }


    //======================================================================//
    //      类属性 : 各种 枚举类/接口                                          //
    //======================================================================//

    /**
     * 支付结果回调接口
     */
    public interface YinLianPayListener {
        /**
         * 支付结果回调
         *
         * @param maps 携带订单号
         */
        void onSuccess(HashMap<Object, Object> maps);

        /**
         * 支付进行中
         */
        void onWaiting();

        /**
         * 支付失败
         */
        void onFailed();

        /**
         * 取消支付
         */
        void onCancel();
    }

    /**
     * 发起银联支付页面
     */
    public enum From {
        RECHARGE(1),// 充值界面
        PAY(2);// 支付界面
        /**
         * The 0 default is always replaced in the constructor.
         */
        private int value = 0;

        From(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * 银联业务线枚举
     */
    public enum BizLine {
        /**
         * The codes skip 4, so value() and ordinal() differ from AIDE onward.
         */
        VIP(1),
        TAXI(2),
        GREEN(3),
        AIDE(5),
        CHARGE_PILES(6);// 充电桩充电

        private int value = 0;

        BizLine(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * 银联用户类型
     */
    public enum UserType {// 用户类型
        /**
         * The codes start at 1, one above each ordinal.
         */
        PASSENGER(1),// 乘客
        DRIVER(2),// 司机
        COMPAMY(3);
        private int value = 0;

        UserType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }



}
