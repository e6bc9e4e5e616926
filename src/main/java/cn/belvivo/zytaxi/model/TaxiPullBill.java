/*
 * Models a pulled taxi bill as a mutable data holder: the outer object carries the bill detail,
 * the bill itself, check data, driver, car, a coupon package list and tip and group flags. Lombok
 * generates getters and setters for the outer class and for each of its three inner classes. Bill
 * also adds one computed accessor that turns its online payment method string into a numeric
 * third-party pay code.
 */
package cn.belvivo.zytaxi.model;

import cn.belvivo.common.travel.model.BillAdditionalFee;
import cn.belvivo.common.travel.model.BillCheck;
import cn.belvivo.common.travel.model.CouponBoxInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TaxiPullBill {
    public static final int GROUP_TYPE_CARPOOL = 2;//拼车

    public static final String NOT_SHOW_COUPON = "1";

    //优惠券编号使用 "-1" 表示"不使用优惠券"
    public static final String COUPON_NOT_SELECT = "-1";

    private TaxiBillDetail billDetail;
    private Bill bill;
    private BillCheck billCheck;
    private Driver driver;
    private Car car;
    private List<CouponBoxInfo> couponPackageList;
    private int gratuityFlag;
    private String tip;
    private int groupType;

    /**
     * Bill, Driver and Car are inner rather than static nested classes, so code must create them
     * through an existing TaxiPullBill, e.g. pullBill.new Bill().
     */
    @Getter
    @Setter
    public class Bill {
        public static final int MONTH_COUPON = 4;
        private long estimateAmount;
        private long monthCardNo;
        private String costCityCode;
        private String orderNo;
        private int orderStatus;
        private int totalFee;
        private int balanceAmount;
        private int couponDiscount;
        private int monthCardDiscount;
        private int totalDiscount;
        private int onlinePayAmount;
        private int realPayAmount;
        private long couponNo;
        private String companyPay;
        private String unShowCoupon;
        //账单详情更多信息，组装费用明细
        private BillAdditionalFee billAdditionalFee;
        private String autoPaymentTips;
        private int payType;
        //附加费确认标识
        private int additionalFeeConfirmFlag;
        private int billComplaintFlag;
        private int choiceType;
        private String chargeReminder;
        private String groupCancel;
        private String groupNo;
        private String gratuityDesc;//小费提示文案

        /**
         * 个人账户余额是否足够
         */
        private String ownAccEnoughFlag;
        /**
         * 关联账户余额是否足够
         */
        private int intimateAccEnoughFlag;
        /**
         * 关联账户号码
         */
        private String intimateCustomerNo;
        private String availableIntimateCustomers;
        /**
         * 可用关联账户的个数
         */
        private int availableIntimateNum;

        //重新拉取账单的间隔毫秒数
        private String rePullBillMillis;
        private String driverNo;

        private int gratuity;//小费总价

        /**
         * 将在线支付方式映射为第三方支付类型
         *
         * @return ali 返回2，weChat 返回5，garlevel 返回14，否则返回0
         */
        public int getThirdPay() {
            // Needed because switching on a null String throws NullPointerException; an unset
            // method maps to 0 instead.
            if (onlinePayMethod == null) {
                return 0;
            }
            // Matching is exact and case-sensitive: "weChat" gives 5, while "wechat" or "WeChat"
            // fall to the default and give 0.
            switch (onlinePayMethod) {
                case "ali":
                    return 2;
                case "weChat":
                    return 5;
                case "garlevel":
                    return 14;
                default:
                    return 0;
            }
        }

        /**
         * Declared after the method but still given a Lombok getter and setter; setOnlinePayMethod
         * supplies the value getThirdPay reads.
         */
        private String onlinePayMethod;
    }

    @Getter
    @Setter
    public class Driver {
        private String driverNo;
        private String name;
        private String phone;
        private String photo;
        private int receiveOrderStatus;
        private int totalService;
        private double evaluateRate;
    }

    @Getter
    @Setter
    public class Car {
        private String brand;
        private String type;
        private String number;
        private String color;
    }
}
