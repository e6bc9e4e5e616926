/*
 * Gives one place to obtain each model adapter, so callers depend on the ModelAdapter interface
 * rather than the concrete classes. Every call builds a new adapter instance, and no adapter is
 * cached or shared between callers.
 */
package cn.belvivo.valet.convert;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.valet.model.api.ApiBillInfo;
import cn.belvivo.valet.model.api.ApiCancelReason;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiRateInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.model.ui.PayBillInfo;

import java.util.List;

public class ModelAdapters {

    public static ModelAdapter<ApiBillInfo, PayBillInfo> getBillInfoAdapter() {
        return new BillInfoAdapter();
    }

    /**
     * The API menu list is already the shared DriverMenu type, so only the UI side differs.
     */
    public static ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> getDriverMenuAdapter() {
        return new DriverMenuAdapter2();
    }

    public static ModelAdapter<ApiOrder, OrderInfo> getOrderAdapter() {
        return new OrderAdapter();
    }

    /**
     * Many rate configs come in and a single content object comes out.
     */
    public static ModelAdapter<List<ApiRateInfo>, BaseRateContent> getRateContentAdapter() {
        return new RateContentAdapter();
    }

    public static ModelAdapter<List<ApiCancelReason>, List<BaseReasonInfo>> getCancelReasonAdapter() {
        return new CancelReasonAdapter2();
    }

}
