/*
 * Static factory that returns a new adapter instance on every call. Each adapter converts one API
 * or order model into a UI model through the shared ModelAdapter interface. Callers pick the
 * method that matches their source and target types, then call convert on the result.
 */
package cn.belvivo.zy.model.adapter;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.common.travel.model.ui.BasePayBillInfo;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.zy.model.api.PullBill;
import cn.belvivo.zy.model.api.TripOverInfo;
import cn.belvivo.zy.model.ui.DriverInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.zy.model.ui.ServiceOrder;

import java.util.List;

public class AdapterFactory {

    public static ModelAdapter<PullBill, BasePayBillInfo> createBillAdapter() {
        return new BillAdapter();
    }

    /**
     * The flag passes straight to the menu adapter, which parses popup tips only when it is true
     * and then updates the stored display counts.
     */
    public static ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> createDriverMenuAdapter(boolean isFirstRequest) {
        return new DriverMenuAdapter(isFirstRequest);
    }

     /**
      * The adapter returned here ignores its input and returns null from convert.
      */
     public static ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> createDriverMenuOverAdapter() {
        return new DriverMenuOverAdapter();
    }

    public static ModelAdapter<TripOverInfo, DriverInfo> createDriverOverAdapter() {
        return new DriverOverAdapter();
    }

    public static ModelAdapter<TripOverInfo, BaseOverJourneyFeeDetail> createFeeDetailAdapter() {
        return new FeeDetailAdapter();
    }

    public static ModelAdapter<VipOrder, ServiceOrder> createOrderAdapter() {
        return new OrderAdapter();
    }

    public static ModelAdapter<String, BaseRateContent> createRateAdapter() {
        return new RateAdapter();
    }
}
