/*
 * Static factory methods hand out the partner module's adapters typed only as ModelAdapter with
 * their input and output types, so callers convert API models to page models without naming the
 * concrete adapter classes.
 */
package cn.belvivo.external.model.adapter;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.travel.model.ui.BasePayBillInfo;
import cn.belvivo.external.model.api.ApiBillInfo;
import cn.belvivo.external.model.api.ApiOrder;
import cn.belvivo.external.model.api.ApiOverJourney;
import cn.belvivo.external.model.ui.DriverInfo;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.external.model.ui.DriverMenuInfo;
import cn.belvivo.external.model.ui.OrderInfo;

import java.util.List;

/**
 * The partner module's model adapters; each call returns a new adapter.
 */
public class AdapterFactory {

    public static ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> createDriverMenuAdapter() {
        return new DriverMenuAdapter();
    }

    public static ModelAdapter<ApiOrder, OrderInfo> createOrderAdapter() {
        return new OrderAdapter();
    }

    public static ModelAdapter<ApiBillInfo, BasePayBillInfo> createBillAdapter() {
        return new BillAdapter();
    }

    /**
     * The input and output element types are the same here, so the coupon adapter works on coupon
     * models that are already in the shared UI type rather than on an API type.
     */
    public static ModelAdapter<List<BaseNewCouponInfo>, List<BaseNewCouponInfo>> createCouponAdapter() {
        return new CouponAdapter();
    }

    /**
     * This and createFeeDetailAdapter both take ApiOverJourney, so one finished-order answer can
     * feed both the driver panel model and the fee-detail model.
     */
    public static ModelAdapter<ApiOverJourney, DriverInfo> createDriverAdapter() {
        return new DriverAdapter();
    }

    public static ModelAdapter<ApiOverJourney, BaseOverJourneyFeeDetail> createFeeDetailAdapter() {
        return new FeeDetailAdapter();
    }

    /**
     * Unlike the others, the rate adapter takes raw JSON text rather than a parsed API object.
     */
    public static ModelAdapter<String, BaseRateContent> createRateAdapter() {
        return new RateAdapter();
    }
}
