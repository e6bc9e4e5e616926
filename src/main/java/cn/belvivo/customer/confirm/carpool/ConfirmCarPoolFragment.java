/*
 * Shows carpool price estimates for one service type and reports them to the enclosing screen.
 * loadData reuses a response from EstimateCache when there is one; otherwise bindParams either
 * asks the presenter to plan a route or calls onRouteResults(null) directly, and onRouteResults
 * then requests an estimate through the presenter. onEstimateResponse caches the response, works
 * out which carpool service types to show, and hands both to updateEstimates, which notifies the
 * listener and renders either a single-price or a price-range layout. Most of these steps share
 * the params, carpoolServiceTypes, estimates, estimateResponse and routeResults fields, and the
 * presenter built in initData must exist before bindParams or onRouteResults runs.
 */
package cn.belvivo.customer.confirm.carpool;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.confirm.ConfirmBaseFragment;
import cn.belvivo.customer.confirm.CustomerConfirmFragment;
import cn.belvivo.customer.confirm.common.estimate.EstimateCache;
import cn.belvivo.customer.confirm.common.estimate.EstimateParamsBuilder;
import cn.belvivo.customer.confirm.common.route.RouteParams;
import cn.belvivo.customer.confirm.common.route.RouteResult;
import cn.belvivo.customer.model.CarPoolConfig;
import cn.belvivo.customer.model.CarPoolEstimate;
import cn.belvivo.customer.model.Estimate;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.customer.model.RouteAndEstimateParams;
import cn.belvivo.customer.model.ServiceType;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ConfirmCarPoolFragment extends ConfirmBaseFragment implements PointsLoadingView.RetryListener, CarPoolContract.CarPoolView {
    public static final int NO_VALUE = -1;
    private UXImageView carIconView;

    private CarPoolPresenter presenter;

    /**
     * Starts out as the fragment argument, is replaced in loadData by any params held in
     * EstimateCache, and is overwritten by every bindParams call.
     */
    private RouteAndEstimateParams params;
    private ServiceType serviceType;
    private String titleText;
    private ViewGroup priceGroup;

    private PointsLoadingView loadingView;
    private View carpoolContainer;
    private View noAvailableContainer;
    /**
     * Service type codes that count as carpool for this screen. bindParams fills this from params;
     * initCarpoolTypes rebuilds it only while it is null or empty.
     */
    private List<Integer> carpoolServiceTypes;
    private List<Estimate> estimates;//保存预估结果
    private EstimateResponse estimateResponse;//保存预估结果
    /**
     * Kept so updateEstimates can attach the routes to estimateResponse before the listener
     * receives it; null when no route was planned.
     */
    private List<RouteResult> routeResults;//规划结果

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_confirm_carpool_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys read here must match the ones newInstance writes; without arguments, params and
        // serviceType stay null and bindParams shows the error state.
        Bundle bundle = getArguments();
        if (bundle != null) {
            params = (RouteAndEstimateParams) bundle.getSerializable(
                    "estimate_price_params");
            this.serviceType =
                    (ServiceType) bundle.getSerializable("service_type");
        }
    }

    /**
     * handleResult is called on the new instance before it is attached, so getTitle can return the
     * service name straight away; with a null serviceType the title stays empty.
     */
    public static ConfirmCarPoolFragment newInstance(ServiceType serviceType, RouteAndEstimateParams routeAndEstimateParams) {
        ConfirmCarPoolFragment f = new ConfirmCarPoolFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("estimate_price_params", routeAndEstimateParams);
        bundle.putSerializable("service_type", serviceType);
        f.setArguments(bundle);
        if (serviceType!=null){
            f.handleResult(serviceType.getServiceType(), serviceType.getName());
        }
        return f;
    }

    @Override
    public void initViews() {
        // Loading starts as soon as the views exist. priceGroup is the only view given this
        // fragment as click listener here, since getClickableViews returns an empty array.
        priceGroup = (ViewGroup) findView(R.id.rl_carpool_price_group);
        carIconView = (UXImageView) findView(R.id.iv_confirm_car);
        carpoolContainer = findView(R.id.ll_carpool_container);
        noAvailableContainer = findView(R.id.ll_no_available_container);
        loadingView = (PointsLoadingView) findView(R.id.pl_pool_loading_view);
        loadingView.startLoading();
        loadingView.setRetryListener(this);
        priceGroup.setOnClickListener(this);
    }

    @Override
    public View[] getClickableViews() {
        return new View[0];
    }

    @Override
    public void onClick(View v) {
        // The web page opens only when the static URL on CustomerConfirmFragment is non-empty, and
        // the tracking event is sent only when params is also non-null, with a fixed BizId of 1
        // and tab_type "2".
        if (v.getId() == R.id.rl_carpool_price_group) {
            if (!TextUtils.isEmpty(CustomerConfirmFragment.carpoolEstimateUrl)) {

                H5Launcher.open(CustomerConfirmFragment.carpoolEstimateUrl, true);

                if (params != null) {
                    HashMap<String, String> map = SendDataUtil.getCustomMap();
                    map.put("order_type", String.valueOf(params.getOrderType()));
                    map.put("BizId", String.valueOf(1));
                    map.put("tab_type", "2");

                    SendDataUtil.click("E047105", null, map);
                }
            }
        }
    }

    @Override
    public void loadData() {
        // A cached response skips both route planning and the estimate request; the fragment
        // renders it directly through onEstimateResponse.
        RouteAndEstimateParams params1 = EstimateCache.getParams();
        if (params1 != null) {
            this.params = params1;
        }
        EstimateResponse estimateResponse = EstimateCache.getResponse();
        if (estimateResponse == null) {
            bindParams(params);
        } else {
            onEstimateResponse(estimateResponse);
        }
    }

    @Override
    public void bindParams(RouteAndEstimateParams params) {
        // The loading state is restarted on every call, including retries. When route planning is
        // needed the presenter answers later through onRouteResults; otherwise onRouteResults runs
        // at once with null, so the estimate is requested with zero distance and time and an empty
        // encrypt code.
        this.params = params;
        this.loadingView.startLoading();
        if (this.params == null) {
            loadingView.showError();
            return;
        }
        carpoolServiceTypes = this.params.getCarpoolServiceTypes();

        if (params.isNeedPlanRoute()) {
            RouteParams routeParams = new RouteParams()
                    .setBizType(this.params.getBizType())
                    .setCenterAddress(this.params.getCenterAddress())
                    .setEndAddress(this.params.getEndAddress())
                    .setNeedStrategy(needStrategy())
                    .setStartAddress(this.params.getStartCarpoolAddress())
                    .setOrderType(this.params.getOrderType());
            presenter.planRoute(routeParams);
        } else {
            onRouteResults(null);
        }
    }

    /**
     * Whether route planning asks for a strategy depends on an AppConfig switch.
     */
    private boolean needStrategy() {
        return AppConfig.isSwitchOn(1, 1);
    }

    /**
     * The listener is told about the response before the emptiness checks below, so the enclosing
     * screen gets it even when nothing can be shown. This depends on estimateResponse already
     * being set; onEstimateResponse assigns it before calling this method. The tab code is 0 when
     * serviceType is null.
     */
    public void updateEstimates(List<Estimate> estimates, List<Integer> carpoolServiceTypes) {
        this.carpoolServiceTypes = carpoolServiceTypes;
        this.estimates = estimates;
        if (listener != null) {
            estimateResponse.setRouteResults(routeResults);
            listener.onCarPoolChanged(estimateResponse, null, carpoolServiceTypes, serviceType != null ? serviceType.getTabCode() : 0);
        }
        if (estimates == null || estimates.size() == 0 || carpoolServiceTypes == null || carpoolServiceTypes.size() == 0) {
            goneViews(carpoolContainer);
            showViews(noAvailableContainer);
            return;
        }
        // Only the first estimate is checked for carpool price data. If it has none, the whole
        // section shows the no-available state, even when other estimates have price data.
        Estimate estimate = estimates.get(0);
        if (estimate.getCarPoolPriceResponseDTO() == null) {
            goneViews(carpoolContainer);
            showViews(noAvailableContainer);
            return;
        }

        showViews(carpoolContainer);
        goneViews(noAvailableContainer);
        // More than one carpool type shows a min~max range across types; exactly one shows the
        // detailed carpool and non-carpool prices.
        if (hasMultipleCarpoolTypes()) {
            showMultiPrice();
        } else {
            showSinglePrice();
        }

        loadCarIcon();
    }

    /**
     * Without an icon URL the bundled carpool image is shown. With a URL, the same image is the
     * placeholder while the remote image loads.
     */
    private void loadCarIcon() {
        if (serviceType == null || TextUtils.isEmpty(serviceType.getCarIconUrl())) {
            UXImageLoader.load(carIconView)
                    .setScaleType(ImageView.ScaleType.FIT_CENTER)//统一按照中心缩小显示
                    .resource(R.mipmap.customer_carppol_image)
                    .show();
        } else {
            UXImageLoader.load(carIconView)
                    .setCropEnabled(true)
                    .setScaleType(ImageView.ScaleType.FIT_CENTER)//统一按照中心缩小显示
                    .url(serviceType.getCarIconUrl())
                    .placeholder(R.mipmap.customer_carppol_image, ImageView.ScaleType.FIT_CENTER)
                    .show();
        }
    }

    /**
     * 展示单价格
     */
    private void showSinglePrice() {
        // The old price layout is cleared first, or repeated updates would stack layouts.
        // Inflating with a root attaches the layout and returns priceGroup, so the lookups below
        // search the whole group.
        priceGroup.removeAllViews();
        LayoutInflater from = LayoutInflater.from(getContext());
        View priceView = from.inflate(R.layout.customer_confirm_carpool_price, priceGroup);
        Estimate estimate = getCurrentEstimate();
        CarPoolEstimate carPoolEstimate = estimate.getCarPoolPriceResponseDTO();
        try {
            TextView total = (TextView) priceView.findViewById(R.id.tv_carpool_real_pay);
            // Each fee is turned into a string for MoenyUtils.changeF2Y. A formatting exception is
            // only printed, and the view keeps its previous text.
            total.setText(getString(R.string.customer_rmb) + MoenyUtils.changeF2Y(carPoolEstimate.getCarPoolDiscountEstimateFee() + ""));
            adjustTextSize(total);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The undiscounted carpool fee is shown with strike-through only when it differs from the
        // discounted one. For example, 1800 discounted against 2000 shows both, with 2000 struck
        // through, while 2000 against 2000 hides the second view.
        if (carPoolEstimate.getCarPoolDiscountEstimateFee() != carPoolEstimate.getCarPoolEstimateFee()) {
            TextView totalMoney = (TextView) priceView.findViewById(R.id.tv_carpool_total_money);
            showViews(totalMoney);
            try {
                totalMoney.setText(getString(R.string.customer_rmb) + MoenyUtils.changeF2Y(carPoolEstimate.getCarPoolEstimateFee() + ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            totalMoney.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            TextView totalMoney = (TextView) priceView.findViewById(R.id.tv_carpool_total_money);
            goneViews(totalMoney);
        }

        try {
            TextView noCarPoolPay = (TextView) priceView.findViewById(R.id.tv_no_carpool_real_pay);
            noCarPoolPay.setText(getString(R.string.customer_rmb) + MoenyUtils.changeF2Y(carPoolEstimate.getDiscountEstimateFee() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The non-carpool pair follows the same rule: the original fee is struck through only when
        // a discount changed it.
        if (carPoolEstimate.getDiscountEstimateFee() != carPoolEstimate.getEstimateFee()) {
            TextView normalTotalMoney = (TextView) priceView.findViewById(R.id.tv_no_carpool_total_money);
            showViews(normalTotalMoney);
            try {
                normalTotalMoney.setText(getString(R.string.customer_rmb) + MoenyUtils.changeF2Y(carPoolEstimate.getEstimateFee() + ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            normalTotalMoney.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            TextView normalTotalMoney = (TextView) priceView.findViewById(R.id.tv_no_carpool_total_money);
            goneViews(normalTotalMoney);
        }
        // The coupon and activity rows are looked up from the fragment root, not from priceView.
        // Their shared container is hidden only when both texts are empty.
        String couponTitle = getCouponText(estimate);
        if (!TextUtils.isEmpty(couponTitle)) {
            View couponContainer = findView(R.id.ll_coupon);
            TextView coupon = (TextView) findView(R.id.tv_coupon);
            showViews(couponContainer);
            coupon.setText(couponTitle);
        } else {
            View couponContainer = findView(R.id.ll_coupon);
            goneViews(couponContainer);
        }
        String activityTips = estimate.getActivityTips();
        if (!TextUtils.isEmpty(activityTips)) {
            View activityContainer = findView(R.id.ll_activity);
            TextView discountTv = (TextView) findView(R.id.tv_discount);
            showViews(activityContainer);
            discountTv.setText(activityTips);
        } else {
            View activityContainer = findView(R.id.ll_activity);
            goneViews(activityContainer);
        }

        if (TextUtils.isEmpty(couponTitle) && TextUtils.isEmpty(activityTips)) {
            View couponAndActivity = findView(R.id.ll_coupon_and_activity);
            goneViews(couponAndActivity);
        } else {
            View couponAndActivity = findView(R.id.ll_coupon_and_activity);
            showViews(couponAndActivity);
        }

    }

    /**
     * 展示多个价格
     */
    private void showMultiPrice() {
        // The range text is sized once with adjustTextSize. The posted runnable then enables
        // uniform auto-size from 12 to 19 dip in steps of 1 after layout, and sets the same text
        // again so the view measures it with auto-size active.
        priceGroup.removeAllViews();
        LayoutInflater from = LayoutInflater.from(getContext());
        View priceView = from.inflate(R.layout.customer_confirm_carpool_multi_price, priceGroup);
        String priceRangeText = buildPriceRangeText();
        final TextView totalMoneyTv = (TextView) priceView.findViewById(R.id.tv_carpool_estimate_pay);
        totalMoneyTv.setText(priceRangeText);
        adjustTextSize(totalMoneyTv, 17, 15);
        totalMoneyTv.post(new Runnable() {
            @Override
            public void run() {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(totalMoneyTv, 12, 19, 1, TypedValue.COMPLEX_UNIT_DIP);
                totalMoneyTv.setText(totalMoneyTv.getText());
            }
        });
    }

    /**
     * 有多种不同拼车费率的车辆吗
     *
     * @return true：有
     */
    private boolean hasMultipleCarpoolTypes() {
        // The estimates list is only checked for null here. Its size is checked in updateEstimates
        // before this is called.
        return estimates != null && carpoolServiceTypes != null && carpoolServiceTypes.size() > 1;
    }


    /**
     * 提取当前拼车车型的预估结果，没有时取第一个
     *
     * @return 找到的
     */
    private Estimate getCurrentEstimate() {
        // Needs non-empty estimates and non-null carpoolServiceTypes, which updateEstimates checks
        // before rendering. Example: with types [3, 7] and estimates of types 2 then 7, the type-7
        // estimate is chosen; with no match, the type-2 one is chosen.
        Estimate result = null;
        for (Estimate estimate : estimates) {
            if (carpoolServiceTypes.contains(estimate.getServiceType())) {
                result = estimate;
                break;
            }
        }
        if (result == null) {
            result = estimates.get(0);
        }
        return result;
    }

    /**
     * 构建价格范围
     *
     * @return 价格文案 ￥元~￥元
     */
    private String buildPriceRangeText() {
        // -1 marks a bound that has not been set yet. Each matching estimate adds the smaller and
        // larger of its discounted carpool and non-carpool fees. Example: estimates with (1500,
        // 2000) and (1200, 2500) give a minimum of 1200 and a maximum of 2500, each prefixed with
        // the currency string and joined with "~".
        int minPrice = -1;
        int maxPrice = -1;
        for (Estimate estimate : estimates) {
            if (carpoolServiceTypes.contains(estimate.getServiceType())) {
                CarPoolEstimate carPoolEstimate = estimate.getCarPoolPriceResponseDTO();
                int carpoolFee = carPoolEstimate.getCarPoolDiscountEstimateFee();
                int normalFee = carPoolEstimate.getDiscountEstimateFee();
                int min = Math.min(carpoolFee, normalFee);
                int max = Math.max(carpoolFee, normalFee);
                minPrice = (minPrice == -1) ? min : Math.min(minPrice, min);
                maxPrice = (maxPrice == -1) ? max : Math.max(maxPrice, max);
            }
        }
        String priceRangeText = "";
        String rmb = getString(R.string.customer_rmb);
        // If formatting throws, the method returns the empty string, so the range view shows no
        // text.
        try {
            String min = rmb + MoenyUtils.changeF2Y(minPrice + "");
            priceRangeText = min + "~" +
                    rmb
                    + MoenyUtils.changeF2Y(maxPrice + "");
        } catch (Exception e) {

        }
        return priceRangeText;
    }

    public String getCouponText(Estimate estimate) {
        // The break at the end of the loop body means the scan skips entries of other types and
        // stops at the first type-1 entry or the first null entry. For example, [type 4 "A", type
        // 1 "B"] yields "B".
        String couponTitle = "";
        Estimate.MarketCopywritingDTO[] marketCopywritingDTOs = estimate.getMarketCopywritingDTO();
        for (Estimate.MarketCopywritingDTO marketCopywritingDTO : marketCopywritingDTOs) {
            if (marketCopywritingDTO != null) {
                if (marketCopywritingDTO.getType() != 1) {
                    continue;
                }
                if (!TextUtils.isEmpty(marketCopywritingDTO.getAdTips())) {
                    couponTitle = marketCopywritingDTO.getAdTips();
                }
            }
            break;
        }
        // The second scan looks for a type-4 entry with the same stop rule and appends its tip
        // after two spaces. Continuing the example, the result is "B  A".
        for (Estimate.MarketCopywritingDTO marketCopywritingDTO : marketCopywritingDTOs) {
            if (marketCopywritingDTO != null) {
                if (marketCopywritingDTO.getType() != 4) {
                    continue;
                }
                if (!TextUtils.isEmpty(marketCopywritingDTO.getAdTips())) {
                    if (TextUtils.isEmpty(couponTitle)) {
                        couponTitle += marketCopywritingDTO.getAdTips();
                    } else {
                        couponTitle += "  " + marketCopywritingDTO.getAdTips();
                    }
                }
            }
            break;
        }
        return couponTitle;
    }

    @Override
    public void initData() {
        // Must run before bindParams or onRouteResults, because both call the presenter without a
        // null check.
        presenter = new CarPoolPresenter(this);
    }

    @Override
    public String getTitle(Context context) {
        return !TextUtils.isEmpty(titleText) ? titleText : "";
    }

    @Override
    public void handleResult(int serviceType, String title) {
        this.titleText = title;
    }

    @Override
    public void onRouteResults(List<RouteResult> results) {
        // The routes are stored even when this call ends in the error state. The first route
        // supplies distance, time and encrypt code; when there are no routes these keep their
        // defaults of 0, 0 and "". The estimated time is cast to int, which drops any fraction.
        this.routeResults = results;
        if (params == null) {
            loadingView.showError();
            return;
        }

        AddressInfo startAddress = params.getStartCarpoolAddress();
        AddressInfo endAddress = params.getEndAddress();
        if (startAddress == null || endAddress == null) {
            loadingView.showError();
            return;
        }
        String encryptCode = "";
        double estimateKm = 0;
        int estimatedTime = 0;
        if (results != null && results.size() > 0) {
            RouteResult routeResult = results.get(0);
            estimateKm = routeResult.getEstimateKm();
            estimatedTime = (int) routeResult.getEstimateTime();
            encryptCode = routeResult.getEncryptCode();
        }
        EstimateParamsBuilder builder = new EstimateParamsBuilder()
                .setStartCityCode(startAddress.getCityCode())
                .setStartLng(startAddress.getLng())
                .setStartLat(startAddress.getLat())
                .setEndCityCode(endAddress.getCityCode())
                .setEndLng(endAddress.getLng())
                .setEndLat(endAddress.getLat())
                .setOrderType(params.getOrderType())
                .setOrigin(params.getOrigin())
                .setOutOrderNo(params.getOutOrderNo())
                .setSeatCounts(params.getSeatCounts())
                .setCarpoolConfigJson(getCarPoolConfigJson())
                .setSourceType(1)
                .setEstimateKm(estimateKm)
                .setEstimateTime(estimatedTime)
                .setEncryptCode(encryptCode)
                .setRouteResults(results)
                .setWhoTel(params.getWhoTel());
        // A null use time becomes 0, and order type 1 always sends 0 whatever time params holds.
        long useTime = params.getUseTime() == null ? 0 : params.getUseTime().getTime();
        builder.setUseTime(params.getOrderType() == 1 ? 0 : useTime);
        presenter.fetchEstimate(builder);
    }

    private String getCarPoolConfigJson() {
        // Serializes the service types of the config list as a JSON int array, for example configs
        // of types 5 and 7 give "[5,7]". It returns null when serviceType or its config list is
        // null or empty.
        String carpoolConfigJson = null;
        if (serviceType != null && serviceType.getCarPoolConfigDTOList() != null
                && serviceType.getCarPoolConfigDTOList().size() != 0) {
            List<CarPoolConfig> carPoolConfigDTOList = serviceType.getCarPoolConfigDTOList();
            int[] carpoolTypes = new int[carPoolConfigDTOList.size()];
            for (int i = 0; i < carPoolConfigDTOList.size(); i++) {
                carpoolTypes[i] =
                        carPoolConfigDTOList.get(i).getServiceType();
            }
            Gson gson = new Gson();
            carpoolConfigJson = gson.toJson(carpoolTypes);
        }
        return carpoolConfigJson;
    }

    @Override
    public void onEstimateResponse(EstimateResponse estimateResponse) {
        // The response is saved so a later loadData can render without new requests.
        // initCarpoolTypes must run before updateEstimates, because it may fill
        // carpoolServiceTypes, which decides what gets shown.
        loadingView.stopLoading();
        this.estimateResponse = estimateResponse;
        EstimateCache.saveResponse(estimateResponse);
        List<Estimate> estimates = estimateResponse.getCustomerPriceEstimateResponses();
        initCarpoolTypes(estimates);
        updateEstimates(estimates, carpoolServiceTypes);
    }

    /**
     * 初始化可用车型：可选择&&可展示
     */
    private void initCarpoolTypes(List<Estimate> estimates) {
        // With a null serviceType, the types from params are kept unchanged.
        if (serviceType == null) {
            return;
        }
        List<CarPoolConfig> carPoolConfigDTOList = serviceType.getCarPoolConfigDTOList();
        //间接判断是否是初次
        if ((carpoolServiceTypes == null || carpoolServiceTypes.size() == 0) && carPoolConfigDTOList != null) {
            carpoolServiceTypes = new ArrayList<>();
            for (CarPoolConfig config : carPoolConfigDTOList) {
                if (config.isAvailableTimeRange() && containsServiceType(estimates, config.getServiceType())) {
                    carpoolServiceTypes.add(config.getServiceType());
                }
            }
            Collections.sort(carpoolServiceTypes);//从小到大顺序排列
        }
    }

    /**
     * 匹配预估结果中含有配置中是可用
     *
     * @param estimates   接口结果
     * @param serviceType 匹配的service
     * @return 是否包含
     */
    private boolean containsServiceType(List<Estimate> estimates, int serviceType) {
        // A linear scan; a null list counts as not containing the type.
        if (estimates == null) {
            return false;
        }
        for (Estimate estimate : estimates) {
            if (estimate.getServiceType() == serviceType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadError() {
        // Only switches to the error state. The loading view's retry button then leads to onRetry.
        loadingView.showError();
    }

    @Override
    public void onRetry() {
        // Calls bindParams rather than loadData, so a retry skips EstimateCache and plans the
        // route and requests the estimate again.
        bindParams(params);//普通重试
    }
}
