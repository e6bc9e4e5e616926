package cn.belvivo.customer.product.home.cfo;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.product.home.cfo.model.CallForOtherConfig;
import cn.belvivo.customer.product.home.predict.PredictAddressHolder;
import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

/**
 * Loads the call-for-other page config (leave-message labels and safeguard icons) for the city of
 * the start address and hands it to the view.
 */
public class CallForOtherPresenter extends BaseLifeCyclePresenter {
    private final CallForOtherView view;
    private final OrderApi api;

    public CallForOtherPresenter(CallForOtherView view) {
        this.view = view;
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    @Override
    public void start() {

    }

    /**
     * The city comes from the start address held for the home pages, else from the current
     * address. A failed request shows no labels and no safeguards.
     */
    public void loadConfig() {
        ApiCall.create(api.queryCallForOtherPage(getCityCode())).bindLifecycle(this).subscribe(new BaseBizSubscriber<CallForOtherConfig>() {
            @Override
            protected void onCCSuccess(CallForOtherConfig config) {
                view.showConfig(config);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.showConfig(null);
            }
        });
    }

    private String getCityCode() {
        PredictAddressInfo predictAddressInfo = PredictAddressHolder.getInstance().getAddressInfo();
        if (predictAddressInfo != null && predictAddressInfo.getAddressInfo() != null) {
            return predictAddressInfo.getAddressInfo().getCityCode();
        }
        AddressInfo current = AppSettings.getCurrentAddress();
        return current != null ? current.getCityCode() : "";
    }
}
