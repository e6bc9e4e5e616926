package cn.belvivo.cccx_rent.api;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import cn.belvivo.cccx_rent.dto.OrderCarListDto;
import cn.belvivo.cccx_rent.dto.RentViolationListDto;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.dto.UserCardAuthDto;

/**
 * The rental's calls as its pages make them: each answers an {@link ApiCall} the page subscribes
 * to (with a ResultCallback of the answer's type).
 */
public final class AuthInfoApi {
    private AuthInfoApi() {
    }

    /** The signed-in user's identity and driving licence checks for the rental. */
    public static ApiCall<BaseEntity<UserAuthInfoDto>> queryUserAuthInfo(String relationCode) {
        return ApiCall.call(RentApi.service().queryUserAuthInfo(relationCode));
    }

    /** The identity and licence checks of the user, or of the co-driver with the relation code. */
    public static ApiCall<BaseEntity<UserAuthInfoDto>> getUserAuthInfo(String relationCode) {
        return ApiCall.call(RentApi.service().queryUserAuthInfo(relationCode));
    }

    /**
     * Submits a person's identity for the check: the certificate's number and type (1 identity
     * card), its pictures' file ids (none when checked by name and number), the name, the way it is
     * checked (2 by name and number) and, for a co-driver, the phone.
     */
    public static ApiCall<BaseEntity<UserCardAuthDto>> submitCardAuth(String relationCode, String certNo, int certType,
                                                                      String frontFileId, String backFileId, String name,
                                                                      int authType, String relationPhone) {
        return ApiCall.call(RentApi.service().submitCardAuth(relationCode, certNo, certType, frontFileId, backFileId,
                name, authType, relationPhone));
    }

    /** The car list: the models near the place for the rental's time, with their stores and prices. */
    public static ApiCall<BaseEntity<OrderCarListDto>> queryOrderCarList(String cityCode, long rentStartTime, long rentEndTime,
                                                                        double lat, double lng, String address, Integer pickType,
                                                                        int sortType, int serviceType) {
        return ApiCall.call(RentApi.service().queryOrderCarList(cityCode, rentStartTime, rentEndTime, lat, lng, address,
                pickType, sortType, serviceType));
    }

    /** A page of the user's traffic violations during rentals. */
    public static ApiCall<BaseEntity<RentViolationListDto>> getViolationList(int pageNo, int pageSize) {
        return ApiCall.call(RentApi.service().getViolationList(pageNo, pageSize));
    }

    /** The order's cost for the car model at the store and the rental's time, with the coupon and special offer picked. */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.CostEstimateDTO>> costEstimate(String cityCode, String carModelCode,
            String storeCode, int pickType, long rentStartTime, long rentEndTime, String couponId, String ruleCode) {
        return ApiCall.call(RentApi.service().costEstimate(cityCode, carModelCode, storeCode, pickType, rentStartTime,
                rentEndTime, couponId, ruleCode));
    }

    /** Orders the car for the user relation, with the safeguard items picked and the amount the page showed (fen). */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.OrderPayBillTto>> submitOrder(String cityCode, String carModelCode,
            String storeCode, int pickType, long rentStartTime, long rentEndTime, String couponId, String ruleCode,
            String relationCode, String productItems, long amount) {
        return ApiCall.call(RentApi.service().submitOrder(cityCode, carModelCode, storeCode, pickType, rentStartTime,
                rentEndTime, couponId, ruleCode, relationCode, productItems, amount));
    }

    /** The user's coupons usable for the order. */
    public static ApiCall<BaseEntity<java.util.List<cn.belvivo.cccx_rent.dto.CouponInfoBean>>> queryOrderCoupons(String cityCode,
            String carModelCode, String storeCode, long rentStartTime, long rentEndTime, long amount) {
        return ApiCall.call(RentApi.service().queryOrderCoupons(cityCode, carModelCode, storeCode, rentStartTime,
                rentEndTime, amount));
    }

    /** The user's order with the code: its car, store, times, fees, deposits and state. */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.OrderDetailDTO>> getOrderDetail(String orderCode) {
        return ApiCall.call(RentApi.service().getOrderDetail(orderCode));
    }

    /** The identity and licence checks of the user (no relation code) or of the co-driver, as the status page shows them. */
    public static ApiCall<BaseEntity<UserAuthInfoDto>> fetchAuthInfo(String relationCode) {
        return ApiCall.call(RentApi.service().queryUserAuthInfo(relationCode));
    }

    /** A page (pageNo from 1, pageSize rows) of the user's bills with the pay status (1 to pay, 2 paid). */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.PaymentListDto>> getPaymentList(int pageNo, int pageSize, int payStatus) {
        return ApiCall.call(RentApi.service().getPaymentList(pageNo, pageSize, payStatus));
    }

    /**
     * Pays the order's bill of the bill type (4 and 5 damage, 6 violation): the cashier's bill and
     * token, or a bill of nothing to pay settled at once.
     */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.OrderPayBillTto>> payBill(String billCode, String orderCode, int billType) {
        return ApiCall.call(RentApi.service().payBill(billCode, orderCode, billType));
    }

    /**
     * Settles a returned car's order: the settle type (1 the user pays more, 2 the user gets some back)
     * and its amount (fen) as the order's return task gives them; settled at once, or the cashier's bill
     * and token for the amount to pay.
     */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.OrderSettleDto>> settle(int settleType, long amount, String orderCode) {
        return ApiCall.call(RentApi.service().settle(settleType, amount, orderCode));
    }

    /** A violation of the user's rental order: the violation, its handling, the order and the claim's photos. */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.RentViolationDetailDto>> getViolationDetail(String orderCode,
            String violationDetailCode) {
        return ApiCall.call(RentApi.service().getViolationDetail(orderCode, violationDetailCode));
    }

    /** The papers of the rented car the user downloads to see to a violation. */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.ViolationDataDto>> getViolationData(String carCode) {
        return ApiCall.call(RentApi.service().getViolationData(carCode));
    }

    /** Sends the claim's photos (their file ids, comma separated) for the violation. */
    public static ApiCall<BaseEntity<Object>> uploadClaims(String orderCode, String violationDetailCode, String claimsCodes) {
        return ApiCall.call(RentApi.service().uploadClaims(orderCode, violationDetailCode, claimsCodes));
    }

    /** The payment detail of a violation bill of the order: the bill and the violations it pays for. */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.RentViolationOrderDTO>> getViolationOrder(String orderCode, String billCode) {
        return ApiCall.call(RentApi.service().getViolationOrder(orderCode, billCode));
    }

    /** The payment detail of a damage bill of the order: the bill, its fee items and the accident. */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.RentDamageOrderDTO>> getDamageOrder(String orderCode, String billCode) {
        return ApiCall.call(RentApi.service().getDamageOrder(orderCode, billCode));
    }

    /**
     * The bill of a reserved order to pay (bill type 1 the prepaid rent, 2 the deposits): the cashier's
     * bill and token, or a bill of nothing to pay settled at once.
     */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.OrderPayBillTto>> queryPayBill(String billCode, String orderCode, int billType) {
        return ApiCall.call(RentApi.service().queryPayBill(billCode, orderCode, billType));
    }

    /** What cancelling the reserved order costs now (the late fee in fen and its words). */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.CancelFeeDTO>> queryCancelFee(String orderCode) {
        return ApiCall.call(RentApi.service().queryCancelFee(orderCode));
    }

    /** Cancels the reserved order with the reason's id and the user's words (for the last reason). */
    public static ApiCall<BaseEntity<Object>> cancelOrder(String orderCode, String cancelReason, String remark) {
        return ApiCall.call(RentApi.service().cancelOrder(orderCode, cancelReason, remark));
    }

    /** What returning the car in use at the later time costs: the new time, to pay or not, the charges. */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.DelayReturnDTO>> delayReturn(String orderCode, long delayReturnTime) {
        return ApiCall.call(RentApi.service().delayReturn(orderCode, delayReturnTime));
    }

    /**
     * The later return confirmed (form: delayReturnTime, orderCode, productChargeItemJson, orderEventCode): the
     * cashier's bill and token of its charges, or none to pay and the order changed at once.
     */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.OrderPayBillTto>> submitDelay(java.util.Map<String, String> params) {
        return ApiCall.call(RentApi.service().submitDelay(params));
    }

    /** The car in use returned at the earlier time: the order's return time changes. */
    public static ApiCall<BaseEntity<Object>> advanceReturn(String orderCode, long advanceReturnTime) {
        return ApiCall.call(RentApi.service().advanceReturn(orderCode, advanceReturnTime));
    }

    // The address search's history

    /** The places the user picked before in the city, latest first. */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.ListUserSearchPoiDto>> listUserSearchPoi(String cityCode) {
        return ApiCall.call(RentApi.service().listUserSearchPoi(cityCode));
    }

    /** Keeps a place the user picked in the city's search history. */
    public static ApiCall<BaseEntity<Boolean>> saveAddress(String cityCode, String cityName, String poiName, String address,
                                                          double lat, double lng) {
        return ApiCall.call(RentApi.service().saveAddress(cityCode, cityName, poiName, address, lat, lng));
    }

    // The car brought to the user's door

    /** Where the car of the order's door delivery (its work flow) is now. */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.CurrentPositionDTO>> queryCurrentPosition(String orderCode,
                                                                                                       String workFlowCode) {
        return ApiCall.call(RentApi.service().queryCurrentPosition(orderCode, workFlowCode));
    }

    /** The car model's daily prices at the store around the rental's time (the price calendar). */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.ListDailyfeesDto>> listDailyfees(
            cn.belvivo.cccx_rent.pages.circle.calendar.PriceCalendarRequest request) {
        return ApiCall.call(RentApi.service().listDailyfees(request.getOrderCity(), request.getCarModelCode(),
                request.getEstimatePickStoreCode(), request.getPickCarType(), request.getEstimatePickTime(),
                request.getEstimateReturnTime(), request.getPickLat(), request.getPickLng(), request.getPickAddress(),
                request.getProductType(), request.getLeaseTermFees()));
    }

    /** A page of the city's car models for a test drive ("1" the hot ones, "2" all). */
    public static ApiCall<BaseEntity<cn.belvivo.cccx_rent.dto.CarModelListDTO>> queryCarModelList(int pageSize, int pageNo,
            String cityCode, String queryType) {
        return ApiCall.call(RentApi.service().queryCarModelList(pageSize, pageNo, cityCode, queryType));
    }

    /** The store picker's stores near the place (with a car model: those that rent it for the time). */
    public static ApiCall<BaseEntity<java.util.List<cn.belvivo.cccx_rent.dto.StoreDTO>>> queryStoreList(String cityCode,
            double lat, double lng, String carModelCode, long estimatePickTime, long estimateReturnTime) {
        return ApiCall.call(RentApi.service().queryStoreList(cityCode, lat, lng, carModelCode, estimatePickTime,
                estimateReturnTime));
    }
}
