/*
 * Shared constants of the payment module: the channel numbers PayBankUtils and PayUtils dispatch
 * on, map keys, sub type codes, and small enums that carry an int or string through value().
 * getSubChannelType is the one method. It maps a channel number given as a string to a sub channel
 * code, and for one channel it checks whether an app is installed.
 */
package cn.belvivo.pay;

import cn.belvivo.pay.utils.PackageUtils;

public class PayConstants {

    /**
     * Sentinel SE type; getSubChannelType returns null for it instead of passing it on.
     */
    public static final String SETYPE_UNKONW = "setype_unkonw";
    public static final String PARAM_PAY_TYPE = "payType";
    public static final String PARAM_SUB_PAY_TYPE = "subPayType";
    public static final String PARAM_SUB_CHANNEL_TYPE = "subChannelType";

    //华智路由path
    public static final String HUA_ZHI_FREE_SECRET_ROUTE_PATH = "/pay/huazhiFreeSecret";

    // 支付渠道
    public interface PayChannel {
        /**
         * Values must stay distinct, since PayBankUtils picks a branch with == on them and
         * getSubChannelType switches on the same numbers.
         */
        int UNKNOWN = 0;
        int ALIPAY = 1;
        int WECHAT = 2;

        int CMB = 6; // 招商直销
        int CMB_H5 = 7; // 招行H5
        int DY_PAY = 8; // 抖音App支付
        int UNION_PAY = 4; //银联

        int QUICK_PASS = 41; //悦行卡支付
        int MOBILE_PAY = 42; //手机支付

        //余额支付
        int YU_E_PAY = 10002;
        //亲密付
        int INTIMATE_PAY = 10003;

        int CCB = 20; //建行直销
        int JD = 21; //京东收银台
        int ALLIN = 22; //通联收银台
        int ICBC = 24; //工商银行
        int BCM = 27; //交通银行
        int ABC = 31; //农行
        int ECNY = 96; //数字人民币
    }

    /**
     * PayBankUtils compares these codes by string equality and rejects any MOBILE_PAY sub type
     * outside these three.
     */
    public static class SubPayType {
        /*三星pay*/
        public static final String SAMSUNG_PAY = "26";

        /*华为pay*/
        public static final String HUA_WEI_PAY = "24";
        /*小米pay*/
        public static final String XIAO_MI_PAY = "25";
    }

    public enum AllInSubPayType {

        ALIPAY(3),
        WECHAT(10);

        private int value = 0;

        AllInSubPayType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public enum ResultValue {
        TradeNo("tradeNo"),                  //payNo
        ChannelTradeNo("channelTradeNo"),    //cacaopayNo
        ChargeType("chargeType"),            //发起渠道
        SubPayTpye("subPayType"),           //银联子渠道
        FailCode("FailCode"),
        FailMsg("FailMsg")
        ;

        private String value;

        ResultValue(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }
    }

    public static String getSubChannelType(String payType, String seType, boolean wxIntl) {

        // A payType that is null or not a number is caught here and yields null.
        int payTypeInt;
        try {
            payTypeInt = Integer.parseInt(payType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        switch (payTypeInt) {

            case 1:             //支付宝
                return "1";

            case 8://抖音
                return "52";

            case 2:             //微信
                return "6";

            case 4:             //银联
                // UNION_PAY gives "14" only when wxIntl is true. Otherwise it gives an empty
                // string, which differs from the null returned for unknown channels.
                return wxIntl ? "14" : "";

            case 24:            //工行
                return "31";
            case 27:            //交行
                return "35";

            case 31:            //农行
                return "56";
            case 41:            //悦行卡
                return "27";

            case 42:            //云闪付
                // MOBILE_PAY passes the SE type through unchanged, except that SETYPE_UNKONW
                // becomes null; for example, seType "25" returns "25".
                if (PayConstants.SETYPE_UNKONW.equals(seType)) {
                    return null;

                }
                return seType;

            case 6:             //招商
                // CMB depends on the bank app: "20" if it is installed, "19" if not, so the same
                // input can give different answers on different devices.
                boolean installed = PackageUtils.isZhaoShangAppInstall();
                return installed ? "20" : "19";
            case 20://建行
                return "21";
            case 21://京东
                return "29";
        }
        // Channels without a case, such as CMB_H5 (7) or ECNY (96), end here with null.
        return null;
    }

    public static class UP_SE_Pay {

        public static final int SE_INFO_SUCC = 0;  //成功

        public static final int SE_INFO_PARAM_ERROR = 1;  //传入参数异常， 获取失败
    }

    public enum From {
        RECHARGE(1),
        PAY(2),
        PRE_PAY(5);
        private int value = 0;

        From(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public enum UserType {
        PASSENGER(1),
        DRIVER(2),
        COMPAMY(3);

        private int value = 0;

        UserType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public enum BizLine {
        VIP(1),
        TAXI(2),
        GREEN(3),
        AIDE(5),
        CHARGE_PILES(6);

        private int value = 0;

        BizLine(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }
}
