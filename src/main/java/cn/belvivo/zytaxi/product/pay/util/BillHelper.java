/*
 * Turns a pulled taxi bill into the display models the payment screen needs and launches the
 * payment UI. buildCouponBox and buildDriverAndCarInfo copy fields from TaxiPullBill into new
 * CouponBox and DriverAndCarInfo objects. formatAdditionalFees joins the nonzero surcharges into
 * one line of text, and buildCustomerFareUrl builds a relative fare page path with query
 * parameters. startPay registers the caller's PayCallback with PayUiManager, fills a UXPayUIParam
 * and opens UXPayUIActivity with it. All methods are static and keep no state between calls.
 */
package cn.belvivo.zytaxi.product.pay.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.payui.PayCallback;
import belvivo.sdk.payui.PayUiManager;
import belvivo.sdk.payui.UXPayUIActivity;
import belvivo.sdk.payui.UXPayUIParam;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.BillAdditionalFee;
import cn.belvivo.common.travel.model.CouponBox;
import cn.belvivo.common.travel.model.CouponBoxInfo;
import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.pay.device.PhonePayStatus;
import cn.belvivo.zytaxi.model.TaxiPullBill;

import java.util.List;

public class BillHelper {

    //抵扣券转换
    public static CouponBox buildCouponBox(TaxiPullBill taxiBill) {
        // Only the first package in the list is used. With a null or empty list the method returns
        // an empty CouponBox whose fields were never set.
        List<CouponBoxInfo> packageList = taxiBill.getCouponPackageList();

        CouponBox couponBox = new CouponBox();

        if (!CollectionUtils.isEmpty(packageList)) {
            CouponBoxInfo boxInfo = packageList.get(0);

            couponBox.setSaleMoney(MoneyFormatUtils.formatYuan(boxInfo.getPayPrice()) + "元");

            String extraInfo = boxInfo.getRemark();
            String amount = MoneyFormatUtils.formatYuan(boxInfo.getAmount()) + "元";
            // The {amount} placeholder is replaced with the formatted amount so that the same text
            // can then be found and highlighted. For example, a remark of 立减{amount} with amount
            // text 5元 becomes 立减5元, and start is 2.
            extraInfo = extraInfo.replace("{amount}", amount);
            // If the remark has no placeholder and does not contain the amount text, start is -1
            // and the text is shown without spans.
            int start = extraInfo.indexOf(amount);

            SpannableString content = new SpannableString(extraInfo);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FA6400"));
            if (start >= 0) {
                // The color and bold spans cover the same range. indexOf finds only the first
                // occurrence, so a repeated amount is highlighted once. With start 2 and amount
                // text 5元 the range runs from 2 to 4.
                content.setSpan(colorSpan, start, start + amount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                content.setSpan(boldSpan, start, start + amount.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            couponBox.setCouponInfo(content);
            couponBox.setCouponBoxInfo(boxInfo.getTitle());
        }

        return couponBox;
    }

    //司机和车辆转换
    public static DriverAndCarInfo buildDriverAndCarInfo(TaxiPullBill taxiBill) {
        // Driver and car are filled independently. When either is missing, its setters are never
        // called and those fields keep their defaults.
        TaxiPullBill.Driver driver = taxiBill.getDriver();
        TaxiPullBill.Car car = taxiBill.getCar();

        DriverAndCarInfo driverAndCarInfo = new DriverAndCarInfo();
        if (driver != null) {
            driverAndCarInfo.setDriverName(driver.getName());
            driverAndCarInfo.setDriverCount(driver.getTotalService());
            driverAndCarInfo.setDriverGrade(driver.getEvaluateRate());
            driverAndCarInfo.setDriverPhoto(driver.getPhoto());
        }

        if (car != null) {
            driverAndCarInfo.setCarBrand(car.getBrand());
            driverAndCarInfo.setCarColor(car.getColor());
            driverAndCarInfo.setCarNumber(car.getNumber());
            driverAndCarInfo.setCarType(car.getType());
        }

        return driverAndCarInfo;
    }

    //附加费描述
    public static String formatAdditionalFees(BillAdditionalFee fees) {
        // The result stays an empty string for null fees, when every fee is 0, or when formatting
        // throws.
        String fs = "";
        if(fees == null){
            return fs;
        }
        try {
            // 先拼到局部变量里，出异常时返回空串
            String text = "";

            // Each nonzero fee adds its label and its yuan amount. A comma and space go only
            // before a part that follows another part, so with only bridge and park fees the
            // result is the bridge part, then ", ", then the park part. Negative values count as
            // nonzero.
            if (fees.getHighSpeedFee() != 0) {
                text+="高速费"+ MoneyFormatUtils.formatYuan(fees.getHighSpeedFee()) + "元";
            }

            if (fees.getBridgeFee() != 0) {
                if(!TextUtils.isEmpty(text)){
                    text+=", ";
                }
                text+="路桥费"+MoneyFormatUtils.formatYuan(fees.getBridgeFee()) + "元";
            }

            if (fees.getParkFee() != 0) {
                if(!TextUtils.isEmpty(text)){
                    text+=", ";
                }
                text+="停车费"+MoneyFormatUtils.formatYuan(fees.getParkFee())+ "元";
            }

            if (fees.getOtherFee() != 0) {
                if(!TextUtils.isEmpty(text)){
                    text+=", ";
                }
                text+="其他费用"+MoneyFormatUtils.formatYuan(fees.getOtherFee())+ "元";
            }

            fs = text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fs;
    }

    public static void startPay(Activity context, String payToken, String billNo, String bizTradeNo, int cityCode, long orderNo, boolean isVipTrade, PayCallback payCallback) {
        // The callback is registered before the activity starts, so the payment UI can report back
        // to it. The user must be logged in, because getUser() is dereferenced without a check.
        PayUiManager.registerCallback(payCallback);

        UXPayUIParam startParam = new UXPayUIParam();
        startParam.setPayToken(payToken);
        startParam.setBillNo(billNo);

        startParam.setUserNo(UserPrefs.getUser().getId());
        startParam.setBaseUrl(EnvHelper.getBaseCap());
        // Trade type 11 marks a VIP trade and 1 marks any other. The caller's cityCode goes into
        // the business line, while the param's own city code comes from the stored location city.
        startParam.setTradeType(isVipTrade ? 11 : 1);
        startParam.setBizLine(cityCode);
        startParam.setTerminalType(1);
        startParam.setUserType("1");
        startParam.setSubPayType(PhonePayStatus.getMySeType());
        startParam.setCityCode(AppSettings.getLocationCityCode());
        startParam.setRechargePhone("");
        startParam.setOrderNo(orderNo + "");
        startParam.setAliPayReturnUrl("cn.belvivo.user.vip://vipapp.example/freesecret");
        startParam.setZhaoShangReturnUrl("cn.belvivo.user.vip://paysdk:9000");
        startParam.setJianSheReturnUrl("comccbpayYOUR_CCB_MERCHANT_ID");
        startParam.setBizTradeNo(bizTradeNo);

        Bundle bundle = new Bundle();
        bundle.putParcelable("key_pay_start_activity_bundle", startParam);

        Intent intent = new Intent(context, UXPayUIActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Passing 0 for both animations turns off the activity transition.
        context.overridePendingTransition(0, 0);
    }

    public static String buildCustomerFareUrl(TaxiPullBill taxiBill, boolean passengerRefuseCharge, int taxiCategory, long orderNo, String cmallOrderNo) {
        String url = "";
        // Group type 2 picks the carpool page path and any other value picks the mobile one. The
        // result is a relative path: group type 1, order 123, category 4, no cmall number and no
        // refusal gives passenger-mobile/customerFare?orderNo=123&biz=4.
        String taxiPath = taxiBill.getGroupType() == 2 ? "passenger-carpool/customerFare" : "passenger-mobile/customerFare";
        url += taxiPath;
        //拼orderNo和biz
        String param = "?orderNo=" + orderNo + "&biz=" + taxiCategory;

        if (!TextUtils.isEmpty(cmallOrderNo)) {
            param = param + "&cmallOrderNo=" + cmallOrderNo;
        }

        //如果乘客不认可扣费，则需要拼接乘客不认可拌费提示，以及预估价格和实际结算价
        if (passengerRefuseCharge) {
            TaxiPullBill.Bill b = taxiBill.getBill();
            String extraContent = "乘客不认可费用，预估费用¥";
            // A null bill still produces the refusal text, but both amounts are left blank after
            // the ¥ signs.
            if (null != b) {
                extraContent += MoneyFormatUtils.formatYuan(b.getEstimateAmount());
            }
            extraContent += "，结算费用¥";
            if (null != b) {
                extraContent += MoneyFormatUtils.formatYuan(b.getRealPayAmount());
            }
            param = param + "&extraContent=" + extraContent;
        }
        url += param;
        return url;
    }
}
