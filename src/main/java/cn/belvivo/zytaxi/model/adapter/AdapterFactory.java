/*
 * Static factory that hands out the ModelAdapter implementations turning taxi API and order models
 * into UI and common-travel models. Every call builds a new adapter instance, so callers never
 * share an adapter. OrderAdapter gets its VipOrder conversion through createVipOrderAdapter.
 * createDriverMenuAdapter and createDriverMenuOverAdapter have identical input and output list
 * types but return different implementations, so pick by behaviour, not by signature.
 */
package cn.belvivo.zytaxi.model.adapter;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.model.api.TripOverInfo;
import cn.belvivo.zytaxi.model.ui.DriverInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.zytaxi.model.ui.ServiceOrder;

import java.util.List;

public class AdapterFactory {

    public static ModelAdapter<TaxiOrder, ServiceOrder> createOrderAdapter() {
        return new OrderAdapter();
    }

    public static ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> createDriverMenuAdapter() {
        return new DriverMenuAdapter();
    }

    public static ModelAdapter<TripOverInfo, DriverInfo> createDriverOverAdapter() {
        return new DriverOverAdapter();
    }

    public static ModelAdapter<TripOverInfo, BaseOverJourneyFeeDetail> createFeeDetailAdapter() {
        return new FeeDetailAdapter();
    }

    public static ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> createDriverMenuOverAdapter() {
        return new DriverMenuOverAdapter();
    }

    public static ModelAdapter<TaxiOrder, VipOrder> createVipOrderAdapter() {
        return new VipOrderAdapter();
    }

    public static ModelAdapter<String,BaseRateContent> createRateAdapter(){
        return new RateAdapter();
    }
}
