/*
 * Turns the trip page's requests into backend calls through TaxiApi and hands each result back to
 * the view. Every method starts one call, binds it to this presenter and subscribes a
 * BizSubscriber, whose success and failure callbacks decide what the view hears. The presenter
 * keeps no state besides the view and the API service built once in the constructor, so the calls
 * do not depend on each other and start does nothing.
 */
package cn.belvivo.taxi.module.travel;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.taxi.DTO.ShareTaxiOrderInfo;
import cn.belvivo.taxi.DTO.TaxiOrder;
import cn.belvivo.taxi.api.TaxiApi;

/**
 * The taxi trip page's presenter: the order, its status once the trip ended or was paid, where the
 * driver is, what to share, and the cancel before the trip starts.
 */
public class TravelPresenterImpl extends TravelContract.TravelPresenter {

    private final TravelContract.TravelView view;
    private final TaxiApi api;

    public TravelPresenterImpl(TravelContract.TravelView view) {
        this.view = view;
        // The service is built against the base address EnvHelper gives when the presenter is
        // created.
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TaxiApi.class);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadOrder(String orderNo, int type) {
        // The type argument is not used; the order detail is fetched by order number alone, and a
        // failure passes both the message and the code to the view.
        ApiCall.call(api.queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<TaxiOrder>() {
            @Override
            protected void onCCSuccess(TaxiOrder order) {
                view.onOrderLoaded(order);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onLoadFailed(message, code);
            }
        });
    }

    @Override
    public void queryOrderStatus(String orderNo, boolean isRead) {
        // Reuses the order detail query but passes on only a JSON object with orderNo and
        // orderStatus, so the view gets the same shape as a status message; isRead is handed
        // through unchanged.
        ApiCall.call(api.queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<TaxiOrder>() {
            @Override
            protected void onCCSuccess(TaxiOrder order) {
                JSONObject content = new JSONObject();
                content.put("orderNo", order.getOrderNo());
                content.put("orderStatus", order.getOrderStatus());
                view.onOrderStatusPush(content, isRead);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showErrorMessage(message);
            }
        });
    }

    @Override
    public void queryDriverLocation(String driverNo) {
        // There is no onFailed override, so a failed lookup is left to BizSubscriber's own
        // handling, and a null body leaves the driver's marker where it was.
        ApiCall.call(api.queryDriverLocation(driverNo)).bind(this).subscribe(new BizSubscriber<JSONObject>() {
            @Override
            protected void onCCSuccess(JSONObject location) {
                if (location != null) view.updateDriverLocation(location);
            }
        });
    }

    @Override
    public void loadShareInfo(String orderNo, int from) {
        ApiCall.call(api.queryShareInfo(orderNo)).bind(this).subscribe(new BizSubscriber<ShareTaxiOrderInfo>() {
            @Override
            protected void onCCSuccess(ShareTaxiOrderInfo info) {
                if (info != null) view.onShareInfoLoaded(info, from);
            }

            @Override
            protected void onFailed(int code, String message) {
                // Only a request made with from == 1 shows the error; requests from any other
                // source fail silently.
                if (from == 1) view.showErrorMessage(message);
            }
        });
    }

    @Override
    public void cancelOrder(String orderNo, String cancelType) {
        // The returned string is ignored; any success tells the view the order is closed.
        ApiCall.call(api.cancelOrder(orderNo, cancelType)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                view.onOrderClosed();
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showErrorMessage(message);
            }
        });
    }
}
