/*
 * Shows the price estimate for one service type inside the confirm screen, and opens an H5
 * estimate page when its price, coupon or activity rows are tapped. Parameters come from the
 * fragment arguments or from EstimateCache. bindParams optionally asks the presenter to plan a
 * route, onRouteResults turns the addresses and first route into an estimate request, and the
 * presenter's answers come back through the EvaluationView callbacks. bindParams clears
 * estimateRequested when it queries the thanks-fee config, and onEstimateResponse displays only
 * while that flag is set, so on that path the estimate appears once both the response and the
 * config are in, whichever arrives last. Responses, routes and config are written back to
 * EstimateCache, and a successful display is reported to the inherited listener.
 */
package cn.belvivo.customer.confirm.vip;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.uximage.UXImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.confirm.ConfirmBaseFragment;
import cn.belvivo.customer.confirm.CustomerConfirmFragment;
import cn.belvivo.customer.confirm.common.estimate.EstimateCache;
import cn.belvivo.customer.confirm.common.estimate.EstimateParamsBuilder;
import cn.belvivo.customer.confirm.common.route.RouteParams;
import cn.belvivo.customer.confirm.common.route.RouteResult;
import cn.belvivo.customer.model.Estimate;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.customer.model.RouteAndEstimateParams;
import cn.belvivo.customer.model.ServiceType;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.widget.AutoSizeWidthTextView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ConfirmVipFragment extends ConfirmBaseFragment implements PointsLoadingView.RetryListener, EvaluationContract.EvaluationView {
    private PointsLoadingView loadingView;
    private View rootView;
    private AutoSizeWidthTextView realPayText;
    private TextView totalMoneyText;
    private TextView couponText;
    private TextView discountText;
    private UXImageView carImageView;
    /**
     * Service type code used to pick which Estimate in the response is shown; set by handleResult
     * and overwritten from selectedServiceType in onEstimateResponse.
     */
    private int serviceTypeCode;
    /**
     * Tab title returned by getTitle; a null or empty value gives an empty title.
     */
    private String serviceTypeName;


    private RouteAndEstimateParams estimateParams;
    private ServiceType selectedServiceType;

    private ConfirmVipPresenter presenter;

    private Estimate estimate;
    private View couponContainer;
    private View activityContainer;
    private View priceContainer;

    /**
     * True when a received estimate response may be displayed; bindParams clears it while the
     * thanks-fee config is pending, and onThanksFeeConfig or a cache hit in loadData sets it.
     */
    private boolean estimateRequested;
    /**
     * Latest estimate response, kept so onThanksFeeConfig can replay it if it arrived while
     * estimateRequested was false; bindParams resets it to null for each new request.
     */
    private EstimateResponse estimateResponse;

    private ThanksFeeConfig thanksFeeConfig;
    /**
     * Routes from the last planning step, cached with the response and attached to it before the
     * listener is notified.
     */
    private List<RouteResult> routeResults;


    public static ConfirmVipFragment newInstance(ServiceType serviceType, RouteAndEstimateParams routeAndEstimateParams) {
        ConfirmVipFragment localConfirmVipFragment = new ConfirmVipFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("estimate_price_params", routeAndEstimateParams);
        bundle.putSerializable("service_type", serviceType);

        localConfirmVipFragment.setArguments(bundle);
        // Sets code and name right away so getTitle works before the fragment is created; a null
        // service type leaves the code at 0 and the name null.
        if (serviceType != null)
            localConfirmVipFragment.handleResult(serviceType.getServiceType(), serviceType.getName());
        return localConfirmVipFragment;
    }

    @Override
    public View[] getClickableViews() {
        return new View[]{couponContainer, activityContainer, priceContainer};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle params = getArguments();
        if (params != null) {
            // A missing key yields null here, and bindParams then shows the failed state.
            this.estimateParams = ((RouteAndEstimateParams) params.getSerializable("estimate_price_params"));
            this.selectedServiceType = (ServiceType) params.getSerializable("service_type");
        }
    }

    @Override
    protected View createView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        this.rootView = paramLayoutInflater.inflate(R.layout.customer_confirm_tab_layout, paramViewGroup, false);
        return this.rootView;
    }

    @Override
    public void initViews() {
        this.carImageView = ((UXImageView) findView(R.id.iv_confirm_car));
        this.realPayText = ((AutoSizeWidthTextView) findView(R.id.tv_confirm_real_pay));
        this.totalMoneyText = ((TextView) findView(R.id.tv_confirm_total_money));
        this.couponText = ((TextView) findView(R.id.tv_confirm_coupon));
        this.discountText = ((TextView) findView(R.id.tv_confirm_discount));

        this.priceContainer = findView(R.id.ll_price_container);
        this.couponContainer = findView(R.id.ll_confirm_coupon);
        this.activityContainer = findView(R.id.ll_activity_container);

        this.loadingView = ((PointsLoadingView) findView(R.id.pl_vip_loading_view));
        this.loadingView.setRetryListener(this);
        // The loading animation runs until onEstimateResponse stops it or a failure path switches
        // to the retry state.
        this.loadingView.startLoading();
    }

    @Override
    public void onRetry() {
        // Retries with the params last bound, restarting the whole route, config and estimate
        // sequence.
        bindParams(estimateParams);
    }

    @Override
    public void loadData() {
        // Cached params replace the argument params when present.
        RouteAndEstimateParams params = EstimateCache.getRouteAndEstimateParams();
        if (params != null) {
            estimateParams = params;
        }
        EstimateResponse response = EstimateCache.getEstimateResponse();
        List<RouteResult> routeResults = EstimateCache.getRouteResults();
        ThanksFeeConfig thanksFeeConfig = EstimateCache.getThanksFeeConfig();

        // Without a cached response a fresh request is made; with one, the cached routes and
        // response are displayed at once, skipping the route and estimate requests.
        if (response == null) {
            bindParams(estimateParams);
        } else {
            // A config this fragment already received is kept in preference to the cached one.
            if (this.thanksFeeConfig == null)
                this.thanksFeeConfig = thanksFeeConfig;

            // Set before onEstimateResponse so the cached response is displayed rather than only
            // stored.
            estimateRequested = true;
            this.routeResults = routeResults;
            onEstimateResponse(response);
        }

    }

    @Override
    public void bindParams(RouteAndEstimateParams routeAndEstimateParams) {
        estimateParams = routeAndEstimateParams;

        loadingView.startLoading();

        if (estimateParams == null) {
            loadingView.showFailed();
        } else {
            // When no route planning is needed, onRouteResults is called directly with null, so
            // the estimate is requested with zero distance and time.
            if (routeAndEstimateParams.isNeedPlanRoute()) {
                RouteParams routeParams = new RouteParams()
                        .setBizType(estimateParams.getBizType())
                        .setCenterAddress(estimateParams.getCenterAddress())
                        .setEndAddress(estimateParams.getEndAddress())
                        .setNeedStrategy(false)
                        .setStartAddress(estimateParams.getStartAddress())
                        .setOrderType(estimateParams.getOrderType());
                presenter.planRoute(routeParams);
            } else {
                onRouteResults((List<RouteResult>) null);
            }

            // Clears any earlier response so onThanksFeeConfig cannot replay a stale one.
            estimateResponse = null;

            AddressInfo startAddress = routeAndEstimateParams.getStartAddress();
            // Display is gated on the config only when there is a start address; without one,
            // estimateRequested keeps its previous value and no config is queried.
            if (startAddress != null) {
                estimateRequested = false;
                presenter.queryThanksFeeConfig(startAddress.getCityCode(), routeAndEstimateParams.getOrderType());
            }

        }
    }

    void showEstimate(Estimate estimate) {
        this.estimate = estimate;
        if (estimate == null) {
            // A null estimate hides the whole tab content.
            goneViews(new View[]{rootView});
        } else {
            try {
                showViews(new View[]{rootView});

                loadCarImage(estimate.getServiceType());

                showViews(new View[]{priceContainer});

                String realFee = getString(R.string.customer_rmb) + MoenyUtils.changeF2Y(estimate.getRealCostFee() + "");
                realPayText.setText(realFee);
                // The total is shown struck through only when it differs from the amount actually
                // paid; for example, a total of 3000 with a real cost of 2500 shows both, while
                // equal values hide the total line.
                if (estimate.getTotalFee() != estimate.getRealCostFee()) {

                    showViews(new View[]{totalMoneyText});
                    String totalFee = getString(R.string.customer_rmb) + MoenyUtils.changeF2Y(estimate.getTotalFee() + "");
                    totalMoneyText.setText(totalFee);
                    totalMoneyText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    goneViews(new View[]{totalMoneyText});
                }

                // A zero or negative discount hides the coupon row.
                int couponAmount = estimate.getTotalDiscountAmount();
                if (couponAmount > 0) {
                    showViews(new View[]{couponContainer});
                    couponText.setText(MoenyUtils.changeF2Y(couponAmount + ""));
                } else {
                    goneViews(new View[]{couponContainer});
                }

                // Activity tips come from the ad when there is one; a null ad or empty tips hides
                // the activity row.
                String campaignTips = null;
                if (estimate.getAd() != null)
                    campaignTips = estimate.getAd().getAdTips();

                if (!TextUtils.isEmpty(campaignTips)) {
                    showViews(new View[]{activityContainer});
                    discountText.setText(campaignTips);
                } else {
                    goneViews(new View[]{activityContainer});
                }

                trackEstimate(estimate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one click event with the estimate's distance, minutes and real fee, and a second show
     * event with ad placement data only when the ad carries extra information.
     */
    protected void trackEstimate(Estimate estimate) {
        if (estimate != null) {
            HashMap<String, String> map = SendDataUtil.getCustomMap();
            map.put("estimateKM", String.valueOf(estimate.getTravelKm()));
            map.put("estimateTime", String.valueOf(estimate.getTravelMinute()));
            map.put("estimateFee", String.valueOf(estimate.getRealCostFee()));
            SendDataUtil.click("E047130", null, map);

            if (estimate.getAd() != null && estimate.getAd().getExtra() != null) {
                Estimate.EstimateAd.AdExtra extra = estimate.getAd().getExtra();
                HashMap<String, String> customMap = SendDataUtil.getCustomMap();

                customMap.put("advertisement", extra.getPositionId());
                customMap.put("BizId", "1");
                customMap.put("city", extra.getCityCode());
                customMap.put("positionCode", extra.getPosition());
                customMap.put("campaignsId", extra.getCampaignsId());
                customMap.put("ServiceType", estimate.getServiceType() + "");

                SendDataUtil.show("F047604", null, customMap);
            }
        }
    }

    @Override
    public String getTitle(Context paramContext) {
        if (!TextUtils.isEmpty(serviceTypeName)) {
            return serviceTypeName;
        }
        return "";
    }

    @Override
    public void handleResult(int paramInt, String paramString) {
        serviceTypeCode = paramInt;
        serviceTypeName = paramString;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three rows open the same page; nothing happens until an estimate is shown and the
        // shared estimateUrl is non-empty.
        if (v == couponContainer || v == activityContainer || v == priceContainer) {
            if (!TextUtils.isEmpty(CustomerConfirmFragment.estimateUrl) && estimate != null) {

                // The service type code is appended as a query parameter; for example, type 3 adds
                // &serviceType=3.
                H5Launcher.launch(CustomerConfirmFragment.estimateUrl + "&serviceType=" + estimate.getServiceType(), true);

                HashMap<String, String> map = SendDataUtil.getCustomMap();
                map.put("order_type", estimate.getOrderType() + "");
                map.put("servicetype", estimate.getServiceType() + "");
                map.put("BizId", String.valueOf(1));
                map.put("tab_type", "0");
                SendDataUtil.click("E047105", null, map);
            }
        }
    }

    private void loadCarImage(int paramInt) {
        // Without a remote icon URL the bundled image for the type is used; otherwise that bundled
        // image serves as the placeholder while the URL loads.
        if (selectedServiceType == null || TextUtils.isEmpty(selectedServiceType.getCarIconUrl())) {
            UXImageLoader.with(carImageView).scaleType(ImageView.ScaleType.FIT_CENTER).res(getCarImageRes(paramInt)).show();
        } else {
            UXImageLoader.with(carImageView).setRemote(true).scaleType(ImageView.ScaleType.FIT_CENTER).url(selectedServiceType.getCarIconUrl()).placeholder(getCarImageRes(paramInt), ImageView.ScaleType.FIT_CENTER).show();
        }
    }

    private int getCarImageRes(int paramInt) {
        // Codes 2 to 5 each map to their own image; any other code, for example 7, falls back to
        // the car8 image.
        switch (paramInt) {
            case 2:
                return R.mipmap.customer_confirm_img_card_car1;
            case 3:
                return R.mipmap.customer_confirm_img_card_car2;
            case 4:
                return R.mipmap.customer_confirm_img_card_car3;
            case 5:
                return R.mipmap.customer_confirm_img_card_car4;
        }
        return R.mipmap.customer_confirm_img_card_car8;
    }


    @Override
    public void initData() {
        // Must run before bindParams or onRouteResults, since both call the presenter.
        presenter = new ConfirmVipPresenter(this);
    }


    @Override
    public void onRouteResults(List<RouteResult> routeResults) {
        // Stored so onEstimateResponse can cache and forward the same routes.
        this.routeResults = routeResults;
        if (estimateParams == null) {
            loadingView.showFailed();
        } else {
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

            double distance = 0;
            int time = 0;
            String encryptCode = "";
            // Only the first route supplies distance, time and encrypt code; with null or empty
            // routes they stay 0, 0 and an empty string.
            if (routeResults != null && routeResults.size() > 0) {
                RouteResult routeResult = routeResults.get(0);
                distance = routeResult.getEstimateKm();
                // The estimate time is narrowed to int by the cast.
                time = (int) routeResult.getEstimateTime();
                encryptCode = routeResult.getEncryptCode();
            }
            long useTime = 0;
            // A missing use time is sent as 0.
            if (estimateParams.getUseTime() != null)
                useTime = estimateParams.getUseTime().getTime();

            builder.setRouteResults(routeResults)
                    .setEstimateKm(distance)
                    .setEstimateTime(time)
                    .setOrderType(estimateParams.getOrderType())
                    .setOrigin(estimateParams.getOrigin())
                    .setOutOrderNo(estimateParams.getOutOrderNo())
                    .setCompanyNo(estimateParams.getCompanyNo())
                    .setCompanyPay(estimateParams.isCompanyPay())
                    .setEncryptCode(encryptCode)
                    .setThanksFee(estimateParams.getThanksFee())
                    .setWhoTel(estimateParams.getWhoTel())
                    .setUseTime(estimateParams.getOrderType() == 1 ? 0 : useTime);
            presenter.estimatePrice(builder);
        }
    }


    @Override
    public void onEstimateResponse(EstimateResponse estimateResponse) {
        // The response and routes are cached before the display check, so a response received
        // while estimateRequested is false is still available to loadData later.
        EstimateCache.saveEstimateResponse(estimateResponse);
        EstimateCache.saveRouteResults(routeResults);

        this.estimateResponse = estimateResponse;

        // While the flag is false, the response is only stored until onThanksFeeConfig replays it.
        if (estimateRequested) {
            int tabCode = 0;
            // The selected service type overrides the code from handleResult and supplies the tab
            // code; without it, the tab code stays 0.
            if(selectedServiceType != null){
                serviceTypeCode = selectedServiceType.getServiceType();
                tabCode = selectedServiceType.getTabCode();
            }
            boolean showed = false;
            if (estimateResponse != null) {
                // Shows the first estimate whose service type matches; for example, code 3 against
                // types 2, 3 and 3 shows the first type-3 entry.
                Iterator<Estimate> iterator = estimateResponse.getCustomerPriceEstimateResponses().iterator();
                while (iterator.hasNext()) {
                    Estimate estimate = iterator.next();
                    if (estimate.getServiceType() == serviceTypeCode) {
                        showEstimate(estimate);
                        showed = true;
                        break;
                    }
                }
            }

            // A null response or no matching type leaves the tab in the failed state with retry.
            if (!showed) {
                loadingView.showFailed();
            } else {
                if (listener != null) {
                    // Routes are attached to the response before it reaches the listener, which
                    // also receives the thanks-fee config and the tab code.
                    this.estimateResponse.setRouteResults(routeResults);
                    listener.onEstimateLoaded(estimateResponse, thanksFeeConfig, null, tabCode);
                }
                loadingView.stopLoading();
            }
        }

    }

    @Override
    public void onLoadFailed() {

        // Any presenter failure switches to the retry state, whose retry calls onRetry.
        loadingView.showFailed();
    }

    @Override
    public void onThanksFeeConfig(ThanksFeeConfig config) {

        this.thanksFeeConfig = config;

        // Cached so loadData can reuse it when it displays a cached response.
        EstimateCache.saveThanksFeeConfig(this.thanksFeeConfig);

        estimateRequested = true;
        // If the estimate arrived first, it is replayed now; otherwise the set flag lets the later
        // response display directly.
        if (estimateResponse != null)
            onEstimateResponse(estimateResponse);
    }
}
