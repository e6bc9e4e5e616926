/*
 * Starts a card payment: startYinLianPay stores the caller's callback, fetches the user's bank
 * cards for a business line and user type, then packs the order details and cards into payDto and
 * opens either card-number entry or the pay screen. The static payDto and callback fields are
 * shared state that each call replaces, so only the latest payment's data is held. Helpers turn
 * card types and card numbers into display text, post a payment event and build the trade result
 * map.
 */
package cn.belvivo.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import cn.belvivo.common.DTO.UserBankCardDTO;
import cn.belvivo.common.DTO.YinLianPayDTO;
import cn.belvivo.common.eventbusDTO.YinLianPayEvent;
import cn.belvivo.common.model.PayModel;
import cn.belvivo.common.module.pay.YinLianCardNumActivity;
import cn.belvivo.common.module.pay.YinLianPayActivity;
import cn.belvivo.common.net.CCCallback;
import cn.belvivo.pay.PayConstants;

public class YinLianPayUtil {

    /**
     * Null until the first successful card lookup, then replaced by a fresh object on each later
     * one.
     */
    public static YinLianPayDTO payDto;

    /**
     * Each constant carries the numeric code sent with the card lookup; AIDE is 5 and no constant
     * uses 4.
     */
    public enum BizLine {
        VIP(1), TAXI(2), GREEN(3), AIDE(5), CHARGE_PILES(6);
        private int value = 0;

        private BizLine(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum UserType {
        PASSENGER(1), DRIVER(2), COMPAMY(3);
        private int value = 0;

        private UserType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public enum From {
        RECHARGE(1), PAY(2);
        private int value = 0;

        private From(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Set at the very start of every startYinLianPay call, before the card lookup, so it is
     * replaced even when the lookup fails.
     */
    public static YinLianPayUtil.PayResultCallback callback;

    public interface PayResultCallback {
        void onResult(HashMap<Object, Object> tradeNos);

        void onSuccess();

        void onFail();

        void onCancel();
    }

    /**
     * @param bizLine  业务线
     * @param userType 用户类型
     * @param realFee  应付金额
     * @param originFee 原价
     * @param orderNo  订单号
     * @param cityCode 城市代码
     */
    public static void startYinLianPay(final Activity activity, final String uid, final BizLine bizLine, final String orderNo, UserType userType,
                                       final int realFee, final int originFee, final String cityCode, From from,String rechargePhone,PayResultCallback cb) {

        callback = cb;
        final PayModel model = new PayModel();
        // The enums travel as numeric codes, e.g. TAXI with DRIVER sends 2 and 2.
        model.getUserBankCards(uid, bizLine.value(), userType.value())
                .subscribe(new CCCallback(activity, true) {
                    @Override
                    protected void onCCSuccess(Object data) {
                        handleCards((ArrayList) data);
                    }

                    protected void handleCards(ArrayList<UserBankCardDTO> userCards) {
                        // Runs only on a successful lookup, so a failed lookup leaves the previous
                        // payDto in place.
                        payDto = new YinLianPayDTO();
                        payDto.realFee = realFee;
                        payDto.originFee = originFee;
                        payDto.orderNo = orderNo;
                        payDto.cityCode = cityCode;
                        payDto.cards = userCards;
                        payDto.uid = uid;
                        // type holds the From code: 1 for a recharge, 2 for a payment.
                        payDto.type = from.value();
                        payDto.userType = userType.value();
                        payDto.bizLine = bizLine.value();
                        payDto.rechargePhone = rechargePhone;

                        // No bound cards yet: go to card number entry first
                        if (userCards == null || userCards.size() == 0) {

                            YinLianCardNumActivity.start(activity, false);
                        } else {
                            YinLianPayActivity.start(activity, false);
                        }
                    }
                });


    }

    /**
     * Only type 2 gives the credit card label; every other value, including 0 or unknown codes,
     * gives the debit card label.
     */
    public static String cardTypeName(int type) {
        return type == 2 ?"信用卡" : "借记卡";
    }

    /**
     * Null or empty input returns "", four or more characters keep the last four (e.g.
     * "6222020012345678" gives "5678"), and shorter input comes back unchanged, e.g. "123".
     */
    public static String lastFourDigits(String str){
        if(TextUtils.isEmpty(str)){
            str="";
        }else if(str.length()>=4){
            str= str.substring(str.length() - 4);
        }
        return str;
    }


    /**
     * Each call posts a new event to the default EventBus, reaching subscribers registered at that
     * moment.
     */
    public static void postEvent(){
        EventBus.getDefault().post(new YinLianPayEvent());
    }


    /**
     * The trade number is always added; e.g. isOld true with chargeType 3 gives two entries, while
     * isOld false ignores chargeType and leaves one entry.
     */
    public static HashMap<Object, Object> buildTradeParams(boolean isOld,String tradeNo,int chargeType) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(PayConstants.ResultValue.TradeNo.value(), tradeNo);
        if(isOld){
            map.put(PayConstants.ResultValue.ChargeType.value(),chargeType);
        }
        return map;
    }

}
