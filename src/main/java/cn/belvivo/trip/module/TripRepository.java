/*
 * Wraps a TripApi service created at construction and exposes its order and trip calls as
 * Observables of BaseEntity results. For trip details it picks the ungrouped or the grouped query
 * by whether an employee id is given.
 */
package cn.belvivo.trip.module;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.trip.TripApi;
import cn.belvivo.trip.dto.TripDto;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

public class TripRepository {

    private final TripApi api;

    public TripRepository() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TripApi.class);
    }

    /**
     * Forwards to the API's deleteOrder call, not a list query, passing the order number and
     * business type unchanged.
     */
    public Observable<BaseEntity<String>> fetchOrderList(String orderNo, String bizType) {
        return api.deleteOrder(orderNo, bizType);
    }

    public Observable<BaseEntity<TripDto>> fetchTripDetail(String type, String employeeId) {
        // A null or empty employee id selects the ungrouped query; otherwise the grouped query
        // also receives the id, and both pass the same fixed first argument and the type.
        if (TextUtils.isEmpty(employeeId)) {
            return api.queryUnStartNannyOrders("20", type);
        } else {
            return this.api.queryUnStartNannyOrdersByGroup("20", type, employeeId);
        }
    }

    public Observable<BaseEntity<TripDto>> fetchTripInfo(String department, String addData, String removeData) {
        return this.api.queryUnionOrder(department, addData, removeData);
    }

    public Observable<BaseEntity<String>> fetchOrderStatus(String orderNo, String bizCode) {
        return this.api.queryOrderStatus(orderNo, bizCode);
    }

    public Observable<BaseEntity<String>> fetchOrderNotice(String requestData) {
        return this.api.getEmployeeInfo(requestData);
    }


}
