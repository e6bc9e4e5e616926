/*
 * Static helpers that turn a pulled bill (PullBill) and order data into display and launch inputs
 * for the trip bill screens: a coupon package with a highlighted amount, a driver-and-car summary,
 * a one-line extra-fee text and fare-rule page paths. They also build and open a security dialog
 * from order info, and fill a payment parameter object before handing it to PayUiLauncher. The
 * methods share no state and need no call order. Each reads only its arguments plus global
 * settings such as the current user and the location city.
 */
package cn.belvivo.common.bill.util;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.highlight.HighlightFormatter;
import belvivo.sdk.payui.PayResultCallback;
import belvivo.sdk.payui.PayUiLauncher;
import belvivo.sdk.payui.UXPayUIExtParam;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.travel.model.BillAdditionalFee;
import cn.belvivo.common.travel.model.CouponBox;
import cn.belvivo.common.travel.model.CouponBoxInfo;
import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.model.PullBill;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.pay.device.PhonePayStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BillUtils {
    /**
     * 构建红包对象
     */
    public static CouponBox buildCouponBox(PullBill bill) {
        // Only the first package in the list is used. Any exception while building, such as a null
        // remark, is printed and makes the result null rather than a partly filled box. An empty
        // or null list instead gives an empty, non-null CouponBox.
        try {
            List<CouponBoxInfo> couponPackageList = bill.getCouponPackageList();
            CouponBox packageInfo = new CouponBox();
            if (!CollectionUtils.isEmpty(couponPackageList)) {
                CouponBoxInfo couponBoxInfo = couponPackageList.get(0);
                packageInfo.setSaleMoney(MoneyFormatUtils.formatYuan(couponBoxInfo.getPayPrice()));

                String text = couponBoxInfo.getRemark();
                String amount = MoneyFormatUtils.formatYuan(couponBoxInfo.getAmount());
                // The {amount} placeholder becomes the token #{amount} with spacing and the yuan
                // unit. For example, remark "save{amount}" becomes "save #{amount} 元", and the
                // token is then keyed in highlightData below.
                text = text.replace("{amount}", " #{amount} 元");
                //给金额上色
                JSONObject highlightData = new JSONObject();
                JSONObject textHighlightInfo = new JSONObject();
                textHighlightInfo.put("color", "#FA6400");
                textHighlightInfo.put("fontFamily", "caocao_number");
                textHighlightInfo.put("fontSize", "18px");
                textHighlightInfo.put("text", amount);
                textHighlightInfo.put("verticalOffsetOfAndroid", "-1px");

                // The key matches the token inserted into the text above exactly, including the #,
                // and pairs it with the formatted amount and its style for buildHighlightText.
                highlightData.put("#{amount}", textHighlightInfo);
                packageInfo.setCouponInfo(HighlightFormatter.buildHighlightText(CommonUtil.getContext(), highlightData, text));

                packageInfo.setCouponBoxInfo(couponBoxInfo.getTitle());
                packageInfo.setCouponItems(couponBoxInfo.getPackages());
                packageInfo.setMaxAmountDoc(couponBoxInfo.getMaxAmountDoc());
            }
            return packageInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies the driver, the car and the order number into a fresh DriverAndCarInfo. The bill
     * argument itself must not be null, but a null driver, car or inner bill only leaves the
     * matching fields unset.
     */
    public static DriverAndCarInfo buildDriverAndCarInfo(PullBill bill) {
        PullBill.Driver driver = bill.getDriver();
        PullBill.Car car = bill.getCar();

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

        if (bill.getBill() != null) {
            driverAndCarInfo.setOrderNo(bill.getBill().getOrderNo());
        }

        return driverAndCarInfo;
    }

    /**
     * 格式化附加费便于展示
     */
    public static String formatAdditionalFee(BillAdditionalFee additionalFee) {
        if (additionalFee == null) {
            return "";
        }
        String fee = "";

        // Each nonzero fee adds a part made of a label, the formatted yuan amount and 元, and ", "
        // is put in front only when text already exists, so the result never starts with a
        // separator. For example, a zero highway fee with nonzero bridge and park fees gives
        // "路桥费…元, 停车费…元". If all four fees are zero, the result is an empty string.
        try {
            // 拼接完成后才赋值给结果，出错时返回空串
            String feeText = "";

            //高速费
            if (additionalFee.getHighSpeedFee() != 0) {
                feeText += "高速费" + MoneyFormatUtils.formatYuan(additionalFee.getHighSpeedFee()) + "元";
            }

            //路桥费
            if (additionalFee.getBridgeFee() != 0) {
                if (!TextUtils.isEmpty(feeText)) {
                    feeText += ", ";
                }
                feeText += "路桥费" + MoneyFormatUtils.formatYuan(additionalFee.getBridgeFee()) + "元";
            }

            //停车费
            if (additionalFee.getParkFee() != 0) {
                if (!TextUtils.isEmpty(feeText)) {
                    feeText += ", ";
                }
                feeText += "停车费" + MoneyFormatUtils.formatYuan(additionalFee.getParkFee()) + "元";
            }

            //其他费用
            if (additionalFee.getOtherFee() != 0) {
                if (!TextUtils.isEmpty(feeText)) {
                    feeText += ", ";
                }
                feeText += "其他费用" + MoneyFormatUtils.formatYuan(additionalFee.getOtherFee()) + "元";
            }

            fee = feeText;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fee;
    }

    /**
     * Builds a relative path plus query for the fare-rule page: group type 2 picks the carpool
     * path, and any other value picks the special-car path. The orderTag argument is sent under
     * the key tyingType. For example, group type 1, orderNo 123, secretNo 5, an empty cmallOrderNo
     * and orderTag "7" give "passenger-special/customerFare?orderNo=123&biz=5&tyingType=7".
     */
    public static String buildCustomerFareUrl(PullBill pullBill, boolean showExtraPriceInfo,
                                              int secretNo, long orderNo, String cmallOrderNo, String orderTag) {
        // 计价规则
        String path = (pullBill.getGroupType() == 2 ? "passenger-carpool/customerFare" : "passenger-special/customerFare");
        String query = "?orderNo=" + orderNo + "&biz=" + secretNo;
        if (!TextUtils.isEmpty(cmallOrderNo)) {
            query = query + "&cmallOrderNo=" + cmallOrderNo;
        }
        if (!TextUtils.isEmpty(orderTag)) {
            query += "&tyingType=" + orderTag;
        }

        // 针是否对展示结算和预估费用不一致的情况
        if (showExtraPriceInfo) {
            final PullBill.Bill billInfo = pullBill.getBill();
            // When the inner bill is null, the text is still appended, but both amounts after the
            // ¥ signs are left blank.
            String extraContent = "乘客不认可费用，预估费用¥" + (billInfo != null ? MoneyFormatUtils.formatYuan(billInfo.getEstimateAmount()) : "")
                    + "，结算费用¥" + (billInfo != null ? MoneyFormatUtils.formatYuan(billInfo.getRealPayAmount()) : "");
            query += "&extraContent=" + extraContent;
        }

        return path + query;
    }

    /**
     * Works the same as buildCustomerFareUrl, except that it always sends orderTag=11 and takes no
     * tag argument, so no tyingType parameter is ever added.
     */
    public static String buildCustomerFareUrlWithTag(PullBill pullBill, boolean showExtraPriceInfo,
                                              int secretNo, long orderNo, String cmallOrderNo) {
        // 计价规则
        String path = (pullBill.getGroupType() == 2 ? "passenger-carpool/customerFare" : "passenger-special/customerFare");
        String query = "?orderNo=" + orderNo + "&biz=" + secretNo + "&orderTag=11";
        if (!TextUtils.isEmpty(cmallOrderNo)) {
            query = query + "&cmallOrderNo=" + cmallOrderNo;
        }

        // 针是否对展示结算和预估费用不一致的情况
        if (showExtraPriceInfo) {
            final PullBill.Bill billInfo = pullBill.getBill();
            String extraContent = "乘客不认可费用，预估费用¥" + (billInfo != null ? MoneyFormatUtils.formatYuan(billInfo.getEstimateAmount()) : "")
                    + "，结算费用¥" + (billInfo != null ? MoneyFormatUtils.formatYuan(billInfo.getRealPayAmount()) : "");
            query += "&extraContent=" + extraContent;
        }

        return path + query;
    }

    /**
     * 展示安全弹窗
     */
    public static void showSecurityDialog(BaseOrderInfo baseOrderInfo, int bizNo, String orderNo, int orderType, Activity activity, SecurityDialogFactory.DialogCreateListener dialogCreateListener) {
        // With no order info nothing happens. With order info but no driver info, the dialog still
        // opens with empty car and driver text.
        if (baseOrderInfo == null) {
            return;
        }

        String carInfo = "";
        String driverInfo = "";
        BaseDriverInfo baseDriverInfo = baseOrderInfo.getDriverInfo();
        if (baseDriverInfo != null) {
            // The color is followed by the separator "•" only when it is non-empty; brand and type
            // are appended directly with no separator, and a null brand or type would be appended
            // as the text "null".
            carInfo = baseDriverInfo.getCarColor();
            if (!TextUtils.isEmpty(carInfo)) {
                carInfo += "•";
            } else {
                carInfo = "";
            }
            carInfo += baseDriverInfo.getCarBrand();

            carInfo += baseDriverInfo.getCarType();

            // The driver text is the name, a space and then the plate number, so name "N" and
            // plate "P" give "N P".
            driverInfo += baseDriverInfo.getDriverName();
            driverInfo += " ";
            driverInfo += baseDriverInfo.getCarNumber();
        }

        // bizNo, orderType and the real order status are turned into strings by concatenation
        // before being set. The built factory is then given the activity and dialogCreateListener
        // through makeSecurityDialogAsyn.
        new SecurityDialogFactory.Builder()
                .setUType("1")
                .setBizNo("" + bizNo)
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .setOrderNo(orderNo)
                .setOrderType("" + orderType)
                .setOrderStatus(""+ baseOrderInfo.getRealOrderStatus())
                .setCarInfo(carInfo)            //车辆信息
                .setDriverInfo(driverInfo)      //司机信息
                .setServiceOptions(31)
                .setBottomOptions(3)
                .setSecurityBizType(SecurityBizType.DA_CHE)
                .create()
                .makeSecurityDialogAsyn(activity, dialogCreateListener);
    }

    /**
     * Fills a UXPayUIParam from the arguments and from global state: the current user's id, the
     * environment base URL, the phone pay type and the location city. It then opens the payment
     * UI, and payListener receives the result. UserPrefs.getUser() must return a user here,
     * because its id is read directly.
     */
    public static void startPay(Activity activity, String payToken, String billNo, String bizTradeNo, int bizLine, long orderNo,
                                boolean isLifeOrder,
                                boolean balancePayInFront,
                                boolean balancePaySelected,
                                boolean balanceEnough,
                                String useBalance,
                                PullBill.CashbackDetail cashbackDetail,
                                PayResultCallback payListener) {
        UXPayUIParam uxPayUIParam = new UXPayUIParam();
        uxPayUIParam.setPayToken(payToken);
        uxPayUIParam.setBillNo(billNo);
        uxPayUIParam.setUserNo(UserPrefs.getUser().getId());
        uxPayUIParam.setBaseUrl(EnvHelper.getBaseCap());
        int tradeType = isLifeOrder ? 11 : 1;
        uxPayUIParam.setTradeType(tradeType);
        uxPayUIParam.setBizLine(bizLine);
        uxPayUIParam.setTerminalType(1);
        uxPayUIParam.setUserType("1");
        uxPayUIParam.setSubPayType(PhonePayStatus.getMySeType());
        uxPayUIParam.setCityCode(AppSettings.getLocationCityCode());
        uxPayUIParam.setRechargePhone("");
        uxPayUIParam.setOrderNo(orderNo + "");
        uxPayUIParam.setAliPayReturnUrl("com.example.user.vip://app.example/freesecret");
        uxPayUIParam.setZhaoShangReturnUrl("com.example.user.vip://paysdk:9000");
        uxPayUIParam.setJianSheReturnUrl("comccbpayYOUR_MERCHANT_IDexampleuserpay");
        uxPayUIParam.setBizTradeNo(bizTradeNo);
        uxPayUIParam.setBalancePayInFront(balancePayInFront);
        uxPayUIParam.setBalancePaySelected(balancePaySelected);
        uxPayUIParam.setBalanceEnough(balanceEnough);
        uxPayUIParam.setUseBalance(useBalance);

        // The extension label is built only when a cashback title exists. Otherwise extParam stays
        // null and the payment UI is launched without it. The placeholder JSON is parsed into the
        // highlight data for the title, and the track event fires only in this branch.
        UXPayUIExtParam extParam = null;
        if (cashbackDetail != null && !TextUtils.isEmpty(cashbackDetail.getCashbackTitle())) {
            JSONObject dataObject = JSON.parseObject(cashbackDetail.getCashbackPlaceHolder());
            extParam = new UXPayUIExtParam();
            extParam.setLabelContent(HighlightFormatter.buildHighlightText(CommonUtil.getContext(), dataObject, cashbackDetail.getCashbackTitle()));
            extParam.setLabelDrawableRes(R.drawable.common_travel_bg_text_bth_vip);

            // 数据上报
            TrackUtil2.trackEvent("F1007053", null);
        }

        PayUiLauncher.startPayUi(activity, uxPayUIParam,
                extParam,
                payListener);
    }
}
