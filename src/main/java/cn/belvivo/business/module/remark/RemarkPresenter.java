package cn.belvivo.business.module.remark;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.Map;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.request.CallBean;
import cn.belvivo.business.dto.response.CallCarDTO;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * Presenter of the remark page: calls the car with the remarks. The backend may ask first for the
 * company's remark (the page shows it) or for the user's word on a price above what the company
 * covers (the page asks, and calls again with it).
 */
public class RemarkPresenter extends BasePresenter {

    /** The company's remark is required and was left empty. */
    public static final int COMMENT_NEEDED = 200044;
    /** The price is above what the company covers: the user must agree to it. */
    public static final int PRICE_ABOVE_COVER = 200045;

    private final RemarkFragment view;
    private final BusinessApi api = BusinessApis.get();

    public RemarkPresenter(RemarkFragment view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void callCar(CallBean callBean, boolean priceConfirmed) {
        ApiCall.call(api.callCar(params(callBean, priceConfirmed))).bind(this).subscribe(new BizSubscriber<CallCarDTO>(false) {
            @Override
            protected void onCCSuccess(CallCarDTO callCarDTO) {
                view.resetSubmitState();
                view.showWaitResponse(callCarDTO);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.resetSubmitState();
                if (code == PRICE_ABOVE_COVER) {
                    view.showPriceDialog();
                } else if (code == COMMENT_NEEDED) {
                    view.showCompanyRemark();
                    ToastUtil.error(message);
                } else {
                    ToastUtil.error(message);
                }
            }
        });
    }

    /** The call's form, from the page's call. */
    public static Map<String, String> params(CallBean callBean, boolean priceConfirmed) {
        Map<String, String> params = new HashMap<>();
        if (callBean.situationsBean != null) {
            params.put("situationId", String.valueOf(callBean.situationsBean.getId()));
            params.put("ruleId", String.valueOf(callBean.situationsBean.getCustomerRule().getRuleId()));
        }
        params.put("orderType", String.valueOf(callBean.orderType));
        params.put("serviceType", String.valueOf(callBean.serviceType));
        params.put("useTime", String.valueOf(callBean.usertime));
        putPlace(params, "start", callBean.orderType == 3 && callBean.starflyLocation != null ? callBean.starflyLocation : callBean.startLocation);
        putPlace(params, "end", callBean.orderType == 4 && callBean.endflyLocation != null ? callBean.endflyLocation : callBean.endLocation);
        putIfSet(params, "flightNo", callBean.flyNum);
        putIfSet(params, "customerName", callBean.name);
        putIfSet(params, "customerMobile", callBean.phone);
        putIfSet(params, "remark", callBean.remark);
        putIfSet(params, "comment", callBean.comment);
        params.put("estimateKm", String.valueOf(callBean.estimateKm));
        params.put("priceConfirmed", String.valueOf(priceConfirmed));
        return params;
    }

    private static void putPlace(Map<String, String> params, String name, AddressInfo place) {
        if (place != null) {
            params.put(name + "Lat", String.valueOf(place.getLat()));
            params.put(name + "Lng", String.valueOf(place.getLng()));
            putIfSet(params, name + "Loc", place.getTitle());
            putIfSet(params, name + "CityCode", place.getCityCode());
        }
    }

    private static void putIfSet(Map<String, String> params, String name, String value) {
        if (value != null) {
            params.put(name, value);
        }
    }
}
