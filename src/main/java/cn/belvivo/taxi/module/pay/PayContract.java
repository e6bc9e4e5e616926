package cn.belvivo.taxi.module.pay;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.model.CouponAndMothCard;
import cn.belvivo.taxi.DTO.TaxiOrder;

/**
 * The taxi pay page: what it asks of its presenter (the order, its fee with a coupon, the payment
 * and its result) and what it is told.
 */
public interface PayContract {

    abstract class PayPresenter extends BasePresenter {
        public abstract void loadOrder(String orderNo);

        /** couponId: "0" the backend picks the best coupon, -1 none, else the coupon the user picked. */
        public abstract void calculateFee(String orderNo, String couponId);

        /** payType: 2 Alipay, 5 WeChat, 8 the balance. */
        public abstract void pay(String orderNo, String payType, String couponId);

        /** hasStartedPay: the user paid (or asked), so a status not yet paid is told. */
        public abstract void checkPayStatus(String orderNo, boolean hasStartedPay);
    }

    interface PayView {
        void onOrderLoaded(TaxiOrder order);

        void onRequestFailed(String msg, int requestType);

        void onFeeLoaded(JSONObject fee);

        void onOrderDetailError(String msg, int orderStatus);

        void dismissCouponDialog();

        void onCouponsLoaded(List<CouponAndMothCard> couponList);

        void onCouponsEmpty();

        void onPayBalanceResult(String orderString);

        void startThirdPartyPay(String orderInfo);

        void onOrderFailed(String msg, int orderStatus);

        void refreshOrderStatus();

        void onOrderStatusError(int orderStatus, boolean hasStartedPay);

        void onUpdateFailed(String msg, boolean hasStartedPay);

        void onOrderError(String msg, int code);
    }
}
