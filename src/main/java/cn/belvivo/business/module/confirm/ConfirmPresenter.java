package cn.belvivo.business.module.confirm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.request.CallBean;
import cn.belvivo.business.dto.response.CallCarDTO;
import cn.belvivo.business.dto.response.Drivers;
import cn.belvivo.business.dto.response.EstimatePrice;
import cn.belvivo.business.dto.response.EstimatePriceList;
import cn.belvivo.business.dto.response.ServiceType;
import cn.belvivo.business.module.remark.RemarkPresenter;
import cn.belvivo.common.mvp.BasePresenter;
import rx.Subscription;

/**
 * Presenter of the confirm page: the car types of the start's city, the prices of the route for
 * them (asked once the types are known), the warning over a type's price, whether a car of the
 * type is free now, the use time's check and the call.
 */
public class ConfirmPresenter extends BasePresenter {

    private final ConfirmContract.View2 view;
    private final BusinessApi api = BusinessApis.get();
    private CallBean callBean;
    /** A route whose prices were asked before the page had its car types: {minutes, km}, and the page's list. */
    private float[] pendingRoute;
    private List<ServiceType> pendingTypes;
    private Subscription estimateRequest;
    private ArrayList<EstimatePrice> estimatePrices;

    public ConfirmPresenter(ConfirmContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void bindParams(CallBean callBean) {
        this.callBean = callBean;
    }

    /** A city the official cars don't serve gives the page null. */
    public void requestServiceTypesByCity(final String cityCode, double lat, double lng) {
        ApiCall.call(api.queryServiceTypes(cityCode, lat, lng)).bind(this).subscribe(new BizSubscriber<List<ServiceType>>(false) {
            @Override
            protected void onCCSuccess(List<ServiceType> types) {
                view.onServiceTypesLoaded(types == null ? null : new ArrayList<>(types), cityCode);
                if (pendingRoute != null) {
                    float[] route = pendingRoute;
                    pendingRoute = null;
                    requestEstimate((int) route[0], route[1], pendingTypes);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onServiceTypesLoaded(null, cityCode);
            }
        });
    }

    /**
     * The prices of the page's car types (those its situation allows) for the route; asked once the page
     * has its types when it has none yet (the page fills its list in place).
     */
    public void requestEstimate(int estimateTime, float estimateKm, List<ServiceType> types) {
        if (types == null || types.isEmpty()) {
            pendingRoute = new float[]{estimateTime, estimateKm};
            pendingTypes = types;
            return;
        }
        StringBuilder typeNos = new StringBuilder();
        for (ServiceType type : types) {
            typeNos.append(typeNos.length() == 0 ? "" : ",").append(type.getTypeNo());
        }
        cancel();
        String cityCode = callBean == null || callBean.startLocation == null ? null : callBean.startLocation.getCityCode();
        estimateRequest = ApiCall.call(api.estimatePrice(cityCode, typeNos.toString(), estimateTime, estimateKm)).bind(this)
                .subscribe(new BizSubscriber<EstimatePriceList>(false) {
                    @Override
                    protected void onCCSuccess(EstimatePriceList list) {
                        if (list == null || list.getEstimatePriceList() == null || list.getEstimatePriceList().isEmpty()) {
                            view.hideLoading();
                            return;
                        }
                        estimatePrices = list.getEstimatePriceList();
                        view.onEstimatePricesLoaded(estimatePrices);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.hideLoading();
                    }
                });
    }

    public void clearEstimate() {
        estimatePrices = null;
    }

    /** Drops the price request under way. */
    public void cancel() {
        if (estimateRequest != null) {
            estimateRequest.unsubscribe();
            estimateRequest = null;
        }
    }

    /** The warning over the chosen type's price: shown when there is one, else the call is possible. */
    public void fetchDetail(CallBean params) {
        Map<String, String> form = new HashMap<>();
        form.put("serviceType", String.valueOf(params.serviceType));
        form.put("orderType", String.valueOf(params.orderType));
        if (params.startLocation != null) {
            form.put("cityCode", params.startLocation.getCityCode());
            form.put("lat", String.valueOf(params.startLocation.getLat()));
            form.put("lng", String.valueOf(params.startLocation.getLng()));
        }
        ApiCall.call(api.queryEstimateDetail(form)).bind(this).subscribe(new BizSubscriber<JSONObject>(false) {
            @Override
            protected void onCCSuccess(JSONObject detail) {
                String topWarn = detail == null ? null : detail.getString("topWarn");
                view.hideSecondTips();
                if (!TextUtils.isEmpty(topWarn)) {
                    view.showSecondTips(topWarn);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.hideLoading();
            }
        });
    }

    /** A call now: when no car of the type is free near the start, the page offers to book one. */
    public void requestPrice(double lat, double lng, String serviceType, String cityCode) {
        ApiCall.call(api.queryNearDrivers(lat, lng, cityCode, serviceType)).bind(this).subscribe(new BizSubscriber<Drivers>(false) {
            @Override
            protected void onCCSuccess(Drivers drivers) {
                if (drivers == null || drivers.getNearByDriverVOs() == null || drivers.getNearByDriverVOs().length == 0) {
                    view.showNoCarDialog();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
            }
        });
    }

    public void requestPriceByServiceType(double lat, double lng, int serviceType, String cityCode) {
        requestPrice(lat, lng, String.valueOf(serviceType), cityCode);
    }

    /** A time the rule refuses is told with the rule's hours. */
    public void requestSubmitTime(int ruleId, long millisTime) {
        ApiCall.call(api.checkUseTime(ruleId, millisTime)).bind(this).subscribe(new BizSubscriber<String>(false) {
            @Override
            protected void onCCSuccess(String result) {
            }

            @Override
            protected void onFailed(int code, String message) {
                ToastUtil.error(message);
            }
        });
    }

    /**
     * Calls the car (the remark page's call); priceConfirmed: the user agreed to a price above what
     * the company covers. A required remark left out opens the remark page.
     */
    public void submit(CallBean params, boolean priceConfirmed) {
        ApiCall.call(api.callCar(RemarkPresenter.params(params, priceConfirmed))).bind(this).subscribe(new BizSubscriber<CallCarDTO>(false) {
            @Override
            protected void onCCSuccess(CallCarDTO callCarDTO) {
                view.stopLoading();
                view.openWaitResponse(callCarDTO);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.stopLoading();
                if (code == RemarkPresenter.PRICE_ABOVE_COVER) {
                    view.showNoMoneyDialog();
                } else if (code == RemarkPresenter.COMMENT_NEEDED) {
                    view.openRemark();
                } else {
                    ToastUtil.error(message);
                }
            }
        });
    }
}
