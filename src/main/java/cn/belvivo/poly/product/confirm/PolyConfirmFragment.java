/*
 * Drives the ride-confirmation screen: it shows the route and a pickup bubble on the map, asks the
 * presenter for price estimates, lists the returned order channels as one tab per estimate group,
 * and places the order for whatever channels are marked selected. Data flows requestEstimate →
 * presenter → onRouteResult, which merges the new estimates into mEstimates and rebuilds the tabs;
 * refreshSelectedCount then turns the selection flags into near-car filters, the carpool view and
 * the call-button state. startCall builds the order JSON and hands it to the presenter, whose
 * outcome arrives through startDispatch, stopCall or onCallFailed. The selection flags on the
 * shared channel objects are read by all of these steps, and the static selectedUser and
 * togetherEstimateUrl outlive a single instance until onDestroy clears the user. A handler repeats
 * the estimate request every two minutes while the screen or its detail page is visible.
 */
package cn.belvivo.poly.product.confirm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.base.service.dto.StrategyConfigDto;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.nearcar.BizServiceType;
import cn.belvivo.common.travel.component.phone.CountryListActivity;
import cn.belvivo.common.travel.component.phone.ContactPickerDialog;
import cn.belvivo.common.travel.component.phone.ContactPickerListener;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.LoadingButton;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.poly.model.CallCarParams;
import cn.belvivo.poly.model.CallExtraInfo;
import cn.belvivo.poly.model.CallParams;
import cn.belvivo.poly.model.CallServiceTypes;
import cn.belvivo.poly.model.EstimateInfo;
import cn.belvivo.poly.model.EventBusChangeSelect;
import cn.belvivo.poly.model.OrderedEstimatesOfOrderChannel;
import cn.belvivo.poly.model.PathParam;
import cn.belvivo.poly.model.PolyCallParams;
import cn.belvivo.poly.model.UserCarProtocol;
import cn.belvivo.poly.product.confirm.detail.PolyConfirmDetailFragment;
import cn.belvivo.poly.product.confirm.tip.ConfirmTipDialog;
import cn.belvivo.poly.product.dispatch.PolyDispatchFragment;
import cn.belvivo.poly.product.home.AddressSearchRouter;
import cn.belvivo.poly.widget.CommonTabLayout;
import cn.belvivo.poly.widget.CustomViewPager;
import cn.belvivo.poly.widget.OnTabSelectListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.common.map.bubble.core.BubbleManager;
import com.app.common.map.bubble.core.model.BubbleMarker;
import com.app.common.map.bubble.core.model.BubbleParams;
import com.app.common.map.route.RouteDrawer;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.poly.R;
import com.app.poly.base.ui.BaseMapFragment;
import cn.belvivo.common.home.check.ProtocolDialog;
import com.app.poly.protocol.ProtocolStore;
import com.app.poly.util.AddressUtil;
import com.app.poly.util.AnimUtil;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.customer.util.UrlUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import cn.belvivo.common.mvp.BasePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.log.Logger;
import belvivo.sdk.prepay.PrepayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 说明：聚合下单确认上车页面
 */
@Route(path = "/poly/confirm", name = "聚合叫车确认上车界面")
public class PolyConfirmFragment extends BaseMapFragment implements View.OnClickListener, BaseView,
        OnTabSelectListener, CaocaoOnMarkerClickListener,
        PolyConfirmDetailFragment.DetailCallback {

    /** 拼单预估地址 */
    public static String togetherEstimateUrl;
    /** 最近选择的用车人 */
    public static HistoryUser selectedUser;
    /** 价格明细的H5地址 */
    public static final String PRICE_DETAIL_URL = "passenger-special/estimate";
    /** 预估明细的H5地址 */
    public static final String ESTIMATE_DETAIL_URL = "passenger-special/estimate";
    /**
     * Start and end addresses of the trip, read from the "call_car_params" argument in onCreate
     * and replaced when the address search returns; most request builders dereference it without a
     * null check.
     */
    private CallParams mCallParams;

    /** 乘车人 */
    private TextView mUserNameText;
    /** 乘车人的布局 */
    private View mPhoneContainer;
    /** 乘坐人数 */
    private TextView mSeatCountText;
    /** 乘坐人数的布局 */
    private View mSeatCountContainer;
    /** 估价点击浮层 */
    private View mClickMaskView;
    /** 多页面试图 */
    private CustomViewPager mViewPager;
    /** 多页面标签 */
    private CommonTabLayout mTabLayout;
    /** 切换界面 */
    private View mSwitchContainer;
    /** Tab分割线 */
    private View mTabShardView;
    /** 居中显示的View */
    private View mCenterView;
    /** 底部弹出框按钮 */
    private View mBottomContainer;
    /** 定位按钮 */
    private View mLocationButton;
    /** 城市已开通，按钮报价等显示View */
    private View mCityOpenView;
    /** 城市未开通，地图上文字提示View */
    private View mCityNotOpenView;
    /** 呼叫按钮 */
    private LoadingButton mCallButton;
    /** 加载状态View */
    private PointsLoadingView mPointsLoadingView;

    /** 已选中的Tab页 */
    private int mSelectedTabIndex;

    /** 所有询价接口返回的集合 */
    private List<EstimateInfo> mEstimates;
    /** 获取詢價任务 Presenter */
    private PolyConfirmPresenter mPresenter;
    /** 重新刷新价格的Handler */
    private Handler mHandler = new Handler();
    /**
     * Periodic estimate refresh, first scheduled by onRouteResult; each later estimate result
     * schedules it again, so while the page is visible it behaves like a two-minute timer.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The detail page covers this fragment, so either of the two being visible counts as
            // the screen being in use.
            boolean isUIVisible = isSupportVisible()
                    || (mPriceFragment != null && mPriceFragment.isSupportVisible());
            if (isUIVisible) {
                requestEstimate();
            } else {
                // 页面不可见时延后两分钟再尝试刷新
                mHandler.removeCallbacksAndMessages(null);
                // Clearing the queue before posting keeps at most one pending refresh; 2 * 60 *
                // 1000 is 120000 ms.
                mHandler.postDelayed(mRefreshRunnable, 2 * 60 * 1000);
            }
        }
    };

    /** 乘车人数 */
    private int mSeatCount = 1;
    /** 多少分钟后上车 */
    private int mMinutesAway = 0;
    /** 上车时间的补充文案 */
    private String mPickupDesc;

    /** 预估时间 */
    private int mEstimateTime;
    /** 全程距离文案 */
    private String mEstimateTimeText;

    /**
     * Route line currently drawn on the map; removed before each new estimate and whenever the
     * page hides.
     */
    private CaocaoPolyline mPolyline;
    /** 路线信息 */
    private CaocaoRouteResult mRouteResult;

    /**
     * Tab titles from the last estimate result; refreshEstimateTabs needs these and mEstimates to
     * both be non-empty.
     */
    private ArrayList<String> mTabNames;
    /**
     * One adapter per tab, in the same order as mEstimates, so index i here matches tab view i
     * when badges are counted.
     */
    private List<PolyConfirmEstimateAdapter> mESAdapters;
    private BubbleParams mBubbleParams;
    /**
     * Created only once the map reports it has loaded; every bubble method returns early while it
     * is null.
     */
    private BubbleManager mMapBubbleManager;

    /**
     * True from showCallingState until an estimate result, a call failure or a city-not-open
     * result; while set, updateCallButton keeps the button disabled.
     */
    private boolean isCalling;
    /**
     * Detail page opened from the switch container; it shares mEstimates and is kept in sync when
     * results arrive while it is on top.
     */
    private PolyConfirmDetailFragment mPriceFragment;
    /**
     * Protocol dialog, built once and reused, so the title and text of the first call to
     * showProtocolDialog stay in effect.
     */
    private ProtocolDialog tipDialog;
    /**
     * JSON array of selected non-internal channels, or "" when none; passed with mBizTypesJson to
     * every near-car request.
     */
    private String mOrderChannelsJson;
    /**
     * Reset at the start of each call and set by buildCallParamsJson when any selected channel is
     * carpool; decides whether the seat count is sent.
     */
    private boolean mHasCarpoolOrder;
    /**
     * JSON list of selected internal channels grouped by biz type, or "" when none.
     */
    private String mBizTypesJson;
    /**
     * Set when the price dialog is first shown and cleared only in onDestroy; while set, startCall
     * never asks for a price check.
     */
    private boolean mPriceDialogShowing;
    private ContactPickerDialog mUserSelectDialog;
    /**
     * When true, the next onSupportVisible only redraws the route instead of re-requesting
     * estimates; set before opening the detail page or address search.
     */
    private boolean mNeedRefresh;
    private ConfirmTipDialog mPriceDialog;
    /**
     * Per-channel protocol flags from the last estimate result; looked up by order channel in
     * isProtocolNeedShow.
     */
    private List<UserCarProtocol> userCarProtocols;

    /**
     * Handles the three buttons of the price dialog: change pickup point, change rider, or call
     * anyway.
     */
    private ConfirmTipDialog.OnButtonClickListener bubbleCallback = new ConfirmTipDialog.OnButtonClickListener() {
        @Override
        public void onClick(int which) {
            // The detail page is popped first so the search page opens from this fragment; the
            // result comes back through handleAddressResult with request code 4097.
            if (which == R.id.ll_change_start) {
                if (mPriceFragment != null) {
                    mPriceFragment.pop();
                }
                AddressSearchRouter.openSearch(PolyConfirmFragment.this, mCallParams.getStartAddress(), 4097);
                if (mPriceDialog != null) {
                    mPriceDialog.dismiss();
                }
            } else if (which == R.id.ll_change_user) {
                // A carpool order cannot be placed for someone else, so choosing a rider is
                // blocked with a toast while any carpool channel is selected.
                if (hasCarpoolSelected()) {
                    ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.poly_confirm_carpool_warn));
                } else {
                    showUserSelector();
                }
            } else if (which == R.id.cutsomer_continue_call_button) {
                startCall(false);
            }
        }
    };

    /** 根据资源id获取字符串 */
    private String getStringById(int id) {
        // Falls back to "" when the resource lookup throws, so callers comparing against the
        // result simply get no match.
        String error = "";
        try {
            error = CommonUtil.getContext().getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * 获取电话号码，非+86时在号码前拼接国家编码
     */
    private String getCallPhoneWithCode() {
        // A null selectedUser means the logged-in user rides, so no phone is sent with estimates.
        if (selectedUser == null) {
            return null;
        }
        // Numbers with no country code, or one equal to the string resource poly_confirm_86, are
        // sent without a prefix; any other code is prepended to the phone.
        String countryCode = TextUtils.isEmpty(selectedUser.getCountryCode())
                || getStringById(R.string.poly_confirm_86).equals(selectedUser.getCountryCode()) ? "" : selectedUser.getCountryCode();
        // Example: a rider with country code "+1" and call phone "5550100" yields "+15550100";
        // with an empty code the phone is returned unchanged.
        return countryCode + selectedUser.getCallPhone();
    }

    /**
     * 是否选中了拼车
     */
    private boolean hasCarpoolSelected() {
        // Scans every estimate group for a channel that is both selected and carpool; empty groups
        // and null channels are skipped.
        boolean hasSelected = false;
        if (CollectionUtils.isEmpty(mEstimates)) {
            return hasSelected;
        }
        final int size = mEstimates.size();
        EFOR:
        for (int i = 0; i < size; i++) {
            EstimateInfo estimateInfo = mEstimates.get(i);
            List<OrderedEstimatesOfOrderChannel> channelList = estimateInfo.getOrderedEstimatesOfOrderChannel();
            if (CollectionUtils.isEmpty(channelList)) {
                continue;
            }
            int channelSize = channelList.size();
            for (int j = 0; j < channelSize; j++) {
                OrderedEstimatesOfOrderChannel channel = channelList.get(j);
                if (channel == null) {
                    continue;
                }
                if (channel.getSelected() == 1 && channel.isCarpool()) {
                    hasSelected = true;
                    // The labelled break leaves both loops at the first match, so the scan stops
                    // as soon as one selected carpool channel is found.
                    break EFOR;
                }
            }
        }
        return hasSelected;
    }

    /**
     * 合并数据，保留原有的选中状态
     */
    private void mergeEstimates(List<EstimateInfo> infos) {
        // With no previous data the new list is adopted as is; otherwise the selection of each old
        // channel is copied onto every new channel with the same service type and order channel
        // before the new list replaces the old one.
        if (CollectionUtils.isEmpty(mEstimates)) {
            mEstimates = infos;
        } else {
            for (int i = 0, size1 = mEstimates.size(); i < size1; i++) {
                EstimateInfo estimateInfo = mEstimates.get(i);
                List<OrderedEstimatesOfOrderChannel> channelList = estimateInfo.getOrderedEstimatesOfOrderChannel();
                if (CollectionUtils.isEmpty(channelList)) {
                    continue;
                }
                for (int j = 0, size = channelList.size(); j < size; j++) {
                    OrderedEstimatesOfOrderChannel orderInfo = channelList.get(j);
                    final String orderChannel = orderInfo.getOrderChannel();
                    final int type = orderInfo.getServiceType();
                    for (EstimateInfo curInfo : infos) {
                        List<OrderedEstimatesOfOrderChannel> infoList = curInfo.getOrderedEstimatesOfOrderChannel();
                        if (CollectionUtils.isEmpty(infoList)) {
                            continue;
                        }
                        for (OrderedEstimatesOfOrderChannel orderInfo1 : infoList) {
                            // Channels with an empty order channel never match, so they keep the
                            // selection the server returned; a new channel matching several old
                            // ones ends with the last old value visited.
                            if (type == orderInfo1.getServiceType() && !TextUtils.isEmpty(orderChannel)
                                    && orderChannel.equals(orderInfo1.getOrderChannel())) {
                                orderInfo1.setSelected(orderInfo.getSelected());
                            }
                        }
                    }
                }
            }
            // The new list always replaces the old one, so channels missing from the new response
            // are dropped along with their selection.
            mEstimates = infos;
        }
    }

    /** 生成拼单预估地址 */
    private void requestTogetherEstimate() {
        // Needs the route for distance and time, so it does nothing until an estimate result has
        // set mRouteResult.
        if (mRouteResult == null
                || mCallParams == null
                || mCallParams.getStartAddress() == null
                || mCallParams.getEndAddress() == null) {
            return;
        }
        AddressInfo startAddress = mCallParams.getStartAddress();
        AddressInfo endAddress = mCallParams.getEndAddress();
        final HashMap<String, String> map = new HashMap<>();
        map.put("startCityCode", startAddress.getCityCode());
        map.put("startDistrictCode", startAddress.getAdCode());
        map.put("endCityCode", endAddress.getCityCode());
        map.put("estimateKm", "" + mRouteResult.getEstimateKm());
        map.put("estimateTime", "" + mRouteResult.getEstimateTime());
        map.put("useTime", "" + System.currentTimeMillis());
        map.put("startLg", "" + startAddress.getLng());
        map.put("startLt", "" + startAddress.getLat());
        map.put("endLg", "" + endAddress.getLng());
        map.put("endLt", "" + endAddress.getLat());
        map.put("origin", "1");
        map.put("demandOrigin", "aggregationCall");
        map.put("terminalType", "special");
        map.put("countPerson", "" + mSeatCount);
        map.put("orderType", "1");
        // The route's encrypt code is passed through only when the route supplied one.
        if (!TextUtils.isEmpty(mRouteResult.getEncryptCode())) {
            map.put("encryptCode", mRouteResult.getEncryptCode());
        }
        // whoTel and demandLabels are added only when another rider is selected, making the URL
        // describe a call on someone else's behalf.
        String phone = getCallPhoneWithCode();
        if (!TextUtils.isEmpty(phone)) {
            map.put("whoTel", phone);
            map.put("demandLabels", "2");
        }
        // Stored in a static field, so the last URL built by any instance is what other code
        // reads.
        togetherEstimateUrl = UrlUtil.appendParams("passenger-special/togetherEstimate", map);
    }

    /**
     * Rebuilds the view pager from scratch: one page per estimate group, each a horizontal
     * RecyclerView of its channels, with a fresh adapter list.
     */
    private void refreshEstimateTabs() {
        // Returns while hidden, which is why onFragmentResult calls this again when the detail
        // page closes.
        if (!isSupportVisible()) {
            return;
        }
        if (CollectionUtils.isEmpty(mTabNames) || CollectionUtils.isEmpty(mEstimates)) {
            return;
        }
        final List<View> views = new ArrayList<>();
        mESAdapters = new ArrayList<>();
        for (EstimateInfo info : mEstimates) {
            List<OrderedEstimatesOfOrderChannel> channelList = info.getOrderedEstimatesOfOrderChannel();
            View layout =
                    LayoutInflater.from(_mActivity).inflate(R.layout.poly_recycle_view_layout, null);
            RecyclerView recyclerView = (RecyclerView) (layout.findViewById(R.id.poly_recycler_view));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            for (OrderedEstimatesOfOrderChannel channel : channelList) {
                // Each channel records its group's sequence so it can be traced back to its tab.
                channel.setParentSequence(info.getSequence());
            }
            PolyConfirmEstimateAdapter confirmEstimateAdapter =
                    new PolyConfirmEstimateAdapter(R.layout.poly_detail_estimate_item, channelList, _mActivity);
            recyclerView.setAdapter(confirmEstimateAdapter);
            views.add(layout);
            mESAdapters.add(confirmEstimateAdapter);
        }
        // Above five tabs the divider view goes through sv, otherwise through sg.
        if (mESAdapters.size() > 5) {
            sv(mTabShardView);
        } else {
            sg(mTabShardView);
        }
        mViewPager.setAdapter(new EstimatePagerAdapter(views));
        // Posted so the tab layout binds to the pager on the next pass of the message queue, then
        // restores the tab the user had selected.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mTabLayout.setViewPager(mViewPager, mTabNames);
                mTabLayout.setCurrentTab(mSelectedTabIndex);
            }
        });
        // Queued after the binding runnable, so when badge counting runs the tab views exist for
        // getTabView to return.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshSelectedCount();
            }
        }, 300);
    }

    /**
     * 是否为他人呼叫
     */
    private boolean isForOtherCall(String whoTel) {
        // True only when a phone is given and differs from the logged-in user's phone; with no
        // logged-in user it returns false.
        if (TextUtils.isEmpty(whoTel)) {
            return false;
        }
        return UserPrefs.getUser() != null && !whoTel.equals(UserPrefs.getUser().getPhone());
    }

    /** 是否需要展示用车协议 */
    private boolean isProtocolNeedShow(String channel) {
        // The first protocol entry whose order channel equals the given one decides the answer;
        // later entries for the same channel are ignored.
        boolean needShow = false;
        if (CollectionUtils.isEmpty(userCarProtocols)) {
            return needShow;
        }
        for (UserCarProtocol protocol : userCarProtocols) {
            if (protocol == null) {
                continue;
            }
            if (!TextUtils.isEmpty(channel) && channel.equals(protocol.getOrderChannel())) {
                if (protocol.getNeedShow() == 1) {
                    needShow = true;
                }
                // Stops at the first channel match whether or not that entry needs showing.
                break;
            }
        }
        return needShow;
    }

    /**
     * Returns the screen to its idle state after an estimate result and refreshes the detail page
     * with the merged estimates.
     */
    private void resetCallState() {
        isCalling = false;
        mPointsLoadingView.showLoadingState();
        mCallButton.setEnabled(true);
        sg(mClickMaskView);
        if (mPriceFragment != null) {
            mPriceFragment.showContent();
            mPriceFragment.bindEstimates(mEstimates);
        }
    }

    /**
     * 根据选中的订单配置 高亮呼叫按钮
     */
    private void updateCallButton(final int estimateCount) {
        // Does nothing until the loading button and its inner button exist.
        if (mCallButton == null || mCallButton.getButton() == null) {
            return;
        }
        // Zero selections or an in-flight request disable the button; one selection shows the
        // plain call label; for example 3 selections reads "同时呼叫3种车型".
        if (estimateCount == 0 || isCalling) {
            mCallButton.setEnabled(false);
            mCallButton.getButton().setText(R.string.poly_confirm_call_now);
        } else {
            mCallButton.setEnabled(true);
            if (estimateCount == 1) {
                mCallButton.getButton().setText(R.string.poly_confirm_call_now);
            } else {
                mCallButton.getButton().setText("同时呼叫" + estimateCount + "种车型");
            }
        }
    }

    /**
     * Offers one or two seats; only a change of seat count triggers a new estimate, since the
     * price depends on it.
     */
    private void showSeatCountPicker() {
        List<String> seatCountList = new ArrayList<>();
        seatCountList.add("1人乘车");
        seatCountList.add("2人乘车");
        BottomViewUtil.showList(_mActivity, "取消", seatCountList, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String text) {
                switch (position) {
                    case 0:
                        if (mSeatCount != 1) {
                            mSeatCount = 1;
                            requestEstimate();
                        }
                        break;

                    case 1:
                        if (mSeatCount != 2) {
                            mSeatCount = 2;
                            requestEstimate();
                        }
                        break;

                    default:
                        break;
                }
                // The label is rewritten on every pick, even when the count did not change.
                mSeatCountText.setText(MessageFormat.format(CommonUtil.getContext()
                        .getString(R.string.poly_seat_counts), String.valueOf(mSeatCount)));
            }

            @Override
            public void onFooterClicked() {
            }

            @Override
            public void onCanceled() {
            }
        });
    }

    /** 重新请求估价 */
    private void requestEstimate() {
        // Drops the old route so a stale line and route data are not shown while new estimates
        // load.
        if (mPolyline != null) {
            mPolyline.remove();
        }
        // With mRouteResult null, requestTogetherEstimate and buildCallParamsJson skip route
        // values until the new result arrives.
        mRouteResult = null;
        showCallingState();
        AddressInfo startAddress = mCallParams.getStartAddress();
        if (startAddress != null) {
            // Near cars need a start point, so they are only requested when one is set; the
            // estimate request below is sent either way.
            mPresenter.requestNearCars(startAddress.getLat(), startAddress.getLng(), startAddress.getCityCode(), mBizTypesJson, mOrderChannelsJson);
        }
        mPresenter.requestEstimate(startAddress, mCallParams.getEndAddress(), mSeatCount, getCallPhoneWithCode());
    }

    /**
     * 设置地图 -> 显示起终点 时，增加自定义padding区域，避免气泡覆盖
     */
    private void setMapPaddingForBottom(boolean isMoveCenter) {
        // Recenters the map with 360 dp kept clear at the bottom for the estimate panel.
        if (mMapBubbleManager == null) {
            return;
        }
        mMapBubbleManager.adjustCamera(isMoveCenter, SizeUtil.dpToPx(360));
    }

    /**
     * Places the order for every selected channel; isCheckPrice asks the server to check the price
     * first unless the price dialog flag is set.
     */
    private void startCall(boolean isCheckPrice) {
        boolean isCarpool = false;
        isCheckPrice = isCheckPrice && !mPriceDialogShowing;

        // Identical start and end stop the call before any loading state is shown.
        String errorMsg = checkStartEndOverlap();
        if (!TextUtils.isEmpty(errorMsg)) {
            DialogUtil.showSingle(getActivity(), errorMsg, CommonUtil.getContext().getString(R.string.poly_i_know), null);
            return;
        }
        // Button and dialog enter loading state until stopCall, startDispatch or a new estimate
        // result releases them.
        mCallButton.setEnabled(false);
        mCallButton.showLoading();
        if (mPriceDialog != null) {
            mPriceDialog.setCalling(true);
        }
        // Without a route the default path id is null and no strategy config is attached.
        String pathId = mRouteResult != null ? mRouteResult.getPathId() : null;
        PathParam pathParam = new PathParam();
        pathParam.setDefaultPathId(pathId);
        CallExtraInfo extraInfo = new CallExtraInfo(isCheckPrice, JSON.toJSONString(pathParam));
        if (mRouteResult != null && mRouteResult.getStrategyConfig() != null) {
            StrategyConfigDto config = mRouteResult.getStrategyConfig();
            extraInfo.setReceiveStrategy(config.getReceiveStrategy());
            extraInfo.setDeliverStrategy(config.getDeliverStrategy());
            extraInfo.setDriverResponseFlag(config.getDriverResponseFlag());
        }
        // isCarpool is always false here, so the flag starts cleared and only buildCallParamsJson
        // can set it.
        mHasCarpoolOrder = isCarpool;
        String callParamsJson = buildCallParamsJson();
        CallCarParams params =
                CallCarParamsBuilder.build(mCallParams, selectedUser != null ? selectedUser.getCallName()
                        : "", selectedUser != null ? selectedUser.getCallPhone() : "", callParamsJson, mSeatCount, extraInfo);
        // A seat count is sent only for carpool orders; any other order gets 0.
        if (!mHasCarpoolOrder) {
            params.setCountPerson(0);
        }
        mPresenter.callCar(params, mRouteResult);
    }

    /** 显示加载状态 */
    private void showCallingState() {
        // Marks a request as in flight: disables the button, animates the loading view and makes
        // the detail page show loading too.
        isCalling = true;
        mCallButton.setEnabled(false);
        mPointsLoadingView.startAnimation();
        sv(mClickMaskView);
        if (mPriceFragment != null) {
            mPriceFragment.showLoading();
        }
    }

    /**
     * Unselects every selected channel whose order channel requires the protocol, used when the
     * user rejects it; nothing is refreshed when no channel changed.
     */
    private void deselectCarpoolChannels() {
        if (CollectionUtils.isEmpty(mEstimates)) {
            return;
        }
        boolean isDealed = false;
        final int size = mEstimates.size();
        for (int i = 0; i < size; i++) {
            EstimateInfo estimateInfo = mEstimates.get(i);
            List<OrderedEstimatesOfOrderChannel> channelList = estimateInfo.getOrderedEstimatesOfOrderChannel();
            if (CollectionUtils.isEmpty(channelList)) {
                continue;
            }
            int channelSize = channelList.size();
            for (int j = 0; j < channelSize; j++) {
                OrderedEstimatesOfOrderChannel channel = channelList.get(j);
                if (channel == null) {
                    continue;
                }
                if (channel.getSelected() == 1) {
                    if (isProtocolNeedShow(channel.getOrderChannel())) {
                        isDealed = true;
                        channel.setSelected(0);
                    }
                }
            }
        }
        // Badges, near-car filters and lists are refreshed only when a selection actually changed.
        if (isDealed) {
            if (!CollectionUtils.isEmpty(mESAdapters)) {
                refreshSelectedCount();
                for (PolyConfirmEstimateAdapter adapter : mESAdapters) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (mPriceFragment != null) {
                mPriceFragment.refreshList();
            }
        }
    }

    /**
     * Switches between the carpool seat-count view and the rider view depending on whether any
     * selected channel is carpool.
     */
    private void updateCarpoolVisibility() {
        if (CollectionUtils.isEmpty(mEstimates)) {
            return;
        }
        boolean isCarpool = false;
        final int size = mEstimates.size();
        EFOR:
        for (int i = 0; i < size; i++) {
            EstimateInfo estimateInfo = mEstimates.get(i);
            List<OrderedEstimatesOfOrderChannel> channelList = estimateInfo.getOrderedEstimatesOfOrderChannel();
            if (CollectionUtils.isEmpty(channelList)) {
                continue;
            }
            int channelSize = channelList.size();
            for (int j = 0; j < channelSize; j++) {
                OrderedEstimatesOfOrderChannel channel = channelList.get(j);
                if (channel == null) {
                    continue;
                }
                if (channel.getSelected() == 1 && channel.isCarpool()) {
                    showCarpoolUser(true);
                    isCarpool = true;
                    break EFOR;
                }
            }
        }
        if (!isCarpool) {
            showCarpoolUser(false);
        }
    }

    /**
     * In carpool mode the rider resets to the logged-in user, shown in both the panel and the
     * price dialog with the change-user label.
     */
    private void showCarpoolUser(boolean showCarpool) {
        if (showCarpool) {
            sg(mCenterView, mPhoneContainer);
            sv(mSeatCountContainer);
            selectedUser = null;
            String buttonName = CommonUtil.getContext().getString(R.string.poly_change_user);
            mUserNameText.setText(buttonName);
            if (mPriceDialog != null) {
                mPriceDialog.setUserName(buttonName);
            }
        } else {
            sg(mCenterView, mSeatCountContainer);
            sv(mPhoneContainer);
        }
    }

    /**
     * Splits the selected channels into the two near-car filters, then restarts the near-car query
     * so the map shows cars for the new selection.
     */
    private void buildOrderChannelParams() {
        JSONArray orderChannels = new JSONArray();
        Map<Integer, List<Integer>> bizMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(mEstimates)) {
            final int size = mEstimates.size();
            for (int i = 0; i < size; i++) {
                EstimateInfo estimateInfo = mEstimates.get(i);
                List<OrderedEstimatesOfOrderChannel> channelList = estimateInfo.getOrderedEstimatesOfOrderChannel();
                if (CollectionUtils.isEmpty(channelList)) {
                    continue;
                }
                int channelSize = channelList.size();
                for (int j = 0; j < channelSize; j++) {
                    OrderedEstimatesOfOrderChannel channel = channelList.get(j);
                    boolean isSelected = channel.getSelected() == 1;
                    if (isSelected) {
                        // Internal channels are grouped by biz type; example: internal channels of
                        // biz 1 with service types 2, 3 and 2 give one entry for biz 1 with types
                        // [2, 3].
                        if ("internal".equals(channel.getOrderChannelType())) {
                            List<Integer> serviceTypeList = bizMap.get(channel.getBizType());
                            if (CollectionUtils.isEmpty(serviceTypeList)) {
                                serviceTypeList = new ArrayList<>();
                                serviceTypeList.add(channel.getServiceType());
                                bizMap.put(channel.getBizType(), serviceTypeList);
                            } else if (!serviceTypeList.contains(channel.getServiceType())) {
                                serviceTypeList.add(channel.getServiceType());
                                bizMap.put(channel.getBizType(), serviceTypeList);
                            }
                        } else {
                            JSONObject orderChannel = new JSONObject();
                            orderChannel.put("orderChannelCode", channel.getOrderChannel());
                            orderChannel.put("serviceTypeCode", channel.getServiceType());
                            orderChannels.add(orderChannel);
                        }
                    }
                }
            }
        }
        // Each non-internal channel becomes one object holding its channel code and service type.
        mOrderChannelsJson = orderChannels.size() > 0 ? orderChannels.toJSONString() : "";
        // An empty map leaves the biz filter as "" instead of an empty JSON list.
        if (!CollectionUtils.isMapEmpty(bizMap)) {
            List<BizServiceType> bizServiceTypeList = new ArrayList<>();
            Iterator bizKey = bizMap.entrySet().iterator();
            while (bizKey.hasNext()) {
                Map.Entry<Integer, List<Integer>> bizIntegerEntry = (Map.Entry) bizKey.next();
                BizServiceType bizServiceType = new BizServiceType();
                bizServiceType.setBiz(bizIntegerEntry.getKey());
                bizServiceType.setServiceTypes(bizIntegerEntry.getValue());
                bizServiceTypeList.add(bizServiceType);
            }
            mBizTypesJson = JSON.toJSONString(bizServiceTypeList);
        } else {
            mBizTypesJson = "";
        }
        // The previous query is stopped first so only one near-car request runs with the current
        // filters.
        mPresenter.stopNearCars();
        AddressInfo addressInfo = mCallParams.getStartAddress();
        if (addressInfo != null) {
            mPresenter.requestNearCars(addressInfo.getLat(), addressInfo.getLng(), addressInfo.getCityCode(), mBizTypesJson, mOrderChannelsJson);
        }
    }

    /**
     * Counts selections per tab to update the tab badges, then rebuilds everything that depends on
     * the selection, in order: near-car filters, carpool view, call button, protocol check.
     */
    private void refreshSelectedCount() {
        int totalSelected = 0;
        if (!CollectionUtils.isEmpty(mESAdapters)) {
            View view;
            int selectedCount;
            for (int i = 0; i < mESAdapters.size(); i++) {
                PolyConfirmEstimateAdapter adapter = mESAdapters.get(i);
                List<OrderedEstimatesOfOrderChannel> infos = adapter.getData();
                // Tab view i is matched to adapter i; a missing tab view skips its badge but its
                // count still adds to the total.
                view = mTabLayout.getTabView(i);
                selectedCount = countSelectedChannels(infos);
                totalSelected += selectedCount;
                if (view != null) {
                    TextView selectedCountText =
                            (TextView) view.findViewById(R.id.tv_selected_count);
                    if (selectedCount == 0) {
                        selectedCountText.clearAnimation();
                        sg(selectedCountText);
                    } else {
                        selectedCountText.setText(selectedCount + "");
                        // The pop-in animation plays only when the badge was not already visible,
                        // so a count change on a shown badge just updates the text.
                        if (selectedCountText.getVisibility() != View.VISIBLE) {
                            Logger.log("changeShowCount", "changeShowCount");
                            AnimUtil.popIn(selectedCountText);
                        }
                    }
                }
            }
        }
        // Runs even when no adapters exist, leaving the total at 0 and the call button disabled.
        buildOrderChannelParams();
        updateCarpoolVisibility();
        updateCallButton(totalSelected);
        onEstimatesChanged(mEstimates);
    }

    /**
     * Counts channels with selected == 1, skipping nulls; an empty or null list counts as 0.
     */
    private int countSelectedChannels(List<OrderedEstimatesOfOrderChannel> infos) {
        if (CollectionUtils.isEmpty(infos)) {
            return 0;
        }
        int selectedCount = 0;
        for (OrderedEstimatesOfOrderChannel info : infos) {
            if (info == null) {
                continue;
            }
            if (info.getSelected() == 1) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * Returns an error text when start and end are the same location, or null when the call may go
     * ahead.
     */
    private String checkStartEndOverlap() {
        if (AddressUtil.isSameLocation(mCallParams.getStartAddress(), mCallParams.getEndAddress())) {
            return "起终点不可重合";
        }
        return null;
    }

    /** 上车时间返回，城市未开通时停止查询 */
    public void showPickupTime(int minutes, String pickupDesc) {
        // Once the city-not-open view is visible, pickup times are ignored and the near-car
        // polling is stopped.
        if (mCityNotOpenView.getVisibility() == View.VISIBLE) {
            mPresenter.stopNearCars();
            return;
        }
        // The values are kept even while hidden so the next bubble update uses them.
        mMinutesAway = minutes;
        mPickupDesc = pickupDesc;
        if (!isSupportVisible()) {
            return;
        }
        updateMapBubble(false);
    }

    @Override
    public void onTabSelect(int position) {
        // Remembered so a rebuilt tab set reopens on the same tab.
        mSelectedTabIndex = position;
    }

    @Override
    protected View[] getClickViews() {
        // Views that this fragment's onClick handles.
        return new View[]{mBackView, mPhoneContainer, mSeatCountContainer, mSwitchContainer,
                mCallButton, mLocationButton};
    }

    private void removeMapBubble() {
        if (mMapBubbleManager == null) {
            return;
        }
        mMapBubbleManager.remove();
    }

    /**
     * The params are stored under the same key onCreate reads back.
     */
    public static PolyConfirmFragment newInstance(CallParams params) {
        PolyConfirmFragment fragment = new PolyConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("call_car_params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns true only when the search result holds a new start or end address; a start address
     * wins if both are present, and either one triggers a new estimate.
     */
    protected boolean handleAddressResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return false;
        }
        HashMap<AddressConfig.Type, AddressInfo> map = SearchManager.getSearchResult(requestCode,
                resultCode, data);
        if (map == null) {
            return false;
        }
        // A returned address means fresh estimates are requested here, so onSupportVisible must
        // not take the redraw-only path.
        mNeedRefresh = false;
        AddressInfo startAddress = map.get(AddressConfig.Type.START);
        AddressInfo endAddress = map.get(AddressConfig.Type.END);
        if (startAddress != null) {
            mCallParams.setStartAddress(startAddress);
            updateMapBubble(true);
            requestEstimate();
            return true;
        } else if (endAddress != null) {
            mCallParams.setEndAddress(endAddress);
            updateMapBubble(true);
            requestEstimate();
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poly_confirm_fragment;
    }

    /** 重新请求路线估价 */
    @Override
    public void onRetry() {
        // Retries only the estimate, not the near-car request.
        mPresenter.requestEstimate(mCallParams.getStartAddress(), mCallParams.getEndAddress(), mSeatCount, getCallPhoneWithCode());
    }

    public void showProtocolDialog(String title, String text) {
        // Skips showing when neither this page nor the detail page is visible.
        if (!isSupportVisible() && (mPriceFragment == null || !mPriceFragment.isSupportVisible())) {
            return;
        }
        // Built once; agreeing stores consent so onEstimatesChanged stops asking, and rejecting
        // unselects the channels that need it.
        if (tipDialog == null) {
            tipDialog = new ProtocolDialog(_mActivity, title, text, new ProtocolDialog.ProtocolDialogListener() {
                @Override
                public void onConfirm() {
                    ProtocolStore.setAgreed(_mActivity);
                }

                @Override
                public void onReject() {
                    deselectCarpoolChannels();
                }
            });
        }
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void showCancelDialog(String cancelStr) {
        final String middleButton =
                CommonUtil.getContext().getString(R.string.poly_confirm_cancel);
        String rightButton =
                CommonUtil.getContext().getString(R.string.poly_call_on);
        // Continuing from this dialog restarts the call with a price check.
        DialogUtil.show(getActivity(), cancelStr, middleButton, rightButton, new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                startCall(true);
            }
        });
    }

    @Override
    public void onEstimatesChanged(List<EstimateInfo> channelInfo) {
        // Nothing to do once the user has agreed or when there are no estimates.
        if (CollectionUtils.isEmpty(channelInfo) || ProtocolStore.isAgreed(_mActivity)) {
            return;
        }
        EOUT:
        for (EstimateInfo estimateInfo : channelInfo) {
            List<OrderedEstimatesOfOrderChannel> infoList = estimateInfo.getOrderedEstimatesOfOrderChannel();
            if (CollectionUtils.isEmpty(infoList)) {
                continue;
            }
            for (OrderedEstimatesOfOrderChannel channel : infoList) {
                if (channel == null) {
                    continue;
                }
                // The first selected channel that needs the protocol triggers one protocol
                // request, then the scan stops.
                if (channel.getSelected() == 1 && isProtocolNeedShow(channel.getOrderChannel())) {
                    mPresenter.requestProtocol();
                    break EOUT;
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Only binds views; data arrives later through onSupportVisible.
        initView();
    }

    public void onRouteResult(ArrayList<String> tabNames, List<EstimateInfo> data, CaocaoRouteResult routeResult,
            List<UserCarProtocol> userCarProtocols) {
        // While hidden, only the detail page is updated, and only if it is on top; otherwise the
        // result is dropped, and the refresh timer is not restarted here.
        if (!isSupportVisible()) {
            mNeedRefresh = false;
            if (mPriceFragment != null && mPriceFragment.isSupportVisible()) {
                mergeEstimates(data);
                mPriceFragment.showContent();
                mPriceFragment.bindEstimates(mEstimates);
                this.mRouteResult = routeResult;
                this.userCarProtocols = userCarProtocols;
                this.mTabNames = tabNames;
            }
            return;
        }
        // Empty tab names or empty data are treated as the city not being served.
        final boolean cityNotOpen = CollectionUtils.isEmpty(tabNames) || CollectionUtils.isEmpty(data);
        if (cityNotOpen) {
            onCityNotOpen();
        } else {
            sv(mCityOpenView);
            sg(mCityNotOpenView);
            mRouteResult = routeResult;
            this.userCarProtocols = userCarProtocols;
            mTabNames = tabNames;
            requestTogetherEstimate();
            mergeEstimates(data);
            refreshEstimateTabs();
            // resetCallState enables the button again; its final state comes from
            // refreshSelectedCount once the tabs rebuild.
            mCallButton.setEnabled(false);
            resetCallState();
        }
        // Taken from the stored route, so a city-not-open result keeps the previous route's time.
        mEstimateTime = mRouteResult != null ? (int) mRouteResult.getEstimateTime() : 0;
        drawRoute(routeResult);
        updateMapBubble(true);
        // Each result restarts the two-minute refresh countdown.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mRefreshRunnable, 2 * 60 * 1000);
    }

    public void showUserSelector() {
        // An already showing picker is left alone; an existing one is reused with the current
        // rider preselected.
        if (mUserSelectDialog != null && mUserSelectDialog.isShowing()) {
            return;
        }
        if (mUserSelectDialog != null) {
            mUserSelectDialog.setUser(selectedUser);
            mUserSelectDialog.show();
            return;
        }
        mUserSelectDialog = new ContactPickerDialog(getActivity(), selectedUser);
        mUserSelectDialog.setOnPickListener(new ContactPickerListener() {
            @Override
            public void onContactSelected(int action, HistoryUser historyUser, int position) {
                switch (action) {
                    // Action 1 picks from contacts after the contacts permission is granted; the
                    // result returns with request code 12289.
                    case 1:
                        if (getActivity() != null) {
                            PermissionRequest request = PermissionRequest.with(getActivity());
                            request.permission(Manifest.permission.READ_CONTACTS);
                            request.request(new PermissionCallback2() {
                                @Override
                                public void onSuccess() {
                                    startActivityForResult(IntentUtil.picContact(), 12289);
                                }
                            });
                        }
                        return;

                    case 2:
                        // Action 2 opens the country list; its result returns with request code
                        // 12290.
                        startActivityForResult(CountryListActivity.newIntent(getActivity()), 12290);
                        return;

                    case 3:
                        // Without a logged-in phone the choice cannot be compared with the user,
                        // so it is ignored.
                        if (UserPrefs.getUser() == null
                                || TextUtils.isEmpty(UserPrefs.getUser().getPhone())) {
                            return;
                        }
                        // Picking the user's own phone clears selectedUser, so requests go out
                        // without another rider's phone.
                        final boolean isSelectSelf =
                                UserPrefs.getUser().getPhone().equals(historyUser.getCallPhone());

                        String userName;
                        if (isSelectSelf) {
                            selectedUser = null;
                            userName = CommonUtil.getContext().getString(R.string.common_travel_you_use_self);
                        } else {
                            selectedUser = historyUser;
                            if (TextUtils.isEmpty(historyUser.getCallName())) {
                                userName = selectedUser.getCallPhone();
                            } else {
                                userName = selectedUser.getCallName();
                            }
                        }
                        mUserNameText.setText(userName);
                        if (mPriceDialog != null) {
                            mPriceDialog.setUserName(userName);
                        }
                        requestEstimate();
                        return;

                    default:
                }
            }
        });
        mUserSelectDialog.show();
    }

    public void dismissPriceDialog() {
        if (mPriceDialog != null) {
            mPriceDialog.dismiss();
        }
    }

    /**
     * Leaves the call button disabled; the retry on the loading view re-requests the estimate.
     */
    public void onCallFailed() {
        isCalling = false;
        if (mPointsLoadingView != null) {
            mPointsLoadingView.showErrorState();
        }
        if (mPriceFragment != null) {
            mPriceFragment.showError();
        }
    }

    @Subscribe
    public void changeSelected(EventBusChangeSelect eventBus) {
        // Only type 1 events mean a channel selection changed.
        if (eventBus != null && eventBus.getType() == 1) {
            refreshSelectedCount();
        }
    }

    @Override
    public void onCallCar() {
        // Same call as the main button, tracked with source "2" instead of "1".
        startCall(true);

        HashMap<String, String> map = SendDataUtil.getCustomMap();
        map.put("source", "2");
        SendDataUtil.click("F045501", null, map);
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter keeps this fragment as its view and calls back into its public methods.
        mPresenter = new PolyConfirmPresenter(this);
        return mPresenter;
    }

    public void initView() {
        mTitleView.setText("确认用车");

        mLocationButton = findView(R.id.iv_poly_location);
        mTabLayout = (CommonTabLayout) findView(R.id.common_tab_layout);
        mViewPager = (CustomViewPager) findView(R.id.poly_view_pager);
        mUserNameText = (TextView) findView(R.id.tv_change_phone);
        mPhoneContainer = findView(R.id.ll_change_phone);
        mSeatCountText = (TextView) findView(R.id.tv_seat_count);
        mSeatCountContainer = findView(R.id.ll_seat_count);
        mClickMaskView = findView(R.id.v_click_view);
        mCallButton = (LoadingButton) findView(R.id.call_car_button);
        mPointsLoadingView = (PointsLoadingView) findView(R.id.points_loading_view);
        mSwitchContainer = findView(R.id.ll_switch_container);
        mBottomContainer = findView(R.id.ll_bottom_container);
        mTabShardView = findView(R.id.tab_layout_shard_view);
        mCenterView = findView(R.id.v_center);
        mCityOpenView = findView(R.id.ll_city_open);
        mCityNotOpenView = findView(R.id.ll_city_not_open);

        // Retrying from the error state requests the estimate again.
        mPointsLoadingView.setRetryListener(this::onRetry);
        mTabLayout.setOnTabSelectListener(this);
        AnimUtil.slideIn(mBottomContainer);
    }

    /** 停止呼叫 */
    public void stopCall() {
        // Releases the loading state of the button, the price dialog and the detail page.
        if (mPriceDialog != null) {
            mPriceDialog.setCalling(false);
        }
        if (mPriceFragment != null) {
            mPriceFragment.finishCallCar();
        }
        mCallButton.hideLoading();
        mCallButton.setEnabled(true);
    }

    /**
     * Minutes set to -1 makes the bubble show the city-not-open text; an open detail page is
     * closed.
     */
    public void onCityNotOpen() {
        sg(mCityOpenView);
        sv(mCityNotOpenView);
        mMinutesAway = -1;
        updateMapBubble(false);
        isCalling = false;
        if (mPriceFragment != null && mPriceFragment.isSupportVisible()) {
            mPriceFragment.pop();
        }
    }

    private void updateMapBubble(boolean isMoveCenter) {
        // Runs only when the bubble manager and map exist and the page is visible.
        if (mMapBubbleManager == null
                || mapFragment == null
                || mapFragment.getMap() == null
                || !isSupportVisible()) {
            return;
        }
        ArrayList<BubbleMarker> markList =
                BubbleMarkerHelper.buildMarkers(mCallParams.getStartAddress(), mCallParams.getEndAddress());

        mBubbleParams = BubbleParams.create();
        mBubbleParams.setMarkers(markList);
        mBubbleParams.setBottomPadding(SizeUtil.dpToPx(365));
        mBubbleParams.setShowLoading(false);
        mBubbleParams.setTitle("");
        mBubbleParams.setSubTitle("");
        mBubbleParams.setErrorText("");
        // mMinutesAway selects the bubble text: 0 and -3 show no title, -1 and -2 show the stored
        // error strings, other values show the minutes until pickup.
        switch (mMinutesAway) {
            case 0:
                break;
            case -1:
                mBubbleParams.setErrorText("<font color='#00BB2C'>"
                        + CommonUtil.getContext().getString(R.string.poly_confirm_city_not_open_map) + "</font>");
                break;
            case -2:
                mBubbleParams.setErrorText("<font color='#00BB2C'>"
                        + CommonUtil.getContext().getString(R.string.poly_confirm_get_time_error) + "</font>");
                break;
            case -3:
                break;
            // For example, 5 gives the title "5分钟后 上车" with the pickup description as subtitle.
            default:
                String timeText =
                        "<font color='#00BB2C'>" + mMinutesAway + "分钟后 </font>" + "上车";
                mBubbleParams.setTitle(timeText);
                mBubbleParams.setSubTitle(mPickupDesc);
        }
        String des = "";
        if (!TextUtils.isEmpty(mEstimateTimeText)) {
            des += mEstimateTimeText;
        }
        // Arrival time is omitted for carpool and when either time is not positive.
        if (!hasCarpoolSelected()) {
            if (mEstimateTime > 0 && mMinutesAway > 0) {
                // Example: 5 minutes to pickup plus a 20 minute ride gives now + 25 * 60000 = now
                // + 1500000 ms.
                final long arriveTime = System.currentTimeMillis() + (mMinutesAway + mEstimateTime) * 60 * 1000;
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // Formatted as HH:mm in the fixed GMT+8 zone, regardless of the device zone.
                TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
                timeFormat.setTimeZone(timeZone);
                des += "预计 <font color='#00BB2C'>" + timeFormat.format(new Date(arriveTime))
                        + "</font> 到达";
            }
        }
        mBubbleParams.setDescription(des);
        mBubbleParams.setMoveCenter(isMoveCenter);
        mBubbleParams.setBottomPadding(SizeUtil.dpToPx(360));
        mMapBubbleManager.update(mBubbleParams);
        Logger.log("PolyBubbleManager", "update");
    }

    /**
     * Draws the route line and rebuilds the distance text, clearing both when hidden or when start
     * and end coincide.
     */
    private void drawRoute(CaocaoRouteResult routeResult) {
        if (!isSupportVisible()) {
            mEstimateTimeText = "";
            if (mPolyline != null) {
                mPolyline.remove();
                mPolyline = null;
            }
            return;
        }
        if (AddressUtil.isSameLocation(mCallParams.getStartAddress(), mCallParams.getEndAddress())) {
            mEstimateTimeText = "";
            if (mPolyline != null) {
                mPolyline.remove();
                mPolyline = null;
            }
            return;
        }
        // A null route removes the line but keeps the previous distance text.
        if (routeResult == null) {
            if (mPolyline != null) {
                mPolyline.remove();
            }
            return;
        }
        List<CaocaoDriveStep> driverSteps = routeResult.getPathsSteps();
        if (!CollectionUtils.isEmpty(driverSteps)) {
            final CaocaoLatLng startPoint = new CaocaoLatLng(mCallParams.getStartAddress().getLat(), mCallParams
                    .getStartAddress()
                    .getLng());
            final CaocaoLatLng endPoint = new CaocaoLatLng(mCallParams.getEndAddress().getLat(), mCallParams
                    .getEndAddress()
                    .getLng());

            // The new line is drawn before the old one is removed.
            CaocaoPolyline polyline =
                    new RouteDrawer(mapFragment.getMap(), driverSteps, startPoint, endPoint).draw();
            if (mPolyline != null) {
                mPolyline.remove();
            }
            mPolyline = polyline;
        } else {
            if (mPolyline != null) {
                mPolyline.remove();
            }
        }

        // 重新显示预估的文案
        mEstimateTimeText = "";
        // The text comes from the stored route, not from the route passed in, and needs both time
        // and distance to be non-zero.
        if (mRouteResult != null && mRouteResult.getEstimateTime() != 0
                && mRouteResult.getEstimateKm() != 0) {
            float kmCount = mRouteResult.getEstimateKm();
            String estimateTime;
            // Example: 3.5 km shows "3.5公里"; 0.5 km shows (int)(0.5 * 1000) = "500米".
            if (kmCount >= 1) {
                estimateTime = kmCount + "公里";
            } else {
                estimateTime = (int) (kmCount * 1000) + "米";
            }
            mEstimateTimeText =
                    "全程 <font color='#00BB2C'>" + estimateTime + "</font>      ";
        }
    }

    @Override
    public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
        // Markers carry their address type as an extra; every click is consumed by returning true.
        int addressType = (int) (caocaoMarker.getExtra("address_type"));
        // Only types 1 and 2 open the search.
        if (addressType != 1 && addressType != 2) {
            return true;
        }
        // The search always opens prefilled with the start address; the request code tells the
        // result handler which point changed.
        int addressRequestCode = getAddressRequestCode(addressType);
        AddressSearchRouter.openSearch(this, mCallParams.getStartAddress(),
                addressRequestCode);
        // If the user backs out without a choice, the return shows the old route without a new
        // estimate.
        mNeedRefresh = true;

        removeMapBubble();
        return true;
    }

    private String buildCallParamsJson() {
        // Groups selected channels by service type and turns each group into one call entry
        // listing all its channels' estimates.
        SparseArray<List<OrderedEstimatesOfOrderChannel>> selectedChannelMap = new SparseArray<>();

        for (EstimateInfo info : mEstimates) {
            List<OrderedEstimatesOfOrderChannel> channels = info.getOrderedEstimatesOfOrderChannel();
            for (OrderedEstimatesOfOrderChannel channel : channels) {
                if (channel.getSelected() == 1) {
                    List<OrderedEstimatesOfOrderChannel> orderedChannels =
                            selectedChannelMap.get(channel.getServiceType());
                    if (orderedChannels == null) {
                        orderedChannels = new ArrayList<>();
                        orderedChannels.add(channel);
                        selectedChannelMap.put(channel.getServiceType(), orderedChannels);
                    } else {
                        orderedChannels.add(channel);
                    }
                }
            }
        }

        // SparseArray keeps its keys sorted, so the entries come out in ascending service type
        // order; example: channels of types 1, 1 and 2 give two entries, the first with two
        // estimates.
        ArrayList<PolyCallParams> paramList = new ArrayList<>();
        // 解析selectedChannelMap生成订单参数
        for (int i = 0, size = selectedChannelMap.size(); i < size; i++) {
            final List<OrderedEstimatesOfOrderChannel> orderedEstimatesOfOrderChannels =
                    selectedChannelMap.valueAt(i);
            // Service type name is taken from the first channel in the group.
            OrderedEstimatesOfOrderChannel ch = orderedEstimatesOfOrderChannels.get(0);
            PolyCallParams callParams = new PolyCallParams();
            callParams.setServiceType(ch.getServiceType());
            callParams.setServiceTypeName(ch.getServiceTypeName());

            ArrayList<CallServiceTypes> callServiceTypesList = new ArrayList<>();
            for (OrderedEstimatesOfOrderChannel orderedChannel : orderedEstimatesOfOrderChannels) {
                CallServiceTypes selectedServiceTypes = new CallServiceTypes();
                selectedServiceTypes.setEstimatePrice(orderedChannel.getEstimatePrice());
                selectedServiceTypes.setCarPoolDiscountDiff(orderedChannel.getCarPoolDiscountDiff());
                selectedServiceTypes.setCarPoolDiscountEstimatePrice(orderedChannel.getCarPoolDiscountEstimatePrice());
                selectedServiceTypes.setCarPoolEstimatePrice(orderedChannel.getCarPoolEstimatePrice());
                selectedServiceTypes.setDiscountDiff(orderedChannel.getDiscountDiff());
                selectedServiceTypes.setDiscountEstimatePrice(orderedChannel.getDiscountEstimatePrice());
                selectedServiceTypes.setEstimateId(orderedChannel.getEstimateId());

                if (mRouteResult != null) {
                    selectedServiceTypes.setEstimateKm(mRouteResult.getEstimateKm());
                    selectedServiceTypes.setEstimateTime(mRouteResult.getEstimateTime());
                }
                selectedServiceTypes.setOrderChannel(orderedChannel.getOrderChannel());
                selectedServiceTypes.setOrderChannelName(orderedChannel.getOrderChannelName());
                selectedServiceTypes.setSelected(orderedChannel.getSelected());
                selectedServiceTypes.setSequence(orderedChannel.getSequence());
                callServiceTypesList.add(selectedServiceTypes);
                // Any carpool channel sets the carpool flag that startCall checks after this
                // returns.
                if (orderedChannel.isCarpool()) {
                    mHasCarpoolOrder = true;
                }
            }

            if (!CollectionUtils.isEmpty(callServiceTypesList)) {
                callParams.setOrderChannelEstimates(callServiceTypesList);
                paramList.add(callParams);
            }
        }
        return JSON.toJSONString(paramList);
    }

    /**
     * Copies the coordinates and rider data of the placed order into the dispatch page's
     * parameters, with a dispatch time of 0.
     */
    private DispatchParams buildDispatchParams(CallCarParams callParams, String demandNo) {
        DispatchParams.Address start = new DispatchParams.Address();
        start.setCityCode(callParams.getStartCityCode());
        start.setLng(callParams.getOrderStartLg());
        start.setLat(callParams.getOrderStartLt());

        final DispatchParams.Address end = new DispatchParams.Address();
        end.setCityCode(callParams.getEndCityCode());
        end.setLng(callParams.getOrderEndLg());
        end.setLat(callParams.getOrderEndLt());

        final DispatchParams params = new DispatchParams();
        params.setStartAddress(start);
        params.setEndAddress(end);
        params.setDemandNo(demandNo);
        params.setDispatchTimeSeconds(0);
        params.setForOtherCall(isForOtherCall(callParams.getWhoTel()));
        params.setCountPerson(callParams.getCountPerson());
        params.setWhoTel(callParams.getWhoTel());
        return params;
    }

    /**
     * Closes the detail page and price dialog before moving to the dispatch page.
     */
    public void startDispatch(CallCarParams callParams,
            String demandNo) {
        if (mPriceFragment != null) {
            mPriceFragment.pop();
        }
        if (mPriceDialog != null) {
            mPriceDialog.dismiss();
        }
        if (mCallButton != null) {
            mCallButton.hideLoading();
        }
        PolyDispatchFragment fragment = PolyDispatchFragment.newInstance(buildDispatchParams(callParams, demandNo));
        this.start(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A prepay result of 30 is handed to the presenter and ends handling here.
        final PrepayResult result = PrepayManager.parseResult(requestCode, resultCode, data);
        if (result != null && result.getResult() == 30) {
            mPresenter.onPrepaySuccess();
            return;
        }

        // Address search results are handled next, before the result code is checked.
        if (handleAddressResult(requestCode, resultCode, data)) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Contact and country results go back to the picker that requested them.
        switch (requestCode) {
            case 12289:
            case 12290:
                if (mUserSelectDialog != null) {
                    mUserSelectDialog.handleActivityResult(_mActivity, data, requestCode);
                }
                break;

            default:
        }
    }

    /**
     * Replaces any open price dialog; its text is nightChargeDesc with "{distance}" replaced by
     * the given distance.
     */
    public void showPriceDialog(String distance, String fee, String nightChargeDesc) {
        if (mPriceDialog != null) {
            mPriceDialog.dismiss();
        }
        boolean hasSelected = mCallParams != null && mCallParams.getStartAddress() != null;
        final String address = hasSelected ? mCallParams.getStartAddress().getTitle() : "";

        // An empty description is passed through unchanged.
        boolean hasStartPoint = !TextUtils.isEmpty(nightChargeDesc);
        String showText =
                hasStartPoint ? nightChargeDesc.replace("{distance}", distance) : nightChargeDesc;

        mPriceDialog = new ConfirmTipDialog(getContext(), address, showText, fee);
        mPriceDialog.setOnButtonClickListener(bubbleCallback);
        // From here on startCall stops requesting price checks.
        mPriceDialogShowing = true;
        mPriceDialog.show();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is always consumed; the bubble is removed before leaving.
        removeMapBubble();
        handleBack();
        return true;
    }

    private void handleBack() {
        // Page flag 2 finishes the whole activity; otherwise only this fragment is popped.
        int flag = ((MapFragmentHolder) getActivity()).getPageFlag();
        if (flag == 2) {
            getActivity().finish();
        } else {
            pop();
        }
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onClick(View view) {
        // Back, locate, rider, seats, detail and call buttons are handled here.
        if (view == mBackView) {
            removeMapBubble();
            handleBack();
        } else if (view == mLocationButton) {
            setMapPaddingForBottom(true);
        } else if (view == mPhoneContainer) {
            showUserSelector();
        } else if (view == mSeatCountContainer) {
            showSeatCountPicker();
        } else if (view == mSwitchContainer) {
            // The detail page needs estimates to show.
            if (CollectionUtils.isEmpty(mEstimates)) {
                return;
            }
            // Returning from the detail page then only redraws the route; request code 1000 lets
            // onFragmentResult rebuild the tabs.
            mNeedRefresh = true;
            mPriceFragment = PolyConfirmDetailFragment.newInstance(mEstimates);
            extraTransaction()
                    .setCustomAnimations(R.anim.poly_anim_bottom_to_top, 0, 0, R.anim.poly_anim_top_to_bottom)
                    .startForResult(mPriceFragment, 1000);
            mPriceFragment.setListener(this);
            SendDataUtil.click("F045502", null);
        } else if (view == mCallButton) {
            // Calls with a price check; tracked with source "1".
            startCall(true);

            HashMap<String, String> map = SendDataUtil.getCustomMap();
            map.put("source", "1");
            SendDataUtil.click("F045501", null, map);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy so changeSelected receives selection
        // events for the whole lifetime.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCallParams = (CallParams) bundle.getSerializable("call_car_params");
            // Missing params become an empty CallParams only when arguments exist at all.
            if (mCallParams == null) {
                mCallParams = new CallParams();
            }
        }
        SendDataUtil.show("F045500", null);
    }

    @Override
    public void onDestroy() {
        // Releases the map bubble, dialogs, near-car polling, route line and pending refreshes.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mMapBubbleManager != null) {
            mMapBubbleManager.destroy();
        }
        mPriceDialogShowing = false;
        if (mPriceDialog != null) {
            mPriceDialog.dismiss();
        }
        if (mUserSelectDialog != null) {
            mUserSelectDialog.dismiss();
            mUserSelectDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.stopNearCars();
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (mPolyline != null) {
            mPolyline.remove();
        }
        mHandler.removeCallbacksAndMessages(null);
        // The rider is static, so it is cleared here or the next screen would inherit it.
        selectedUser = null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a successful close of the detail page rebuilds the tabs with its selections.
        if (resultCode != Activity.RESULT_OK || requestCode != 1000) {
            return;
        }
        refreshEstimateTabs();
    }

    /** 终点标记使用4098，其余使用4097 */
    private int getAddressRequestCode(int addressType) {
        return addressType == 2 ? 4098 : 4097;
    }

    @Override
    public void onVisibleAgain() {
        // Loading shows at once; the estimate is requested 500 ms later.
        showCallingState();
        mPointsLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestEstimate();
            }
        }, 500);
    }

    @Override
    public void onSupportInvisible() {
        // Stops polling and clears the map so no stale drawings stay while another page is on top.
        super.onSupportInvisible();
        if (mPresenter != null) {
            mPresenter.stopNearCars();
        }
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        if (mapFragment != null) {
            mapFragment.clear(true);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Posts the home-element event for the indicator and title bar with false each time the
        // page appears.
        EventBusHomeElementDTO eventBusHomeBean =
                new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
        EventBus.getDefault().post(eventBusHomeBean);
        // The bubble manager and marker clicks can only be set up once the map has loaded.
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mMapBubbleManager = BubbleManager.create(mapFragment);
                mMapBubbleManager.setListener(PolyConfirmFragment.this);
                updateMapBubble(true);
                mapFragment.getMap().setOnMarkerClickListener(PolyConfirmFragment.this);
            }
        });
        AddressInfo addressInfo = mCallParams.getStartAddress();
        if (addressInfo != null) {
            mPresenter.requestNearCars(addressInfo.getLat(), addressInfo.getLng(), addressInfo.getCityCode(), mBizTypesJson, mOrderChannelsJson);
        }
        // Returning from the detail page or an abandoned search only redraws the route; any other
        // return reloads the estimates.
        if (mNeedRefresh) {
            mNeedRefresh = false;
            drawRoute(mRouteResult);
        } else {
            onVisibleAgain();
        }
    }
}
