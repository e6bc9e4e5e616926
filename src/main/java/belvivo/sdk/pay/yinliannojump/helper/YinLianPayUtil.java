/*
 * Entry point and shared static state for the bank-card pay flow. pay stores the listener and
 * parameter object, fetches the user's saved cards through a dialog-showing subscriber, then fills
 * the static dto and opens the card-number screen when there are no cards, or the pay screen
 * otherwise. YinLianCommonModel and YinLianParamHelper read sParam from here, so they work only
 * after pay has set it. The enums map caller choices to the integer codes sent to the server.
 */
package belvivo.sdk.pay.yinliannojump.helper;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.pay.yinliannojump.YinLianCardNumActivity;
import belvivo.sdk.pay.yinliannojump.YinLianParam;
import belvivo.sdk.pay.yinliannojump.YinLianPayActivity;

import cn.belvivo.common.DTO.RechargeResultDTO;
import cn.belvivo.common.DTO.UserBankCardDTO;

import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class YinLianPayUtil {

    public static YinLianPayDTO dto;
    public static YinLianParam sParam;
    public static YinLianPayListener sListener;

    public static String getCardType(int cardType) {
        // Only code 2 gives the credit-card label. Code 1 and any unknown code give the debit-card
        // label.
        String value = "借记卡";
        switch (cardType) {
            case 1:
                value = "借记卡";
                break;
            case 2:
                value = "信用卡";
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Only posts an ExitPayEvent on the default EventBus; what happens next is up to whoever
     * subscribes to that event.
     */
    public static void exitPay() {
        //发送一个exit 的 event
        EventBus.getDefault().post(new ExitPayEvent());
    }

    public static void pay(final Activity activity, final String uid, final BizLine bizLine, final String orderNo, final UserType userType, final int realFee, final int originFees, final String cityCode, final From from
            , final String rechargePhone, YinLianParam yinLianNoJumpParam, YinLianPayListener yinLianPayListener){

        // These must be set before the model is built, because its constructor reads sParam's base
        // URL.
        sListener = yinLianPayListener;
        sParam = yinLianNoJumpParam;

        //查询卡列表
        YinLianCommonModel yinLianCommonModel = new YinLianCommonModel();
        // The enums are sent as their codes, e.g. TAXI gives bizLine 2 and DRIVER gives userType
        // 2.
        yinLianCommonModel.getBankCardList(uid, bizLine.value(), userType.value())
                .subscribe(new DialogSubscriber<ArrayList<UserBankCardDTO>>(activity,true){

                    @Override
                    protected void onCCSuccess(ArrayList<UserBankCardDTO> userBankCardDTOS) {
                        // A new dto replaces any earlier one only after the card list loads, so a
                        // failed request leaves the previous dto in place.
                        dto = new YinLianPayDTO();
                        dto.realFee = realFee;
                        dto.originFee = originFees;
                        dto.orderNo = orderNo;
                        dto.cityCode = cityCode;
                        dto.cards = userBankCardDTOS;
                        dto.uid = uid;
                        dto.type = from.value();

                        dto.userType = userType.value();
                        dto.bizLine = bizLine.value();
                        dto.rechargePhone = rechargePhone;

                        // A null or empty card list sends the user to enter a card number;
                        // otherwise the pay screen lists the saved cards.
                        if(userBankCardDTOS == null || userBankCardDTOS.size()==0){
                            YinLianCardNumActivity.launch(activity,false);
                        }else{
                            YinLianPayActivity.launch(activity,false);
                        }

                    }
                });
    }

    /**
     * Returns true only for the final codes 100 (success) and 99 (failure). For example, 1 (still
     * paying) returns false. dto must not be null.
     */
    public static boolean shouldInterceptRecharge(RechargeResultDTO dto){
        int rechargeResult = dto.getRechargeResult();
        if(rechargeResult == 100 || rechargeResult == 99){
            return true;
        }
        else{
            return false;
        }

    }

    public interface YinLianPayListener{
        void onSuccess(HashMap<Object,Object> hashMap);
        void onFailed();
        void onWaiting();
        void onCancel();
    }

    /*
    * 来源  充值界面充值  1
    * 来源 支付确认界面支付  2
    */
    public enum From{
        /**
         * Besides the two sources listed above, PRE_PAY uses code 5.
         */
        RECHARGE(1),PAY(2),PRE_PAY(5);
        private int value = 0;
        From(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }


    /**
     * 1 乘客，2 司机，3 企业
     */
    public enum UserType{
        PASSENGER(1),DRIVER(2),COMPAMY(3);
        private int value = 0;
        UserType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum BizLine{

        VIP(1),TAXI(2),GREEN(3),AIDE(5),CHARGE_PILES(6);
        private int value = 0;

        BizLine(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * 充值或者支付结果成功时，
     * 使用的封装结果结果结果
     */
    public static HashMap<Object,Object> getPayOrChargeResult(boolean isContainChargeType,String tradeNo,int chargeType){
        // tradeNo is always put, even when null. chargeType is added only when isContainChargeType
        // is true.
        HashMap<Object,Object> hashMap = new HashMap<>();
        hashMap.put("tradeNo",tradeNo);
        if(isContainChargeType){
            hashMap.put("chargeType",chargeType);
        }
        return hashMap;
    }

    /**
     * Returns "" for null or empty input, the whole string when it is shorter than four characters
     * ("123" gives "123"), and otherwise the last four characters ("6222021234" gives "1234").
     */
    public static String getLastFourCardNum(String cardNum){
        String lastFourCardNum = "";
        if(!TextUtils.isEmpty(cardNum)){
            if(cardNum.length()<4){
                lastFourCardNum = cardNum;
            }else{
                lastFourCardNum = cardNum.substring(cardNum.length()-4);
            }

        }
        return lastFourCardNum;
    }

}
