/*
 * Shows a combined price estimate for several car types on a confirm page and opens an H5
 * comparison page when the price area is tapped. `loadData` takes route-and-estimate parameters
 * from `EstimateCache` or the fragment arguments. If a cached `EstimateResponse` exists, it
 * renders that response directly. Otherwise `bindParams` either asks the presenter to plan a route
 * or goes straight to `handleRouteResults`, which builds the estimate request. The selected
 * models' prices become a single price or a min~max range. Distance, time, use time, route results
 * and the last model list are kept in fields so the click path can forward them to the H5 page.
 */
package cn.belvivo.customer.confirm.together;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.common.AppContext;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.confirm.ConfirmBaseFragment;
import cn.belvivo.customer.confirm.common.estimate.EstimateCache;
import cn.belvivo.customer.confirm.common.estimate.EstimateParamsBuilder;
import cn.belvivo.customer.confirm.common.route.RouteParams;
import cn.belvivo.customer.confirm.common.route.RouteResult;
import cn.belvivo.customer.utils.H5UrlBuilder;
import cn.belvivo.customer.utils.PageTracker;
import cn.belvivo.customer.model.EstimateExtInfo;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.customer.model.RouteAndEstimateParams;
import cn.belvivo.customer.model.ServiceType;
import cn.belvivo.customer.model.TogetherEstimateModel;
import cn.belvivo.customer.model.TogetherWebInfo;
import cn.belvivo.customer.widget.AutoSizeWidthTextView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the loading view's retry callback so a failed load can be retried by rerunning
 * `bindParams` with the stored parameters.
 */
public class ConfirmTogetherFragment extends ConfirmBaseFragment implements PointsLoadingView.RetryListener, TogetherContract.View2 {

    private PointsLoadingView loadingView;
    private TextView byMeterView, noSelectCarView;
    private AutoSizeWidthTextView priceView;
    private View priceGroupView;
    private UXImageView carIconView;

    /**
     * The last list passed to `calculatePriceText` or `updatePrice`. It is null until the first
     * estimate, and `onClick` and the except-info builders read it.
     */
    private ArrayList<TogetherEstimateModel> estimateModels;
    private ServiceType serviceType;
    private RouteAndEstimateParams estimateParams;
    private TogetherPresenter presenter;

    /**
     * Overwritten only when a route result with the real-time channel is found, so these keep
     * their previous values (0 on first use) otherwise.
     */
    private double estimateKm = 0d;
    private long estimateTime = 0;
    /**
     * Use time in milliseconds, set in `handleRouteResults`; 0 means no time was given, and
     * `onClick` then sends the current time instead.
     */
    private long useTime;
    /**
     * Filled by `handleResult`, which `newInstance` calls with the service type name before the
     * fragment is attached.
     */
    private String title;
    /**
     * Null when no route was planned; attached to the response before it goes to the listener and
     * serialized into the H5 parameters.
     */
    private List<RouteResult> routeResults;

    /**
     * Parameters travel in the argument bundle under the keys `onCreate` reads back. The title is
     * set immediately because it does not depend on the bundle.
     */
    public static ConfirmTogetherFragment newInstance(ServiceType serviceType, RouteAndEstimateParams estimateParams) {
        ConfirmTogetherFragment fragment = new ConfirmTogetherFragment();
        Bundle args = new Bundle();
        args.putSerializable("estimate_price_params", estimateParams);
        args.putSerializable("service_type", serviceType);
        fragment.setArguments(args);
        if (serviceType != null)
            fragment.handleResult(serviceType.getServiceType(), serviceType.getName());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Either field stays null if its key is missing; `bindParams` then shows the error
            // state for null parameters.
            estimateParams = (RouteAndEstimateParams) args.getSerializable("estimate_price_params");
            serviceType = (ServiceType) args.getSerializable("service_type");
        }
    }

    @Override
    public void initViews() {
        loadingView = (PointsLoadingView) findView(R.id.pl_together_loading_view);
        priceView = (AutoSizeWidthTextView) findView(R.id.tv_together_price);
        noSelectCarView = (TextView) findView(R.id.tv_no_select_car);
        byMeterView = (TextView) findView(R.id.tv_by_meter);
        priceGroupView = findView(R.id.rl_together_price_group);
        carIconView = (UXImageView) findView(R.id.iv_confirm_car);
        // Taps on the price group reach this fragment's `onClick`, which validates the selection
        // before opening the H5 page.
        priceGroupView.setOnClickListener(this);
        // The loading state stays up until an estimate succeeds and `handleEstimateResponse`
        // dismisses it.
        loadingView.showLoading();
        loadingView.setRetryListener(this);
    }

    @Override
    public View[] getClickableViews() {
        // No views are returned here because the price group's listener is registered directly in
        // `initViews`.
        return new View[0];
    }

    @Override
    public String getTitle(Context context) {
        // Returns an empty string rather than null when no title was stored.
        return !TextUtils.isEmpty(title) ? title : "";
    }

    @Override
    public void handleResult(int requestCode, String data) {
        title = data;
    }

    @Override
    public void initData() {
        // `bindParams` calls the presenter, so this must run before `loadData` reaches the route
        // or estimate step.
        presenter = new TogetherPresenter(this);
    }

    @Override
    public void loadData() {
        // Cached parameters replace those from the arguments, so a later reload uses the most
        // recently cached request.
        RouteAndEstimateParams estimateParams1 = EstimateCache.getRouteAndEstimateParams();
        if (estimateParams1 != null) {
            this.estimateParams = estimateParams1;
        }
        // A cached response skips both route planning and the estimate request.
        EstimateResponse estimateResponse = EstimateCache.getEstimateResponse();
        if (estimateResponse != null) {
            handleEstimateResponse(estimateResponse);
        } else {
            bindParams(estimateParams);
        }
    }

    @Override
    public void bindParams(RouteAndEstimateParams params) {
        this.estimateParams = params;
        // Shown again on every call so that a retry or refresh shows progress instead of the old
        // error.
        loadingView.showLoading();
        if (estimateParams == null) {
            loadingView.showError();
            return;
        }
        if (params.isNeedPlanRoute()) {
            // 规划路线
            RouteParams routeParams = new RouteParams()
                    .setBizType(estimateParams.getBizType())
                    .setCenterAddress(estimateParams.getCenterAddress())
                    .setEndAddress(estimateParams.getEndAddress())
                    .setNeedStrategy(false)
                    .setStartAddress(estimateParams.getStartAddress())
                    .setOrderType(estimateParams.getOrderType());
            // Route planning is delegated to the presenter; the estimate is built later in
            // `handleRouteResults`.
            presenter.planRoute(routeParams);
        } else {
            // 不规划路线
            handleRouteResults((List<RouteResult>) null);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root, Bundle data) {
        return inflater.inflate(R.layout.customer_confirm_together_layout, root, false);
    }

    @Override
    public void handleRouteResults(List<RouteResult> results) {
        // Stored before the null check so the latest result list, even an empty one, is what later
        // gets forwarded and serialized.
        this.routeResults = results;
        if (estimateParams == null) {
            loadingView.showError();
            return;
        }
        AddressInfo startAddress = estimateParams.getStartAddress();
        AddressInfo endAddress = estimateParams.getEndAddress();
        EstimateParamsBuilder builder = new EstimateParamsBuilder();
        if (startAddress != null) {
            builder.setStartCityCode(startAddress.getCityCode())
                    .setStartLng(startAddress.getLng())
                    .setStartLat(startAddress.getLat());
        }
        if (endAddress != null) {
            builder.setEndCityCode(endAddress.getCityCode())
                    .setEndLng(endAddress.getLng())
                    .setEndLat(endAddress.getLat());
        }
        // Only the first result whose channel is `zhuancheRealTimeV1` supplies distance and time;
        // results from other channels are ignored for these two values.
        if (results != null) {
            for (RouteResult routeResult : results) {
                if ("zhuancheRealTimeV1".equals(routeResult.getOrderChannel())) {
                    estimateKm = routeResult.getEstimateKm();
                    estimateTime = routeResult.getEstimateTime();
                    break;
                }
            }
        }
        // `estimateTime` is narrowed to int here, while the long value itself is sent unchanged by
        // `onClick`.
        builder.setRouteResults(results)
                .setEstimateKm(estimateKm).setEstimateTime((int) estimateTime)
                .setOrderType(estimateParams.getOrderType())
                .setOrigin(estimateParams.getOrigin())
                .setOutOrderNo(estimateParams.getOutOrderNo())
                .setCompanyNo(estimateParams.getCompanyNo())
                .setCompanyPay(estimateParams.isCompanyPay())
                .setThanksFee(estimateParams.getThanksFee())
                .setSeatCounts(estimateParams.getSeatCounts())
                .setWhoTel(estimateParams.getWhoTel());
        // Taken from the scheduled time in the parameters, or 0 when none is set.
        useTime = estimateParams.getUseTime() != null ? estimateParams.getUseTime().getTime() : 0;
        // Order type 1 always uses the current time, even if the parameters carry a scheduled
        // time.
        if (estimateParams.getOrderType() == 1) {
            useTime = System.currentTimeMillis();
        }
        builder.setUseTime(useTime);
        presenter.estimate(builder);
    }

    @Override
    public void handleEstimateResponse(EstimateResponse response) {
        try {
            // A null response or an empty estimate list leaves the error state with its retry
            // option.
            if (response == null || CollectionUtil.isEmpty(response.getOrderedEstimateInfo())) {
                loadingView.showError();
            } else {
                ArrayList<TogetherEstimateModel> models = TogetherEstimateModel.changeList((ArrayList) response.getOrderedEstimateInfo(), false);
                String price = calculatePriceText(models);
                // An empty result means no selected model had a price, so the price text falls
                // back to the currency sign plus 0.00; `calculatePriceText` has already set which
                // views are visible.
                if (TextUtils.isEmpty(price)) {
                    price = AppContext.context.getString(R.string.customer_rmb) + "0.00";
                }
                priceView.setText(price);
                // Route results are attached to the response before it is handed to the listener.
                if (listener != null) {
                    response.setRouteResults(routeResults);
                    listener.onEstimateSuccess(response, null, null, 6);
                }
                // Cached so that a later `loadData` or page refresh can render it without a new
                // request.
                EstimateCache.setEstimateResponse(response);
                updateCarIcon();
                // Reached only on success; any exception above is printed and the loading view is
                // left as it was.
                loadingView.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCarIcon() {
        // Falls back to the bundled multi-car image when there is no service type or no icon URL.
        if (serviceType == null || TextUtils.isEmpty(serviceType.getCarIconUrl())) {
            UXImageLoader.with(carIconView).setScaleType(ImageView.ScaleType.FIT_CENTER)
                    .loadResource(R.mipmap.customer_confirm_img_multi_car)
                    .show();
        } else {
            UXImageLoader.with(carIconView).setAutoResize(true)
                    .setScaleType(ImageView.ScaleType.FIT_CENTER)
                    .loadUrl(serviceType.getCarIconUrl())
                    .setPlaceholder(R.mipmap.customer_confirm_img_multi_car, ImageView.ScaleType.FIT_CENTER)
                    .show();
        }
    }

    /**
     * Lets callers update the price after a selection change. An empty list leaves the current
     * price untouched, and the list must really be an `ArrayList` because it is cast before the
     * try block.
     */
    public void updatePrice(List<TogetherEstimateModel> models) {
        if (CollectionUtil.isEmpty(models)) {
            return;
        }
        estimateModels = (ArrayList<TogetherEstimateModel>) models;
        try {
            String price = calculatePriceText((ArrayList<TogetherEstimateModel>) models);
            if (TextUtils.isEmpty(price)) {
                price = AppContext.context.getString(R.string.customer_rmb) + "0.00";
            }
            priceView.setText(price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides building the text, this stores the list and sets which of the price, no-selection
     * and default-message views is visible. It returns null for an empty list, "" when no selected
     * model has a price, and otherwise the formatted price text.
     */
    private String calculatePriceText(ArrayList<TogetherEstimateModel> models) throws Exception {
        estimateModels = models;
        if (CollectionUtil.isEmpty(models)) {
            return null;
        }
        boolean hasCheck = false;
        boolean hasDefaultMsg = false;
        String defaultMsg = "";
        long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
        for (TogetherEstimateModel model : models) {
            // Unselected models contribute nothing to the range.
            if (model.isSelected()) {
                EstimateExtInfo extInfo = model.getExtInfo();
                // A selected model that shows a default message contributes no price. If several
                // do, the last message read wins.
                if (extInfo != null && extInfo.isShowDefaultMsg()) {
                    defaultMsg = extInfo.getDefaultShowMsg();
                    hasDefaultMsg = true;
                    continue;
                }
                hasCheck = true;
                // Carpool models count both their carpool and normal discounted prices. For
                // example, carpool 2500, normal 3200 and another model at 2800 give min 2500 and
                // max 3200, each converted with `MoenyUtils.changeF2Y`.
                if ("zhuancheCarpoolV1".equals(model.getOrderChannel())) {
                    if (min > model.getCarPoolDiscountEstimatePrice()) {
                        min = model.getCarPoolDiscountEstimatePrice();
                    }
                    if (min > model.getDiscountEstimatePrice()) {
                        min = model.getDiscountEstimatePrice();
                    }
                    if (max < model.getCarPoolDiscountEstimatePrice()) {
                        max = model.getCarPoolDiscountEstimatePrice();
                    }
                    if (max < model.getDiscountEstimatePrice()) {
                        max = model.getDiscountEstimatePrice();
                    }
                } else {
                    if (min > model.getDiscountEstimatePrice()) {
                        min = model.getDiscountEstimatePrice();
                    }
                    if (max < model.getDiscountEstimatePrice()) {
                        max = model.getDiscountEstimatePrice();
                    }
                }
            }
        }
        priceGroupView.setVisibility(hasCheck ? View.VISIBLE : View.GONE);
        noSelectCarView.setVisibility(hasCheck ? View.GONE : View.VISIBLE);
        byMeterView.setVisibility(View.GONE);

        // Both sentinels are untouched only when no selected model contributed a price.
        if (max == Long.MIN_VALUE && min == Long.MAX_VALUE) {
            // Without a default message, the no-selection view set above stays visible.
            if (hasDefaultMsg) {
                // 选中的车型都只有默认文案时，显示默认文案
                priceGroupView.setVisibility(View.GONE);
                noSelectCarView.setVisibility(View.GONE);
                byMeterView.setVisibility(View.VISIBLE);
                byMeterView.setText(TextUtils.isEmpty(defaultMsg) ? AppContext.context.getString(R.string.customer_by_meter) : defaultMsg);
            }
            return "";
        }
        String rmb = getString(R.string.customer_rmb);
        String minStr = MoenyUtils.changeF2Y(min);
        String maxStr = MoenyUtils.changeF2Y(max);
        String priceText = rmb + minStr + "~" + rmb + maxStr;
        // Equal bounds show a single price instead of a range of one value.
        if (min == max) {
            priceText = rmb + maxStr;
        }
        return priceText;
    }

    @Override
    public void onLoadingRetry() {
        // Reruns the full route and estimate flow with the last stored parameters.
        bindParams(estimateParams);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (estimateParams == null) {
            return;
        }
        // Built before validation because the check below may replace `estimateModels` with the
        // same list but does not change its contents.
        String exceptInfo = buildExceptInfoJson();
        try {
            // An empty price text, including a null list, blocks navigation with a toast. An
            // exception is only printed and the page still opens.
            if (TextUtils.isEmpty(calculatePriceText(estimateModels))) {
                ToastUtil.showMessage(AppContext.context.getString(R.string.customer_limit_choose_car));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        AddressInfo startAddress = estimateParams.getStartAddress();
        AddressInfo endAddress = estimateParams.getEndAddress();
        if (startAddress != null) {
            params.put("startCityCode", "" + startAddress.getCityCode());
            params.put("startLg", "" + startAddress.getLng());
            params.put("startLt", "" + startAddress.getLat());
        }
        if (endAddress != null) {
            params.put("endCityCode", endAddress.getCityCode());
            params.put("endLg", "" + endAddress.getLng());
            params.put("endLt", "" + endAddress.getLat());
        }
        params.put("estimateKm", "" + estimateKm);
        params.put("estimateTime", "" + estimateTime);
        params.put("orderChannelEstimateParamJson", JSONObject.toJSONString(routeResults));
        // A use time of 0 is replaced by the current time so the page always receives a timestamp.
        params.put("useTime", useTime == 0 ? "" + System.currentTimeMillis() : "" + useTime);
        params.put("origin", "" + estimateParams.getOrigin());
        params.put("countPerson", "" + estimateParams.getSeatCounts());
        params.put("exceptInfo", exceptInfo);
        // A present `whoTel` also adds `demandLabels` with value 2.
        if (!TextUtils.isEmpty(estimateParams.getWhoTel())) {
            params.put("whoTel", estimateParams.getWhoTel());
            params.put("demandLabels", "2");
        }
        H5Launcher.open(H5UrlBuilder.build("passenger-special/polyEstimate", params), true);
        PageTracker.track("F045102");

        // Click tracking records the order type, a fixed `BizId` of 1 and tab type 1.
        HashMap<String, String> stringObjectHashMap = SendDataUtil.getCustomMap();
        stringObjectHashMap.put("order_type", String.valueOf(estimateParams.getOrderType()));
        stringObjectHashMap.put("BizId", String.valueOf(1));
        stringObjectHashMap.put("tab_type", "1");
        SendDataUtil.click("E047105", null, stringObjectHashMap);
    }

    /**
     * Produces a JSON array with one entry per titled model whose channel has selected models.
     * Each entry holds that channel and the service types of all selected models in it. Two titled
     * models on the same channel produce two identical entries.
     */
    private String buildExceptInfoJson() {
        String exceptInfo;
        List<TogetherWebInfo> exceptInfoList = new ArrayList<>();
        // With no models, the result is the JSON of an empty list.
        if (CollectionUtil.isEmpty(estimateModels)) {
            exceptInfo = JSONObject.toJSONString(exceptInfoList);
        } else {
            for (TogetherEstimateModel model : estimateModels) {
                if (!TextUtils.isEmpty(model.getTitle())) {
                    ArrayList<Integer> exceptTypes = getExceptTypes(model.getOrderChannel());
                    if (!CollectionUtil.isEmpty(exceptTypes)) {
                        TogetherWebInfo togetherWebInfo = new TogetherWebInfo();
                        togetherWebInfo.setExceptType(exceptTypes);
                        togetherWebInfo.setOrderChannel(model.getOrderChannel());
                        exceptInfoList.add(togetherWebInfo);
                    }
                }
            }
            exceptInfo = JSONObject.toJSONString(exceptInfoList);
        }
        return exceptInfo;
    }

    /**
     * Scans all of `estimateModels` for selected models on this channel; `orderChannel` must be
     * non-null because `equals` is called on it.
     */
    private ArrayList<Integer> getExceptTypes(String orderChannel) {
        ArrayList<Integer> exceptTypeList = new ArrayList<>();
        for (TogetherEstimateModel model : estimateModels) {
            if (model.isSelected() && orderChannel.equals(model.getOrderChannel())) {
                exceptTypeList.add(model.getServiceType());
            }
        }
        return exceptTypeList;
    }

    @Override
    public void onPageRefresh() {
        loadData();
    }
}
