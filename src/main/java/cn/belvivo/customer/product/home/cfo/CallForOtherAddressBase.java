package cn.belvivo.customer.product.home.cfo;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.router.Router;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.track.TrackPage;

import cn.belvivo.common.base.BaseFragment;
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
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.product.home.predict.PredictAddressHolder;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Address part of the call-for-other page: picking the start (recommended start page, request
 * 12290) and the end (search page), the in-progress-order warning before each pick, and building
 * the call request that carries the passenger's name, phone and leave messages to the confirm
 * page.
 */
public abstract class CallForOtherAddressBase<P extends BaseLifeCyclePresenter> extends BaseFragment<P> implements TrackPage {

    /**
     * Request code of the recommended start address page; its result carries "map_address_result".
     */
    protected static final int REQUEST_START_ADDRESS = 12290;

    /**
     * Picked addresses go through the POI choice: the start uses the default selector, the other
     * types allow sub-POIs.
     */
    protected AddressAdjuster addressAdjuster = new AddressAdjuster() {
        @Override
        public AddressInfo adjust(AddressInfo address, AddressConfig.Type type) {
            return type == AddressConfig.Type.START ? new PoiSelector().selectPoi(address)
                    : new PoiSelector(true).selectPoi(address);
        }
    };

    /**
     * False while the in-progress-order warning shows; with track "D" hiding the warning goes on
     * to the start address page.
     */
    protected boolean canSelectStartAddress(final AddressInfo startAddress) {
        if (VipRateConfig.getInstance().isShowWarn()) {
            RetryConfig config = new RetryConfig(1, 3);
            if (TextUtils.equals(VipRateConfig.getInstance().getTrackExtra(), "D")) {
                config.setOnHide(new Runnable() {
                    @Override
                    public void run() {
                        selectStartAddress(startAddress);
                    }
                });
            }
            EventBus.getDefault().post(config);
            return false;
        }
        return true;
    }

    protected void selectStartAddress(AddressInfo startAddress) {
        MapAddressOrderInfo orderInfo = new MapAddressOrderInfo();
        orderInfo.setOrderType(1);
        orderInfo.setBiz(1);
        startActivityForResult(RecommendStartAddressActivity.createIntent(_mActivity, startAddress, orderInfo), REQUEST_START_ADDRESS);
    }

    /**
     * Same warning check as for the start; with track "D" hiding it goes on to the search page.
     */
    protected boolean canSelectEndAddress(final int orderType, final AddressInfo endAddress, final AddressInfo middleAddress) {
        if (VipRateConfig.getInstance().isShowWarn()) {
            RetryConfig config = new RetryConfig(1, 3);
            if (TextUtils.equals(VipRateConfig.getInstance().getTrackExtra(), "D")) {
                config.setOnHide(new Runnable() {
                    @Override
                    public void run() {
                        selectEndAddress(orderType, endAddress, middleAddress);
                    }
                });
            }
            EventBus.getDefault().post(config);
            return false;
        }
        return true;
    }

    /**
     * Opens the search page with the END entry first; a known middle address is added as a MIDDLE
     * entry and the focus goes to the END entry.
     */
    protected void selectEndAddress(int orderType, AddressInfo endAddress, AddressInfo middleAddress) {
        SearchConfig config = new SearchConfig();
        config.setShowCommon(true);
        config.setShowMap(true);
        config.setBiz(1);
        config.setOrderType(orderType);
        config.setNeedRecommend(true);
        config.setSupportPass(true);
        config.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());
        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        AddressConfig endConfig = new AddressConfig(AddressConfig.Type.END);
        endConfig.setOldAddress(endAddress);
        addressConfigs.add(endConfig);
        if (middleAddress != null) {
            AddressConfig middleConfig = new AddressConfig(AddressConfig.Type.MIDDLE);
            middleConfig.setOldAddress(middleAddress);
            addressConfigs.add(middleConfig);
            endConfig.setFocus(true);
        }
        config.setAddressConfigs(addressConfigs);
        config.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
        SearchManager.openSearchFromFragment(this, config);
    }

    /**
     * Builds the call request for someone else and opens the confirm page with it. The pickup
     * point picked on the map wins over the one held for the home pages; a via address becomes
     * the end and the real destination moves to the last address.
     */
    protected void createOrder(TravelInputBuilder builder, String passengerName, String passengerPhone,
                               boolean callPassengerFirst, ArrayList<String> leaveMsgList) {
        CallParams callParams = new CallParams();
        APoint point = builder.getPoint();
        PredictAddressInfo holderInfo = PredictAddressHolder.getInstance().getAddressInfo();
        if (point != null) {
            callParams.setRecommendType(point.getRecommendType());
            callParams.setPointId(point.getPoiId());
            callParams.setPoiCode(point.getPoiCode());
            callParams.setCommonlyUsedType(point.getCommonlyUsedType());
            callParams.setRecommendAboardAreaIndex(point.getAreaIndex());
            callParams.setPointType(point.getPointType());
            OrderTracker.getInstance().setStartAddressType(3);
        } else if (holderInfo != null) {
            callParams.setRealisticPic(holderInfo.getRealisticPic());
            callParams.setAdsorbType(holderInfo.getAdsorbType());
            callParams.setRecommendType(holderInfo.getRecommendType());
            callParams.setPointId(holderInfo.getPointId());
            callParams.setPoiCode(holderInfo.getPoiCode());
            callParams.setAdsorbLevel(holderInfo.getAdsorbLevel());
        }

        callParams.setStartAddress(builder.getStartAddress());
        callParams.setEndAddress(builder.getEndAddress());
        if (builder.getViaAddress() != null) {
            callParams.setEndAddress(builder.getViaAddress());
            callParams.setLastAddress(builder.getEndAddress());
        }
        callParams.setOrderType(builder.getPassengerCount());
        callParams.setUseCarTime(builder.getDepartureDate() == null ? 0 : builder.getDepartureDate().getTime());

        callParams.setWhoName(passengerName);
        callParams.setWhoTel(passengerPhone);
        callParams.setCallPassengerFirst(callPassengerFirst);
        callParams.setLeaveMsgList(leaveMsgList);

        Router.buildPostcard("/commonTravel/orderRootDetail")
                .withString("pageParamsKey", "call_car_params")
                .withSerializable("pageParamsValue", callParams)
                .withString("pagePath", "/special/confirmPage")
                .navigation();
    }

    @Override
    public Map<String, String> provideTrackMap() {
        return null;
    }

    /**
     * Adjusts an address picked for the given slot before the page uses it.
     */
    public interface AddressAdjuster {
        AddressInfo adjust(AddressInfo address, AddressConfig.Type type);
    }
}
