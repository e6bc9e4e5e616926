package cn.belvivo.customer.product.confirm;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherLoader;
import belvivo.sdk.weather.WeatherResult;
import belvivo.sdk.weather.WeatherView;

import cn.belvivo.bridge.callback.ButtonStatusCallback;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.NewSaleCouponModel;
import cn.belvivo.common.travel.widget.CardWeatherCoverView;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.TopWeatherCoverView;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.ButtonInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.PathTipOverlay;
import cn.belvivo.customer.product.confirm.estimate.ViewSlideAnimator;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.RouteInfoView;
import cn.belvivo.customer.product.confirm.view.SelectRouteMenuView;
import cn.belvivo.customer.product.confirm.view.listener.AddressListListener;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.SubPoiItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认页
 */

@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements
        ConfirmView, EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener,
        EstimatePriceListener, LoadingListener {

    /**
     * 334dp converted to pixels once, when the class loads, using the screen density at that
     * moment.
     */
    public static final int SHADOW_THRESHOLD = SizeUtil.dpToPx(334.0F);
    private NewConfirmNoticeView noticeView2;

    private FrameLayout bottomFrame;
    private FrameLayout mapFrameLayout;

    private LinearLayout carpoolBubble;
    private LinearLayout bottomContainer2;
    private FrameLayout bottomFrame2;
    private ConfirmTopAddressView topAddressView2;

    private RelativeLayout bottomButtonLayout;
    private ConfirmButtonContainer buttonContainer;
    private ViewSlideAnimator priceController;
    private BubbleMapPresenter bubbleController;

    private CallParams callParams;
    private BubbleParam bubbleParam;
    private ConfirmMessageInfo messageInfo;
    private List<PathResult> pathResults;

    private EstimateAdapter adapter;
    private PathTipOverlay mapMarkerHelper;
    private DragScrollView cardDragScrollView;

    private HistoryUser historyUser;
    private ArrayList<CollectDriverInfo> collectDriverList;
    private Boolean accepted;
    private ZyExpose zyExpose;
    private boolean oldDevice;
    private boolean hasEstimateResult;
    private ButtonStatusCallback buttonStatusCallback;

    private WeatherView weatherView;
    private TopWeatherCoverView topWeatherView;
    private CardWeatherCoverView cardWeatherCover;
    private CardWeatherCoverView bottomWeatherCover;
    private CardWeatherCoverView centerWeatherCover;
    private CardWeatherCoverView bottomWeatherCover2;
    private UXImageView flowerContainer;

    private SelectRouteMenuView routeMenuView;
    private RouteInfoView routeInfoView;
    private RouteInfoView secondRouteInfoView;
    private View overlayView;

    // 展示方案
    private int displayStyle;

    private String bannerImageUrl;

    private Handler handler = new Handler();

    /**
     * -1 means no car type has been tracked yet. showEstimatePrices then starts from index 0.
     */
    private int currentCarTypeIndex = -1;

    /**
     * Starts at -2, which scrollToState turns into scrollToDefault. -4 and -3 scroll to the top,
     * -1 to the bottom, and any other value leaves the card where it is.
     */
    private int adsorbStatus = -2;

    /**
     * Static, so the latest weather result is shared by every instance of this fragment and
     * outlives it.
     */
    public static WeatherResult weatherResult;

    /**
     * Returns "" when nothing is selected, never "[]". Otherwise it returns a JSON array with one
     * string per selected estimate, built from its order channel followed by its service type.
     */
    private String getSelectedServiceTypes() {
        List<String> selectedList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                int selected = info.getSelected();
                if (selected == 1) {
                    selectedList.add(info.getOrderChannel() + info.getServiceType());
                }
            }
        }

        String types = "";
        if (!CollectionUtils.isEmpty(selectedList)) {
            types = JSON.toJSONString(selectedList);
        }
        return types;
    }

    /**
     * Builds the common tracking parameters for this page. Route, start and end fields are added
     * only when their data is present, so consumers must tolerate missing keys.
     */
    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> params = getBaseTrackMap();

        PathResult selectedPath = ConfirmUtil2.getSelectedPath(pathResults);
        if (selectedPath != null) {
            params.put("travelKm", selectedPath.getEstimateKm() + "");
            params.put("estimateTime", selectedPath.getEstimateTime() + "");
        }
        if (callParams.getStartAddress() != null) {
            params.put("citycode", callParams.getStartAddress().getCityCode());
            if (!TextUtils.isEmpty(callParams.getStartAddress().getAdCode())) {
                params.put("adcode", callParams.getStartAddress().getAdCode());
            }
            params.put("startLat", callParams.getStartAddress().getLat() + "");
            params.put("startLng", callParams.getStartAddress().getLng() + "");
            params.put("startPoiId", callParams.getStartAddress().getPoiId());
        }

        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            String resDescription = ConfirmUtil2.buildEstimateSummaryJson(estimatePriceList);
            String resBasic = ConfirmUtil2.buildChannelInfoJson(estimatePriceList);
            params.put("estimateInfo", resDescription);
            params.put("confirmInfo", resBasic);
        }

        params.put("loginType", VipRateConfig.getInstance().getTrackExtra());
        User user = UserPrefs.getUser();
        params.put("isLogin", user == null ? "0" : "1");
        params.put("isOldDevice", oldDevice ? "0" : "1");
        // A last address, meaning a midpoint route, takes precedence over the end address for
        // every end* field. The same flag drives hasMidpoint below.
        boolean hasLastAddress = callParams.getLastAddress() != null;
        if (hasLastAddress) {
            if (callParams.getLastAddress() != null) {
                params.put("endAdCode", callParams.getLastAddress().getAdCode());
                params.put("endCityCode", callParams.getLastAddress().getCityCode());
                params.put("endLat", callParams.getLastAddress().getLat() + "");
                params.put("endLng", callParams.getLastAddress().getLng() + "");
                params.put("endPoiId", callParams.getLastAddress().getPoiId());
            }
        } else {
            if (callParams.getEndAddress() != null) {
                params.put("endAdCode", callParams.getEndAddress().getAdCode());
                params.put("endCityCode", callParams.getEndAddress().getCityCode());
                params.put("endLat", callParams.getEndAddress().getLat() + "");
                params.put("endLng", callParams.getEndAddress().getLng() + "");
                params.put("endPoiId", callParams.getEndAddress().getPoiId());
            }
        }
        if (bubbleParam != null) {
            params.put("arrivedTime", bubbleParam.getArrivedMin() + "");
        }

        params.put("hasMidpoint", hasLastAddress ? "1" : "0");
        params.put("isSelectedZY", ConfirmUtil2.isZhongYueSelected(zyExpose, accepted) ? "1" : "0");
        params.put("order_type", callParams.getOrderType() + "");
        params.put("oneself", ConfirmUtil2.isSelfCall(historyUser) ? "1" : "0");
        // A nonzero displayStyle is reported as-is. Style 0 reports "1", or "2" when auto scroll
        // is disabled.
        String displayKey = "1";
        if (displayStyle != 0) {
            displayKey = displayStyle + "";
        } else {
            if (!autoScrollEnabled) {
                displayKey = "2";
            }
        }
        params.put("displayStyle", displayKey);

        return params;
    }

    /**
     * Walks commonDocDTO, then docContentDTO, then extendInfo, then data, parsing each level as
     * JSON, and returns the first coupon. A missing level, an empty array or any parse error
     * yields null.
     */
    private NewSaleCouponModel getCouponModel() {
        try {
            if (messageInfo == null) {
                Logger2.debug("openCouponDialog", "openCouponDialog return");
                return null;
            }
            JSONObject jsonObject = JSON.parseObject(messageInfo.getCommonDocDTO());
            if (jsonObject != null) {

                jsonObject = JSON.parseObject(jsonObject.getString("docContentDTO"));
                if (jsonObject != null) {

                    jsonObject = JSON.parseObject(jsonObject.getString("extendInfo"));
                    if (jsonObject != null) {

                        List<NewSaleCouponModel> modelList = JSON
                                .parseArray(jsonObject.getString("data"), NewSaleCouponModel.class);
                        if (!CollectionUtils.isEmpty(modelList)) {
                            NewSaleCouponModel saleCouponModel = modelList.get(0);
                            return saleCouponModel;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each scroll is posted to the handler so it runs on a later message-loop turn, not inside the
     * current call.
     */
    private void scrollToState() {
        if (cardDragScrollView == null) {
            return;
        }

        switch (adsorbStatus) {
            case -4:
            case -3:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cardDragScrollView.scrollToTop();
                    }
                });
                break;
            case -2:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cardDragScrollView.scrollToDefault();
                    }
                });
                break;
            case -1:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cardDragScrollView.scrollToBottom();
                    }
                });
                break;
            default:
                break;

        }
    }

    /**
     * Looks up the sub-POIs of addInfo by its POI id and reports them through addressListListener.
     * A failed search, a missing item or an item without sub-POIs reports null. A successful
     * search whose sub-POIs are all filtered out reports an empty list.
     */
    private void searchSubPois(final boolean isStation, final AddressInfo addInfo, final AddressListListener addressListListener) throws Exception {
        // Keyword and type stay empty because the search is done by POI id.
        PoiSearch.Query query = new PoiSearch.Query("", "");//keyWord   type
        query.setExtensions("all");
        query.requireSubPois(true);
        PoiSearch poiSearchObj = new PoiSearch(CommonUtil.getContext(), query);
        poiSearchObj.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // 请求成功
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiItem != null) {
                        List<SubPoiItem> subPoiItem = poiItem.getSubPois();
                        if (!CollectionUtils.isEmpty(subPoiItem)) {

                            ArrayList<AddressInfo> addressInfos = new ArrayList<>();
                            for (SubPoiItem item : subPoiItem) {
                                // For a station whose title contains 航站楼, only departure and
                                // arrival sub-POIs are kept. Everywhere else, everything except
                                // parking sub-POIs is kept.
                                if (isStation && addInfo.getTitle().contains("航站楼")) {
                                    if (item.getSubTypeDes().contains("出发") || item.getSubTypeDes().contains("到达")) {
                                        AddressInfo temp = ConfirmUtil2.buildAddressFromPoi(addInfo, item);
                                        addressInfos.add(temp);
                                    }
                                } else {
                                    if (!item.getSubTypeDes().contains("停车场")) {
                                        AddressInfo temp = ConfirmUtil2.buildAddressFromPoi(addInfo, item);
                                        addressInfos.add(temp);
                                    }
                                }
                            }
                            if (addressListListener != null) {
                                addressListListener.onAddressListLoaded(addressInfos);
                            }
                        } else {
                            if (addressListListener != null) {
                                addressListListener.onAddressListLoaded(null);
                            }
                            Logger2.info("CONFIRMFRAGMENT", "无");
                        }

                    } else {

                        if (addressListListener != null) {
                            addressListListener.onAddressListLoaded(null);
                        }
                    }

                } else {
                    if (addressListListener != null) {
                        addressListListener.onAddressListLoaded(null);
                    }
                }
            }

            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                Logger2.info("CONFIRMFRAGMENT", "code:" + i + ":" + JSON.toJSONString(poiResult));
            }
        });

        poiSearchObj.searchPOIIdAsyn(addInfo.getPoiId());// 异步查询
    }

    private String getUserPhone() {
        if (UserPrefs.getUser() != null) {
            return UserPrefs.getUser().getPhone();
        }
        return "";
    }

    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();

    private String callName;

    /**
     * Switches the selected route to the one whose path equals the argument, then re-estimates and
     * refreshes the map and route views. Nothing happens while the page is not visible, when there
     * are fewer than two routes, or while booking.
     */
    private void selectRoute(String path) {
        if (!isSupportVisible()) {
            return;
        }
        if (CollectionUtils.isEmpty(pathResults) || pathResults.size() == 1) {
            return;
        }
        if (isBooking) {
            return;
        }

        TrackUtil2.track("F548297");

        PathResult maxRecommendPath = pathResults.get(0);
        PathResult selectedPath = null;

        String routeId = "";

        boolean changed = false;
        // isSelected is read before that path is reset, so maxRecommendPath ends up as the
        // previously selected route, or the first route if none was selected.
        for (PathResult pathResult : pathResults) {
            if (pathResult.isSelected()) {
                maxRecommendPath = pathResult;
            }

            if (TextUtils.equals(pathResult.getPath(), path)) {
                hasEstimateResult = true;
                pathResult.setSelected(true);

                selectedPath = pathResult;

                routeId = pathResult.getRouteID();

                changed = true;
            } else {
                pathResult.setSelected(false);
            }
        }

        // When no path matches, the loop has cleared every selection. The previous route is
        // re-selected so one route always stays selected.
        if (!changed) {
            maxRecommendPath.setSelected(true);
        }

        // The fixed-price state is cleared before the new route is estimated.
        clearFixedPriceState();

        updateRouteEstimate(callParams, false);

        if (bubbleController != null) {
            bubbleController.refresh();
        }

        HashMap<String, String> selectRouteTrack = new HashMap<>();
        selectRouteTrack.put("param1", routeId);
        TrackUtil2.trackWithParams("F054202", null, selectRouteTrack);
        if (mapMarkerHelper != null) {
            mapMarkerHelper.disable();
        }

        // 埋点
        UXDetector.event("F5914937");

        boolean levelVipUserPowerShowing = noticeView2 != null && noticeView2.isLevelVipUserPowerShowing();

        routeInfoView.updateSelection(pathResults, estimatePriceList, levelVipUserPowerShowing);
        secondRouteInfoView.updateSelection(pathResults, estimatePriceList, levelVipUserPowerShowing);

        // In display style 3, param1 carries label,km,time of the chosen route and param2 the same
        // for the previously selected one. For example, "fast,12.5,30".
        if (displayStyle == 3) {
            HashMap<String, String> mapTrack = new HashMap<>();
            if (selectedPath != null) {
                mapTrack.put("param1", selectedPath.getLabel() + "," + selectedPath.getEstimateKm() + "," + selectedPath.getEstimateTime());
            }
            if (maxRecommendPath != null) {
                mapTrack.put("param2", maxRecommendPath.getLabel() + "," + maxRecommendPath.getEstimateKm() + "," + maxRecommendPath.getEstimateTime());
            }
            TrackUtil2.trackWithParams("F5975417", null, mapTrack);

        }
    }

    /**
     * Joins the map keys with commas and drops the trailing one. For keys a and b this gives "a,b"
     * or "b,a", since HashMap order is unspecified. An empty or null map gives "".
     */
    private String joinBubbleKeys(HashMap<String, Integer> bubbleMap) {
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtils.isEmpty(bubbleMap)) {
            for (Map.Entry<String, Integer> entry : bubbleMap.entrySet()) {
                builder.append(entry.getKey()).append(",");
            }
        }

        String result = builder.toString();
        if (!TextUtils.isEmpty(result)) {
            if (result.endsWith(",")) {
                return result.substring(0, result.length() - 1);
            }
        }

        return result;
    }

    // 设置同乘人信息
    private void setCallPerson(final String phone, final String name) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        if (UserPrefs.getUser().getPhone().equals(phone)) {
            //选择了本人
            callName = name;

            historyUser = new HistoryUser();
            historyUser.setCallName(callName);
            historyUser.setCallPhone(phone);
            historyUser.setCountryCode("+86");//暂时只支持中国手机号的同乘人
        } else {
            //选择的非本人
            historyUser = new HistoryUser();
            historyUser.setCallName(name);
            historyUser.setCallPhone(phone);
            historyUser.setCountryCode("+86");//暂时只支持中国手机号的同乘人
            callName = name;
        }

        // whoTel is built from the new historyUser, so it must be set after historyUser is
        // replaced.
        callParams.setWhoTel(ConfirmUtil2.getFullPhone(historyUser));
        callParams.setWhoName(callName);

        if (null != buttonStatusCallback) {
            //同乘人显示名称
            buttonStatusCallback.setTakeUserText(callName);
        }
    }

    // 刷新天气
    private void refreshWeather() {
        try {
            if (weatherView == null) {
                weatherView = (WeatherView) findView(R.id.confirm_weather);
                weatherView.setAutoLoad(true);
            }
            topWeatherView.setSkinName(callParams.getSkinName());
            topWeatherView.setShowSkinBg(true);

            Logger3.info("cfweather", "当前订单类型：" + callParams.getOrderType());
            if (TextUtils.isEmpty(callParams.getStartAddress().getAdCode()) || callParams.getOrderType() != 1) {

                weatherView.setVisibility(View.GONE);
                cardWeatherCover.setCoverShown(false);
                bottomWeatherCover.setCoverShown(false);
                centerWeatherCover.setCoverShown(false);
                bottomWeatherCover2.setCoverShown(false);
                topWeatherView.setCoverEnabled(false);
                topWeatherView.setSkinUrl(null);
            } else {
                Logger3.info("cfweather", "当前开关：" + AppSettings.isWeatherHitSwitchOpen());
                if (AppSettings.isWeatherHitSwitchOpen()) {
                    weatherView.setVisibility(View.VISIBLE);
                    cardWeatherCover.setCoverShown(true);
                    bottomWeatherCover.setCoverShown(true);
                    centerWeatherCover.setCoverShown(true);
                    bottomWeatherCover2.setCoverShown(true);
                    topWeatherView.setCoverEnabled(true);
                } else {
                    cardWeatherCover.setCoverShown(false);
                    bottomWeatherCover.setCoverShown(false);
                    centerWeatherCover.setCoverShown(false);
                    bottomWeatherCover2.setCoverShown(false);
                    topWeatherView.setCoverEnabled(false);
                }
                String adCode = callParams.getStartAddress().getAdCode();
                HashMap<String, String> weatherParams = new HashMap<>();
                weatherParams.put("adCode", adCode);
                weatherParams.put("cityCode", AppSettings.getLocationCityCode());
                weatherView.setSource(1);
                weatherView.loadWeather(weatherParams, new WeatherLoader.WeatherListener() {

                    @Override
                    public void onWeatherResult(boolean success, WeatherResult result) {
                        //添加埋点：展示及请求成功的天气类型
                        HashMap<String, String> map = new HashMap<>();

                        String type = "0";
                        // Type is "1" only when the request succeeded and the result asks for a UI
                        // effect. On failure, param3 falls back to "0".
                        if (success && result.isWeatherUiEffect()) {
                            type = "1";
                        }
                        map.put("param1", type);
                        map.put("param2", adCode);
                        map.put("param3", success ? result.getWeatherScene() + "" : "0");
                        TrackUtil2.trackWithLabel("F055505", "", map);

                        // Stored even when null, so a failed load clears the shared static result.
                        weatherResult = result;
                        if (result != null) {
                            cardWeatherCover.showWeatherCover(result.getWeatherScene());
                            bottomWeatherCover.showBigWeatherCover(result.getWeatherScene());
                            centerWeatherCover.showBigWeatherCover(result.getWeatherScene());
                            bottomWeatherCover2.showWeatherCover(result.getWeatherScene());
                            topWeatherView.setSkinUrl(result.getTopSkinImageUrl());
                        } else {
                            cardWeatherCover.showWeatherCover(0);
                            bottomWeatherCover.showWeatherCover(0);
                            centerWeatherCover.showWeatherCover(0);
                            bottomWeatherCover2.showWeatherCover(0);
                            topWeatherView.setSkinUrl(null);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (weatherView != null) {
                weatherView.setVisibility(View.GONE);
            }
            cardWeatherCover.setCoverShown(false);
            bottomWeatherCover.setCoverShown(false);
            centerWeatherCover.setCoverShown(false);
            bottomWeatherCover2.setCoverShown(false);
            topWeatherView.setCoverEnabled(false);
        }
    }

    private void setRouteVisible(boolean routeVisible) {
        routeInfoView.setVisibility(routeVisible ? View.VISIBLE : View.GONE);
        if (routeMenuView != null) {
            routeMenuView.setRouteIcon(routeVisible);
        }

        Logger2.debug("mRouteView", "status" + routeVisible);
    }

    /**
     * "1" if any bubble entry has a value of 1, meaning it is selected. An empty or null map gives
     * "0".
     */
    private String getBubbleFlag(HashMap<String, Integer> bubbleMap) {
        if (!CollectionUtils.isEmpty(bubbleMap)) {
            for (Map.Entry<String, Integer> entry : bubbleMap.entrySet()) {
                if (entry.getValue() == 1) {
                    return "1";
                }
            }
        }

        return "0";
    }


    private boolean eventSent;

    /**
     * Posts the retry event at most once per fragment instance, and only while the user is logged
     * out.
     */
    private void postTopicEvent() {
        if (!eventSent && !UserHelper.isLogin()) {
            eventSent = true;
            RetryConfig result = new RetryConfig(1, 13);

            result.setCurrentCount(3);
            EventBus.getDefault().post(result);
        }
    }

    /**
     * Maps channel plus service type to the selected flag for every estimate that has bubble tips,
     * including a nested caoCaoCar estimate. When two entries share a key, the later one wins.
     */
    private HashMap<String, Integer> getBubbleTipMap() {
        HashMap<String, Integer> bubbleTipMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                String bubbleTip = info.getBubbleTips();
                if (!TextUtils.isEmpty(bubbleTip)) {
                    bubbleTipMap.put(info.getOrderChannel() + info.getServiceType(), info.getSelected());
                }

                if (info.getCaoCaoCar() != null) {
                    EstimatePriceInfo extra = info.getCaoCaoCar();
                    String extraBubble = extra.getBubbleTips();
                    if (!TextUtils.isEmpty(extraBubble)) {
                        bubbleTipMap.put(extra.getOrderChannel() + extra.getServiceType(), extra.getSelected());
                    }
                }
            }
        }

        return bubbleTipMap;
    }

    private List<EstimatePriceInfo> selectedPriceList = new ArrayList<>();

    /**
     * Tracks each car-type index at most once, moving forward only, and clamps to the last index.
     * For example, with the index at 1, selected 4 and a size of 3, the value is clamped to 2 and
     * only index 2 is tracked. A carpool variant is tracked under the same index.
     */
    private void showEstimatePrices(int selected) {
        if (selected > currentCarTypeIndex) {
            if (!CollectionUtils.isEmpty(selectedPriceList)) {
                if (selected >= selectedPriceList.size()) {
                    selected = selectedPriceList.size() - 1;
                }
                int begin = currentCarTypeIndex == -1 ? 0 : currentCarTypeIndex + 1;
                for (int i = begin; i <= selected; i++) {
                    EstimatePriceInfo priceInfo = selectedPriceList.get(i);
                    EstimatePriceInfo pooling = priceInfo.getCarpoolPriceInfo();
                    trackItemSelect(priceInfo, i);
                    Logger2.debug("TAG", "一次");
                    if (pooling != null) {
                        trackItemSelect(pooling, i);
                        Logger2.debug("TAG", "拼车一次");
                    }
                }
                currentCarTypeIndex = selected;
            }
        }
    }

    /**
     * Returns the first estimate in the longDistanceCheap category, or null if there is none.
     */
    private EstimatePriceInfo getLongDistanceCheapInfo() {
        EstimatePriceInfo priceInfo = null;
        if (!CollectionUtils.isEmpty(estimatePriceList)) {
            for (EstimatePriceInfo info : estimatePriceList) {
                if (TextUtils.equals("longDistanceCheap", info.getCarCategory())) {
                    priceInfo = info;
                    break;
                }
            }
        }
        return priceInfo;
    }

    private boolean isBooking;

    private boolean autoScrollEnabled;

    /**
     * The carpool warning appears only while type-2 buttons are present and the warning has not
     * been shown before. Marking it shown makes every later call take the first branch.
     */
    private void updateButtons(List<ButtonInfo> buttonInfoList) {
        if (!ConfirmUtil2.hasButtonType2(buttonInfoList) || VipPrefs.isCarpoolWarnShown()) {
            sg(carpoolBubble, bottomContainer2);
            updateBottomLayout(buttonInfoList);
        } else {
            // With exactly two buttons the carpool bubble is shown immediately. Otherwise the
            // layout is adjusted 500ms later, after the button container has had time to lay out.
            if (buttonInfoList.size() == 2) {
                sv(carpoolBubble);
                sg(bottomContainer2);
            } else {
                try {
                    buttonContainer
                            .postDelayed(adjustLayoutRunnable, 500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sg(bottomButtonLayout);
            hideHintView();
            VipPrefs.setCarpoolWarnShown();
        }
    }

}
