/*
 * Shared base for the prediction-page fragments that gathers trip inputs and turns them into an
 * order request. Address picks pass through addressInputListener, which chooses a POI and may swap
 * in the center coordinate. The checkOrderInProgress methods gate actions on VipRateConfig's
 * warning flag, and showTimeDialog collects a departure time and hands it to onTimeConfirmed.
 * callCar packs a TravelInputBuilder, plus boarding-point data from a chosen map point or
 * PredictAddressHolder, into CallParams and routes to the confirm page. Subclasses supply
 * getPageType, which tags the time-picker tracking events.
 */
package cn.belvivo.customer.product.home.predict;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.time.TimeDialog;
import belvivo.cccx.ui.ui.views.time.TimeDialogBuilder;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.mapaddress.RecommendStartAddressActivity;
import cn.belvivo.common.travel.util.CarConfirmUtil;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.util.PoiSelector;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travel.widget.home.travelinput.AddressConverter;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.vip.config.VipConfigValues;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePredictFragment<T extends BaseLifeCyclePresenter> extends TitleBarFragment<T> {

    /**
     * Reused across calls to showTimeDialog; the confirm listener reads this field for the current
     * lead time and to refresh the picker.
     */
    public TimeDialog timeDialog;
    public Date selectedTime;
    /**
     * START addresses go through a default PoiSelector and every other type through
     * PoiSelector(true); either result then passes through applyCenterCoordinate.
     */
    public AddressConverter addressInputListener = new AddressConverter() {
        @Override
        public AddressInfo convert(AddressInfo address, AddressConfig.Type type) {
            AddressInfo addressInfo = type == AddressConfig.Type.START ? new PoiSelector().selectPoi(address) : new PoiSelector(true)
                    .selectPoi(address);
            return applyCenterCoordinate(addressInfo);
        }
    };

    /**
     * 配置值为1时，使用中心点坐标作为地址坐标
     */
    private AddressInfo applyCenterCoordinate(AddressInfo addressInfo){
        // Null input passes straight through. Otherwise the same object is changed in place and
        // returned: when the config code is 1 and a center exists, the address takes the center's
        // lat/lng. For any other code the coordinates stay as they were.
        if(addressInfo == null){
            return null;
        }
        if(VipConfigValues.getResultCode() == 1){
            CaocaoLatLng centerLatLng = addressInfo.getCenter();
            if(centerLatLng != null){
                addressInfo.setLat(centerLatLng.getLat());
                addressInfo.setLng(centerLatLng.getLng());
            }
        }
        return addressInfo;
    }

    /**
     * Returns true when no warning is pending. When VipRateConfig asks to show one, it posts
     * RetryConfig(1, 3) on the default EventBus instead and returns false, so callers should stop
     * their action.
     */
    public boolean checkOrderInProgress(){
        if(VipRateConfig.getInstance().isShowWarn()){
            EventBus.getDefault().post(new RetryConfig(1, 3));
            return false;
        }
        return true;
    }

    /**
     * Same gate as checkOrderInProgress, but when the track extra equals "D" the posted config
     * carries an onHide action. Once the warning is hidden, that action reopens the search page
     * with the same order type and addresses. Under any other track extra no follow-up action is
     * attached.
     */
    public boolean checkOrderInProgressForAddresses(final int orderType, final AddressInfo sAddressInfo, final AddressInfo eAddressInfo){
        if(VipRateConfig.getInstance().isShowWarn()){
            final RetryConfig config = new RetryConfig(1, 3);
            if(TextUtils.equals(VipRateConfig.getInstance().getTrackExtra(), "D")){
                config.setOnHide(new Runnable() {
                    @Override
                    public void run() {
                        openSearchPage(orderType, sAddressInfo, eAddressInfo);
                    }
                });
            }
            EventBus.getDefault().post(config);
            return false;
        }
        return true;
    }

    /**
     * Same gate, except that the deferred action under track extra "D" reopens the recommended
     * start-address screen instead of the search page.
     */
    public boolean checkOrderInProgressForStart(final int orderType){
        if(VipRateConfig.getInstance().isShowWarn()){
            final RetryConfig config = new RetryConfig(1, 3);
            if(TextUtils.equals(VipRateConfig.getInstance().getTrackExtra(), "D")){
                config.setOnHide(new Runnable() {
                    @Override
                    public void run() {
                        openRecommendStartAddress(orderType);
                    }
                });
            }
            EventBus.getDefault().post(config);
            return false;
        }
        return true;
    }

    /**
     * Builds CallParams from the builder and navigates to the confirm page. getPassengerCount is
     * used as the order type throughout, both for the branch checks and for setOrderType.
     */
    public void callCar(TravelInputBuilder travelInputBuilder, boolean otherDriverOrder, List<CollectDriverInfo> collectDriverList) {
        final CallParams callParams = new CallParams();

        // A chosen map point has priority over the holder's adsorbed point. The holder branch is
        // skipped for order type 3 and when the holder has no stored address.
        if (travelInputBuilder.getPoint() != null) {
            APoint aPoint = travelInputBuilder.getPoint();
            JSONArray images = new JSONArray();

            //若覆盖物有coverImage字段，优先级最高
            if (!TextUtils.isEmpty(aPoint.getCoverImageUrl())) {
                images.add(aPoint.getCoverImageUrl());
            } else if (!TextUtils.isEmpty(aPoint.getFirstRouteImage())) {    //若覆盖物有routeImage字段，优先级次之
                images.add(aPoint.getFirstRouteImage());
            } else if (!CollectionUtils.isEmptyArray(aPoint.getImages())) {   //兜底使用覆盖物自带的图片
                images.addAll(Arrays.asList(aPoint.getImages()));
            }
            // images is empty only when none of the three sources had content, and then null is
            // sent rather than an empty JSON array. For example, no cover or route image plus two
            // images of the point's own yields a two-element JSON array string.
            callParams.setRealisticPic(CollectionUtils.isEmpty(images) ? null : images.toJSONString());
            callParams.setRecommendType(aPoint.getRecommendType());
            callParams.setPointId(aPoint.getPoiId());
            callParams.setPoiCode(aPoint.getPoiCode());
            callParams.setCommonlyUsedType(aPoint.getCommonlyUsedType());
            callParams.setRecommendAboardAreaIndex(aPoint.getAreaIndex());
            callParams.setPointType(aPoint.getPointType());

            // Records start address type 3 on the tracker; the holder branch sets the same value
            // only when it has a last adsorbed point.
            OrderTracker.getInstance().setStartAddressType(3);
        } else if (travelInputBuilder.getPassengerCount() != 3 && PredictAddressHolder.getInstance().getAddressInfo() != null) {
            //如有上车点信息，需要携带
            PredictAddressInfo predictAddressInfo2 = PredictAddressHolder.getInstance().getAddressInfo();
            callParams.setRealisticPic(predictAddressInfo2.getRealisticPic());
            callParams.setAdsorbType(predictAddressInfo2.getAdsorbType());
            callParams.setRecommendType(predictAddressInfo2.getRecommendType());
            callParams.setPointId(predictAddressInfo2.getPointId());
            callParams.setPoiCode(predictAddressInfo2.getPoiCode());
            callParams.setAdsorbLevel(predictAddressInfo2.getAdsorbLevel());

            // Point-specific fields are copied only when the holder kept a last adsorbed point;
            // otherwise only the holder's own fields above are sent.
            APoint aPoint = predictAddressInfo2.getLastAdsorbPoint();
            if (aPoint != null) {
                callParams.setCommonlyUsedType(aPoint.getCommonlyUsedType());
                callParams.setSelectType(predictAddressInfo2.getSelectType());
                callParams.setRecommendAboardAreaIndex(aPoint.getAreaIndex());
                callParams.setPointType(aPoint.getPointType());

                // Writes the adsorbed point's poiId into the builder's start address object
                // itself, so the setStartAddress call below already carries it.
                if(aPoint.getPoiId() != null && travelInputBuilder.getStartAddress() != null){
                    travelInputBuilder.getStartAddress().setPoiId(aPoint.getPoiId());
                }
                OrderTracker.getInstance().setStartAddressType(3);
            }
        }

        // With a via address, end becomes the via and last becomes the real destination, e.g.
        // home, via office, to airport sends office as end and airport as last. Without a via,
        // last stays unset.
        callParams.setStartAddress(travelInputBuilder.getStartAddress());
        callParams.setEndAddress(travelInputBuilder.getEndAddress());
        if (travelInputBuilder.getViaAddress() != null) {
            callParams.setEndAddress(travelInputBuilder.getViaAddress());
            callParams.setLastAddress(travelInputBuilder.getEndAddress());
        }
        callParams.setOrderType(travelInputBuilder.getPassengerCount());
        // A missing departure date is sent as 0 rather than as a timestamp.
        callParams.setUseCarTime(travelInputBuilder.getDepartureDate() == null ? 0 : travelInputBuilder.getDepartureDate().getTime());
        //租车时长
        callParams.setRentDuring(travelInputBuilder.getSourceType());
        //航班号
        callParams.setFlyInfo(travelInputBuilder.getFlightNo());
        callParams.setDelayTime(travelInputBuilder.getTripType());


        // Location accuracy and type reach the tracker only when a cached fix exists; otherwise
        // the tracker keeps whatever values it had.
        if (LocationHelper.getCachedLocation() != null) {
            OrderTracker.getInstance().setAccuracy(LocationHelper.getCachedLocation().getAccuracy());
            OrderTracker.getInstance().setLocationType(LocationHelper.getCachedLocation().getLocationType());
        }

        // Order types 1, 5 and 6 take the empty branch, so the other-driver flag and the selected
        // driver list stay unset for them.
        if(travelInputBuilder.getPassengerCount() == 1 || travelInputBuilder.getPassengerCount() == 5 || travelInputBuilder.getPassengerCount() == 6){

        }else {
            callParams.setAcceptOtherDriver(otherDriverOrder);
            callParams.setSelectedDriverNoList(collectDriverList);
        }

        // The confirm page is reached through the order root detail route, which receives the
        // params under the key "call_car_params" and the target page path as separate extras.
        Router.buildPostcard("/commonTravel/orderRootDetail")
                .withString("pageParamsKey", "call_car_params")
                .withSerializable("pageParamsValue", callParams)
                .withString("pagePath", "/special/confirmPage")
                .navigation();
    }

    /**
     * Opens address search with common addresses, map, recommendation and pass-through enabled.
     * The first address always fills an END entry. A non-null second address adds a MIDDLE entry
     * after it and moves focus to the END entry. The plan track is copied from VipRateConfig's
     * track extra.
     */
    public void openSearchPage(int orderType, AddressInfo address, AddressInfo startAddress){
        SearchConfig config = new SearchConfig();
        config.setShowCommon(true);
        config.setShowMap(true);
        config.setBiz(1);
        config.setOrderType(orderType);
        config.setNeedRecommend(true);
        config.setSupportPass(true);
        config.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());
        ArrayList<AddressConfig> addressConfigList = new ArrayList<>();

        AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
        addressConfig.setOldAddress(address);
        addressConfigList.add(addressConfig);

        if(startAddress != null){
            AddressConfig startAddressConfig = new AddressConfig(AddressConfig.Type.MIDDLE);
            startAddressConfig.setOldAddress(startAddress);
            addressConfigList.add(startAddressConfig);
            addressConfig.setFocus(true);
        }

        config.setAddressConfigs(addressConfigList);
        config.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
        SearchManager.openSearchFromFragment(this, config);
    }


    /**
     * Passes the holder's stored address, or null when the holder is empty, to the recommended
     * start-address screen, which is started for result with request code 0.
     */
    public void openRecommendStartAddress(int orderType) {
        PredictAddressInfo predictAddressInfo = PredictAddressHolder.getInstance().getAddressInfo();
        AddressInfo addressInfo = null;
        if (predictAddressInfo != null) {
            addressInfo = predictAddressInfo.getAddressInfo();
        }
        MapAddressOrderInfo orderInfo = new MapAddressOrderInfo();
        orderInfo.setOrderType(orderType);
        orderInfo.setBiz(1);
        startActivityForResult(RecommendStartAddressActivity.createIntent(_mActivity, addressInfo, orderInfo), 0);
    }


    /**
     * Does nothing while a dialog is already showing, so repeated taps do not stack dialogs.
     * Otherwise a fresh dialog is built from the cached picker range and replaces the old one.
     */
    protected void showTimeDialog(Date originDate) {
        if (timeDialog == null || !timeDialog.isShowing()) {
            Pair<Integer, Integer> range = TravelSpCache.getNewPickerRange();
            int delayMin = range.first;
            int daySize = range.second;
            Logger3.i("cTimeD", "delayMin in config:" + delayMin + ", daySize:" + daySize);
            TimeDialogBuilder builder = new TimeDialogBuilder()
                    .title("请选择用车时间")
                    .summary("为您展示的是起点当地时间")
                    .delayTimeInMinute(delayMin)
                    .daySize(daySize);

            // originDate is preselected only when it is more than delayMin minutes ahead. With
            // delayMin 30, durTime is 1,800,000 ms, so a time 20 minutes out is left to the
            // dialog's default.
            long durTime = delayMin * 60 * 1000L;
            if (originDate != null && (originDate.getTime() - System.currentTimeMillis()) > durTime) {
                builder.setSelectedTime(originDate.getTime());
            }

            timeDialog = new TimeDialog(getContext(), builder);
            timeDialog.setListener(new TimeDialog.TimeListener() {

                @Override
                public void cancel() {

                }

                @Override
                public void confirmTimeListener(@Nullable Calendar calendar, int ordertype) {
                    // A null calendar returns before tracking, so the confirm event is reported
                    // only for a real selection.
                    if (calendar == null) {
                        return;
                    }

                    // Uses the dialog's current lead time rather than the delayMin from setup; a
                    // value below 1 falls back to 30 minutes.
                    int currentDelayMin = timeDialog.getCurrentDelayMinute();
                    if (currentDelayMin < 1) {
                        currentDelayMin = 30;
                    }

                    //选中的时间距当前时间不足提前量时提示
                    if (calendar.getTimeInMillis() - System.currentTimeMillis() < currentDelayMin * 60 * 1000L) {
                        ToastUtil.showMessage("预约需要提前" + currentDelayMin + "分钟");
                        // On a too-early pick the dialog is refreshed and onTimeConfirmed is not
                        // called; the confirm event below is tracked in both cases.
                        timeDialog.refreshData();
                    } else {
                        onTimeConfirmed(calendar);
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("param1", String.valueOf(1));
                    params.put("param2", String.valueOf(getPageType()));
                    TrackUtil2.n("F054902", null, params);
                }

            });
            timeDialog.show();

            // The exposure event fires once for each new dialog shown, with param2 taken from
            // getPageType.
            Map<String, String> params = new HashMap<>();
            params.put("param1", String.valueOf(1));
            params.put("param2", String.valueOf(getPageType()));
            TrackUtil2.trackExposure("F054901", null, params);
        }

    }

    /**
     * Called only for a time that passed the lead-time check; the base version does nothing, so
     * subclasses override it to use the chosen time.
     */
    public void onTimeConfirmed(Calendar calendar) {
        // 在这里处理选取的时间 calendar
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tells the tracker whether the map was already ready when this fragment was created.
        super.onCreate(savedInstanceState);
        OrderTracker.getInstance().setUpdateStartAddress(AppSettings.isMapReady());
    }

    /**
     * Page identifier sent as param2 in both time-dialog tracking events.
     */
    public abstract int getPageType();
}
