/*
 * Sends the confirm page's two requests and turns their answers into view calls. requestEstimate
 * posts the trip as tripForm builds it, and showEstimate flattens every channel's car types into
 * price cards and estimates. The view later hands back a CallCarParams whose callServiceTypesJson
 * names the chosen estimate, and createOrder posts the same trip fields with it. A call that
 * yields a demand number goes to onDispatch, and every failure path of createOrder calls
 * onSubmitFailed. selectPrice only records the tapped card in selectedPrice.
 */
package cn.belvivo.luxury.product.confirm.mvp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.customer.model.ErrorCode;
import cn.belvivo.customer.model.confirm.ChannelInfo;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.luxury.model.CallCarParams;
import cn.belvivo.luxury.model.CallParams;
import cn.belvivo.luxury.model.ConfirmPriceModel;
import cn.belvivo.luxury.model.EstimateInfo;
import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * The luxury confirm page's requests: the trip's estimate (demand/commonEstimatePrice/2.0), one card
 * per car type, and the call of the chosen one (demand/genericCallDemand).
 */
public class EstimatePresenter extends BasePresenter {

    /** The luxury car's business id. */
    private static final int BIZ_LUXURY = 23;

    private final EvaluationContract.EvaluationView view;
    private final OrderApi api;
    /** The price card last tapped: bizType, estimateId, orderChannel, serviceType. */
    private final HashMap<String, String> selectedPrice = new HashMap<>();

    public EstimatePresenter(EvaluationContract.EvaluationView view) {
        this.view = view;
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    @Override
    public void start() {
        // The page asks for the estimate each time it shows (onSupportVisible).
    }

    public void requestEstimate(CallParams callParams, String phone) {
        HashMap<String, String> form = tripForm(callParams.getStartAddress(), callParams.getEndAddress(), callParams.getOrderType());
        // Use time goes as epoch milliseconds, or as an empty string when none is set.
        form.put("useTime", callParams.getUseTime() != null ? String.valueOf(callParams.getUseTime().getTime()) : "");
        form.put("rentDuring", String.valueOf(callParams.getRentDuring()));
        // Riders are fixed at one here, matching the count showEstimate reports.
        form.put("countPerson", "1");
        // The rider's phone is sent only when given; without it the key is left out.
        if (!TextUtils.isEmpty(phone)) {
            form.put("whoTel", phone);
        }
        // Success hands the answer to showEstimate; any failure, whatever its code and message,
        // only tells the view onEstimateError.
        ApiCall.wrap(api.queryCommonEstimatePrice(form)).bind(this).subscribe(new BizSubscriber<CommonEstimatePriceInfo>() {
            @Override
            protected void onCCSuccess(CommonEstimatePriceInfo info) {
                showEstimate(info);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onEstimateError();
            }
        });
    }

    /** Keeps the card the user tapped, with the trip's price and riders, as the page last had them. */
    public void selectPrice(CallParams callParams, float estimatePrice, int passengerCount, int bizType, String estimateId,
                            int orderChannel, int serviceType, String phone) {
        // Cleared first so no key of an earlier card survives.
        selectedPrice.clear();
        selectedPrice.put("bizType", String.valueOf(bizType));
        selectedPrice.put("estimateId", estimateId);
        selectedPrice.put("orderChannel", String.valueOf(orderChannel));
        selectedPrice.put("serviceType", String.valueOf(serviceType));
        selectedPrice.put("estimatePrice", String.valueOf(estimatePrice));
        selectedPrice.put("countPerson", String.valueOf(passengerCount));
    }

    public void createOrder(final CallCarParams params, FlightNoInfo flyInfo) {
        // callServiceTypesJson comes from ConfirmParamsUtil.buildPriceText, which is null when no
        // estimate matched the card; then no request is sent.
        if (TextUtils.isEmpty(params.getCallServiceTypesJson())) {
            view.onSubmitFailed();
            return;
        }
        // Same trip fields as the estimate, so the call describes the trip that was priced.
        HashMap<String, String> form = tripForm(params.getStartAddress(), params.getEndAddress(), params.getOrderType());
        form.put("useTime", params.getUseTime() != null ? String.valueOf(params.getUseTime().getTime()) : "");
        form.put("rentDuring", String.valueOf(params.getRentDuring()));
        form.put("callServiceTypesJson", params.getCallServiceTypesJson());
        // A missing name or phone goes as an empty string rather than being left out.
        form.put("whoName", params.getWhoName() != null ? params.getWhoName() : "");
        form.put("whoTel", params.getWhoTel() != null ? params.getWhoTel() : "");
        // Flight fields are added only when a flight is passed in.
        if (flyInfo != null) {
            form.put("flightNo", flyInfo.getFlightNo() != null ? flyInfo.getFlightNo() : "");
            form.put("flightArrTime", String.valueOf(flyInfo.getFlightArrtimeDate()));
        }
        ApiCall.wrap(api.genericCallDemand(form)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                // The answer is a JSON string; an empty one, or one without demandNo, counts as a
                // failed call.
                JSONObject answer = TextUtils.isEmpty(result) ? null : JSON.parseObject(result);
                String demandNo = answer != null ? answer.getString("demandNo") : null;
                if (TextUtils.isEmpty(demandNo)) {
                    view.onSubmitFailed();
                    return;
                }
                params.setDemandNo(demandNo);
                // orderNo is null when orderedCallResults is missing, empty or not a JSON array.
                params.setOrderNo(firstOrderNo(answer.getString("orderedCallResults")));
                view.onDispatch(params, params.getWhoTel());
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Every business error reports the failure first; the estimate-refresh code then
                // shows the server's message in a dialog and returns true, so the default handling
                // is skipped.
                view.onSubmitFailed();
                if (baseEntity.code == ErrorCode.ESTIMATE_REFRESH_CODE) {
                    view.showCancelDialog(baseEntity.message);
                    return true;
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onSubmitFailed();
            }
        });
    }

    /**
     * Builds models and estimates side by side, one of each per car type kept, so the same index
     * names the same car type in both lists.
     */
    private void showEstimate(CommonEstimatePriceInfo info) {
        List<ConfirmPriceModel> models = new ArrayList<>();
        List<EstimateInfo> estimates = new ArrayList<>();
        // A local that shadows the selectedPrice field; it holds the yuan price of the card to
        // start on.
        float selectedPrice = 0;
        if (info != null && info.getChannelList() != null) {
            for (ChannelInfo channel : info.getChannelList()) {
                if (channel.getServiceTypeList() == null) {
                    continue;
                }
                for (EstimatePriceInfo price : channel.getServiceTypeList()) {
                    // Integer.parseInt throws NumberFormatException on null too, so a missing
                    // channel also gives -1; car types with a failedCode other than 0 are dropped
                    // as well.
                    int orderChannel = parseChannel(price.getOrderChannel());
                    // Cards are kept by a numeric channel; others (e.g. a carpool channel) are not luxury cars.
                    if (orderChannel < 0 || price.getFailedCode() != 0) {
                        continue;
                    }
                    estimates.add(toEstimate(price));
                    ConfirmPriceModel model = toModel(price, orderChannel);
                    // The first card kept sets the starting price and any later preselected card
                    // overrides it, so the last preselected card wins; e.g. cards at 12800 fen
                    // (not preselected) then 15000 fen (preselected) give 128.0 then 150.0. The
                    // full estimate is used, not the discounted one.
                    if (model.isSelected() || models.isEmpty()) {
                        selectedPrice = price.getEstimatePrice() / 100f;
                    }
                    models.add(model);
                }
            }
        }
        // No card kept, whether the answer was null, had no channels or every car type was
        // dropped, is reported as a city not served.
        if (models.isEmpty()) {
            view.onCityNotOpen();
        } else {
            // The rider count is 1, as requestEstimate asked.
            view.onEstimateLoaded(models, estimates, selectedPrice, 1);
        }
    }

    private static EstimateInfo toEstimate(EstimatePriceInfo price) {
        EstimateInfo estimate = new EstimateInfo();
        estimate.setBizType(price.getBizType());
        estimate.setOrderChannel(price.getOrderChannel());
        estimate.setServiceType(price.getServiceType());
        estimate.setEstimateId(price.getEstimateId());
        estimate.setEstimatePrice(price.getEstimatePrice());
        estimate.setDiscountEstimatePrice(price.getDiscountEstimatePrice());
        estimate.setEstimateKm(price.getEstimateKm());
        estimate.setEstimateTime(price.getEstimateTime());
        return estimate;
    }

    private static ConfirmPriceModel toModel(EstimatePriceInfo price, int orderChannel) {
        ConfirmPriceModel model = new ConfirmPriceModel();
        // Falls back to the service type name when the answer has no car model name.
        model.setCarTypeAndName(TextUtils.isEmpty(price.getCarModelName()) ? price.getServiceTypeName() : price.getCarModelName());
        model.setCarUrl(price.getVehicleIconUrl());
        // The discount wins only when above zero; e.g. estimate 20000 with discount 18000 charges
        // 18000, with discount 0 it charges 20000.
        model.setRealMoney(price.getDiscountEstimatePrice() > 0 ? price.getDiscountEstimatePrice() : price.getEstimatePrice());
        model.setTotalMoney(price.getEstimatePrice());
        model.setBizType(price.getBizType());
        model.setEstimateId(price.getEstimateId());
        model.setOrderChannel(orderChannel);
        model.setServiceType(price.getServiceType());
        model.setSelected(price.isPreSelect() || price.getSelected() == 1);
        model.setStartKm(price.getStartKm());
        return model;
    }

    private static int parseChannel(String orderChannel) {
        try {
            return Integer.parseInt(orderChannel);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String firstOrderNo(String orderedCallResults) {
        try {
            // Any failure, such as a null or empty array or text that is not JSON, gives null
            // rather than failing the call.
            return JSON.parseArray(orderedCallResults).getJSONObject(0).getString("orderNo");
        } catch (Exception e) {
            return null;
        }
    }

    /** The trip's ends as the estimate and the call send them. */
    private static HashMap<String, String> tripForm(AddressInfo start, AddressInfo end, int orderType) {
        // bizType is always 23; the start's coordinates go under both the start and orderStart
        // keys, its city code also as costCity, and a null end leaves every end key out. Missing
        // titles and city codes go as empty strings.
        HashMap<String, String> form = new HashMap<>();
        form.put("bizType", String.valueOf(BIZ_LUXURY));
        form.put("orderType", String.valueOf(orderType));
        if (start != null) {
            form.put("startLt", String.valueOf(start.getLat()));
            form.put("startLg", String.valueOf(start.getLng()));
            form.put("orderStartLt", String.valueOf(start.getLat()));
            form.put("orderStartLg", String.valueOf(start.getLng()));
            form.put("startLoc", start.getTitle() != null ? start.getTitle() : "");
            form.put("startCityCode", start.getCityCode() != null ? start.getCityCode() : "");
            form.put("costCity", start.getCityCode() != null ? start.getCityCode() : "");
        }
        if (end != null) {
            form.put("endLt", String.valueOf(end.getLat()));
            form.put("endLg", String.valueOf(end.getLng()));
            form.put("orderEndLt", String.valueOf(end.getLat()));
            form.put("orderEndLg", String.valueOf(end.getLng()));
            form.put("endLoc", end.getTitle() != null ? end.getTitle() : "");
            form.put("endCityCode", end.getCityCode() != null ? end.getCityCode() : "");
        }
        return form;
    }
}
