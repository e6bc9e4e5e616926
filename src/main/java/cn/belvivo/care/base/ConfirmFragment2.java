/*
 * Shows fare estimates for a trip between the two addresses in CareCallParams, lets the user pick
 * car types and an optional extra option, and places the order. When the fragment becomes visible
 * with both addresses set, startEstimate asks CareEstimateManager for prices. estimateCallback
 * then refills the shared priceDetails list, refreshes the adapter, requests nearby cars through
 * the presenter and schedules another estimate two minutes later on handler. The call button runs
 * callCar, which checks the selection and addresses, builds the request map and hands it to
 * CareCallPresenter. orderCallback.onOrderCreated then builds DispatchParams and opens
 * CareDispatchFragment; becoming invisible or being destroyed cancels the nearby-car request and
 * clears every pending handler callback.
 */
package cn.belvivo.care.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.prepay.PrepayManager;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.track.TrackManager;

import cn.belvivo.care.R;
import cn.belvivo.care.presenter.adapter.CarPriceAdapter;
import cn.belvivo.care.presenter.dialog.ConfirmCallCarDialog;
import cn.belvivo.care.call.order.CareAddressSearch;
import cn.belvivo.care.call.order.CareCallPresenter;
import cn.belvivo.care.call.order.CareEstimateManager;
import cn.belvivo.care.model.CareCallCarInfo;
import cn.belvivo.care.model.CareCallParams;
import cn.belvivo.care.model.CareEstimatePriceDetail;
import cn.belvivo.care.model.CareEstimatePriceInfo;
import cn.belvivo.care.model.CareZyExpose;
import cn.belvivo.care.product.dispatch.CareDispatchFragment;
import cn.belvivo.care.util.UrlParamUtil;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.eventbusDTO.LogoutEvent;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认价格页面
 * 依赖价格预估
 * 依赖附近车辆
 * 依赖下单
 */

public class ConfirmFragment2 extends BaseFragment<NearCarPresenter> implements BaseView, View.OnClickListener, CarPriceAdapter.OnPriceActionListener {
    private TextView startAddressView, endAddressView;
    private View rootView, acceptContainer, startContainer, endContainer, bottomContainer, loadingContainer;
    private TextView acceptInfo;
    private TextView arriveTimeView;
    private RecyclerView recyclerView;
    private LinearLayout errorContainer;
    private TextView errorInfo, callButton;
    private CarPriceAdapter carAdapter;
    /**
     * The one list shared by the adapter (handed over in initData) and by order building; it is
     * only changed in place with clear/addAll, so the adapter keeps reading the same instance.
     */
    private List<CareEstimatePriceDetail> priceDetails = new ArrayList<>();
    private CareEstimateManager priceHelper;
    /**
     * Receives the results of priceHelper.estimate; set on priceHelper in initData, so estimates
     * must not start before the view is created.
     */
    private CareEstimateManager.EstimateCallback estimateCallback = new CareEstimateManager.EstimateCallback() {
        @Override
        public void onEstimated(CareEstimatePriceInfo estimatePriceInfo, CaocaoRouteResult caocaoRouteResult) {
            // Kept so a later callCar can pass the same route to the order presenter.
            ConfirmFragment2.this.routeResult = caocaoRouteResult;
            List<CareEstimatePriceDetail> mDetail = estimatePriceInfo.getDetailDTOList();
            // Every new estimate resets the flags and selects only the first entry, e.g. three
            // entries end up flagged 1,0,0; an empty result selects nothing.
            if (!CollectionUtils.isEmpty(mDetail)) {
                //默认选择第一个
                for (CareEstimatePriceDetail detail : mDetail) {
                    detail.setSelected(0);
                }
                mDetail.get(0).setSelected(1);
            }
            zhongYueExpose = estimatePriceInfo.getZhongYueExposeDTO();
            // Old and new lists go to mergeSelection before the old list is cleared; on the first
            // load priceDetails is empty, so the call is skipped and the first-item default
            // stands.
            if (!CollectionUtils.isEmpty(priceDetails)) {
                priceHelper.mergeSelection(priceDetails, mDetail);
            }
            priceDetails.clear();
            priceDetails.addAll(mDetail);
            priceHelper.updateDetails(priceDetails);
            // The option row appears only when getIsShowZhongYue() is 1, and the adapter's bottom
            // height is set to 152 with it or 108 without it. While acceptSelected is still null
            // the server default decides the checked state; after the user has toggled it, that
            // choice survives every refresh.
            if (zhongYueExpose != null && zhongYueExpose.getIsShowZhongYue() == 1) {
                acceptContainer.setVisibility(View.VISIBLE);
                carAdapter.setBottomHeight(152);
                if (acceptSelected != null) {
                    acceptContainer.setSelected(acceptSelected);
                } else {
                    acceptContainer.setSelected(zhongYueExpose.getIsDefaultSelectZhongYue() == 1);
                }
                acceptInfo.setText(zhongYueExpose.getShowItem());
            } else {
                acceptContainer.setVisibility(View.GONE);
                carAdapter.setBottomHeight(108);
            }
            // Nearby cars are requested only after the list and option state are updated, because
            // requestEstimate builds its parameters from them.
            carAdapter.notifyDataSetChanged();
            showPriceList();
            //刷新附近车辆
            requestEstimate();
            //两分钟后自动刷新
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callParams.getStartAddress() != null && callParams.getEndAddress() != null) {
                        if (mPresenter != null) {
                            startEstimate();
                        }
                    }
                }
            }, 2 * 60 * 1000L);
        }

        @Override
        public void cityNotOpen() {
            showCityNotOpen();
        }

        // The error view is clickable; tapping it reaches the ll_error_container branch of
        // onClick, which starts a new estimate.
        @Override
        public void onFailed() {
            showError("加载失败，点击重新加载");
        }
    };
    /**
     * Null until the user first taps the option row; from then on it overrides the server's
     * default selection.
     */
    private Boolean acceptSelected;
    private CareCallParams callParams;
    private CareZyExpose zhongYueExpose;
    private CareCallPresenter orderHelper;
    /**
     * Reacts to the progress of orderHelper.callCar; created with orderHelper in onCreate.
     */
    private CareCallPresenter.CallStateListener orderCallback = new CareCallPresenter.CallStateListener() {

        @Override
        public void onCallFinished() {
            // Reverses the updateButtonStatus(true) that callCar applies before sending the
            // request.
            if (confirmDialog != null) {
                confirmDialog.updateButtonStatus(false);
            }
        }

        @Override
        public void callCarFail() {

        }

        @Override
        public void onOrderCreated(String demandNo, long orderNo) {
            // The long order number becomes a string by concatenation, e.g. 12345 gives "12345".
            // The warning dialog is closed before the dispatch page starts, with all four
            // animations set to 0.
            DispatchParams params = buildDispatchParams(callParams, priceDetails, orderNo + "", demandNo);
            dismissDialog();
            extraTransaction().setCustomAnimations(0, 0, 0, 0).start(CareDispatchFragment.newInstance(params));
        }
    };
    /**
     * Used only for the two-minute refresh; removeCallbacksAndMessages(null) drops everything
     * posted on it.
     */
    private Handler handler = new Handler();
    private ConfirmCallCarDialog confirmDialog;
    /**
     * Set when the distance warning dialog opens and read by callCar to choose showLoading; only
     * onDestroy resets it.
     */
    private boolean warnShowing;
    /**
     * Handles the warning dialog's buttons: changing the start address closes the dialog and opens
     * the search, while continuing calls callCar(false), so no loading state is requested.
     */
    private ConfirmCallCarDialog.OnButtonClickListener dialogCallback = new ConfirmCallCarDialog.OnButtonClickListener() {
        @Override
        public void onClick(int viewId) {
            if (viewId == R.id.ll_change_start) {
                CareAddressSearch.launchStartSearch(ConfirmFragment2.this, callParams);
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                TrackUtil2.click("F050018", trackParams());
            } else if (viewId == R.id.cutsomer_continue_call_button) {
                callCar(false);
                TrackUtil2.click("F050020", trackParams());
            }
        }
    };
    private CaocaoRouteResult routeResult;

    /**
     * The params are stored under "call_param", the key onCreate reads back.
     */
    public static ConfirmFragment2 newInstance(CareCallParams careCallParams) {
        ConfirmFragment2 fragment = new ConfirmFragment2();
        Bundle args = new Bundle();
        args.putSerializable("call_param", careCallParams);
        fragment.setArguments(args);
        return fragment;
    }

    private HashMap<String, String> trackParams() {
        HashMap<String, String> params = TrackUtil2.newParams();
        params.put("order_type", "1");
        return params;
    }

    /**
     * Returns a service type only when exactly one entry is selected. Flags 0,1,0 return that
     * entry's type; flags 1,0,1 push count to 2, stop the loop and return 0. A null or empty list
     * or any exception also returns 0, which buildDispatchParams treats as "leave unset".
     */
    private int findSelectedServiceType(List<CareEstimatePriceDetail> selectedDetail) {
        try {
            int count = 0;
            CareEstimatePriceDetail mDetail = null;
            if (!CollectionUtils.isEmpty(selectedDetail)) {
                for (CareEstimatePriceDetail detail : selectedDetail) {
                    if (detail.getSelected() == 1) {
                        mDetail = detail;
                        count++;
                        if (count > 1) {
                            break;
                        }
                    }
                }
            }
            if (count == 1 && mDetail != null) {
                return mDetail.getServiceType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void showAddresses() {
        if (callParams.getStartAddress() != null) {
            startAddressView.setText(callParams.getStartAddress().getTitle());
        }
        if (callParams.getEndAddress() != null) {
            endAddressView.setText(callParams.getEndAddress().getTitle());
        }
    }

    /**
     * Any earlier nearby-car request is cancelled first, so only the newest one is outstanding.
     * Car types and order features come from the current selection and option state, and nothing
     * is requested without a start address.
     */
    private void requestEstimate() {
        if (mPresenter != null) {
            mPresenter.cancelNearByCars();
        }
        if (callParams.getStartAddress() != null) {
            HashMap<String, String> params = CareEstimateManager.buildNearbyParams(priceDetails, CareEstimateManager.isZhongYueSelected(zhongYueExpose, acceptSelected));
            if (mPresenter != null) {
                mPresenter.requestNearByCars(callParams.getStartAddress(), params.get("bizServiceTypes"), params.get("orderFeatures"));
            }
        }
    }

    /**
     * Unlike showError, this keeps the handler's pending callbacks and sets no arrive-time
     * visibility.
     */
    private void showCityNotOpen() {
        sg(recyclerView, loadingContainer, bottomContainer);
        sv(errorContainer);
        errorInfo.setText("当前城市未开通");
        if (mPresenter != null) {
            mPresenter.cancelNearByCars();
        }
    }

    /**
     * Clearing the handler stops the periodic refresh until an estimate succeeds again and
     * schedules a new one.
     */
    private void showError(String msg) {
        if (mPresenter != null) {
            mPresenter.cancelNearByCars();
        }
        handler.removeCallbacksAndMessages(null);
        sg(recyclerView, loadingContainer, bottomContainer);
        sv(errorContainer);
        errorInfo.setText(msg);
        arriveTimeView.setVisibility(View.GONE);
    }

    private void showPriceList() {
        sg(errorContainer, loadingContainer);
        sv(recyclerView, bottomContainer);
    }

    /**
     * Needs the views found in initView. The header is inflated against recyclerView for layout
     * parameters but not attached (false), because the adapter adds it itself.
     */
    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        carAdapter = new CarPriceAdapter(R.layout.care_car_item, priceDetails);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.care_car_head, recyclerView, false);
        carAdapter.addHeaderView(header);
        recyclerView.setAdapter(carAdapter);
        carAdapter.setListener(this);
        priceHelper = new CareEstimateManager();
        priceHelper.setCallback(estimateCallback);
        showAddresses();
    }

    /**
     * Called from onCreateView. It ends by calling initData, which needs these views and creates
     * priceHelper, so startEstimate only works after this has run.
     */
    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        errorContainer = (LinearLayout) rootView.findViewById(R.id.ll_error_container);
        errorInfo = (TextView) rootView.findViewById(R.id.tv_error_info);
        View back = rootView.findViewById(R.id.iv_back);
        loadingContainer = rootView.findViewById(R.id.rl_loading_container);
        endContainer = rootView.findViewById(R.id.ll_end_container);
        startContainer = rootView.findViewById(R.id.ll_start_container);
        startAddressView = (TextView) rootView.findViewById(R.id.tv_start_address);
        endAddressView = (TextView) rootView.findViewById(R.id.tv_end_address);
        arriveTimeView = (TextView) rootView.findViewById(R.id.tv_arrive_time);
        bottomContainer = rootView.findViewById(R.id.ll_bottom_container);
        acceptContainer = rootView.findViewById(R.id.ll_accept_container);
        acceptInfo = (TextView) rootView.findViewById(R.id.tv_accept_info);
        callButton = (TextView) rootView.findViewById(R.id.tv_call_button);
        //events
        startContainer.setOnClickListener(this);
        endContainer.setOnClickListener(this);
        acceptContainer.setOnClickListener(this);
        callButton.setOnClickListener(this);
        errorContainer.setOnClickListener(this);
        back.setOnClickListener(this);
        initData();
    }

    /**
     * The result arrives asynchronously in estimateCallback: prices, city not open, or failure.
     */
    private void startEstimate() {
        startLoading();
        priceHelper.estimate(callParams);
    }

    public void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Opens the estimate detail page for one price row, built by buildEstimateUrl.
     */
    @Override
    public void onDetailsClick(CareEstimatePriceDetail mDetail) {
        String url = buildEstimateUrl(mDetail);
        H5UrlBuilder.open(url, true);
    }

    /**
     * 组装选中车型
     * 勾选众约时同一车型追加一条渠道13的车型
     */
    public void putCallServiceTypes(HashMap map) {
        List<CareCallCarInfo> list = new ArrayList<>();
        for (CareEstimatePriceDetail detail : priceDetails) {
            if (detail.getSelected() == 1) {
                CareCallCarInfo info = buildCallInfo(detail);
                list.add(info);
                if ("internal".equals(detail.getOrderChannelType()) && detail.getBizType() == 1 && detail.getServiceMode() != 2) {
                    if (CareEstimateManager.isZhongYueSelected(zhongYueExpose, acceptSelected)) {
                        CareCallCarInfo info2 = buildCallInfo(detail);
                        info2.setOrderChannel(CareCallCarInfo.changeOrderChannel(detail.getOrderType(), 13));
                        list.add(info2);
                    }
                }
            }
        }
        map.put("callServiceTypesJson", JSON.toJSONString(list));
    }

    /**
     * Km and time come from callParams, not from the row, and are sent as strings. Each info holds
     * a one-element service-type list with the row's estimate price, discounted price and service
     * type.
     */
    private CareCallCarInfo buildCallInfo(CareEstimatePriceDetail detail) {
        CareCallCarInfo info = new CareCallCarInfo();
        info.setEstimateId(detail.getEstimateId());
        info.setEstimateKm(callParams.getEstimateKm() + "");
        info.setEstimateTime(callParams.getEstimateTime() + "");
        info.setOrderChannel(detail.getOrderChannel());
        putMarketingInfo(detail, info);
        CareCallCarInfo.CallServiceType mServiceType = new CareCallCarInfo.CallServiceType(detail.getEstimatePrice(), detail.getDiscountEstimatePrice(),
                detail.getServiceType());
        List<CareCallCarInfo.CallServiceType> serviceTypesList = new ArrayList<>();
        serviceTypesList.add(mServiceType);
        info.setCallServiceTypes(serviceTypesList);
        return info;
    }

    /**
     * channelExtInfo is set only when the row has a marketing request id; otherwise it is left
     * untouched.
     */
    private void putMarketingInfo(CareEstimatePriceDetail detail, CareCallCarInfo info) {
        String marketingProjects = detail.getMarketingReqId();
        if (!TextUtils.isEmpty(marketingProjects)) {
            JSONObject object = new JSONObject();
            object.put("marketingReqId", marketingProjects);
            info.setChannelExtInfo(object);
        }
    }

    /**
     * Steps run in order: the selection check, showLoading, the same-address check, the request
     * map, the dialog button state, then orderHelper.callCar. showLoading is !warnShowing for a
     * tap on the call button and false otherwise. So a first tap gives true, the dialog's continue
     * button gives false, and once the warning dialog has been shown even taps give false.
     */
    public void callCar(boolean fromClick) {
        //校验价格 必须选一个车型
        if (noDetailSelected(priceDetails)) {
            ToastUtil.showBigMessage("请至少选择一种车型");
            return;
        }
        //点击呼车弹框，就不显示按钮状态
        boolean showLoading = fromClick ? !warnShowing : fromClick;
        String msg = checkAddress();
        if (!TextUtils.isEmpty(msg)) {
            // Start and end count as the same place, so the message is shown in a dialog and no
            // order request is sent.
            DialogUtil.showSingleBig(getActivity(), msg, CommonUtil.getContext().getString(R.string.care_ok), null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("encryptCode", callParams.getEncryptCode());
            params.put("estimateKm", callParams.getEstimateKm() + "");
            params.put("estimateTime", callParams.getEstimateTime() + "");
            putCallServiceTypes(params);
            //更新按钮状态
            if (confirmDialog != null) {
                confirmDialog.updateButtonStatus(true);
            }
            orderHelper.callCar(this, callParams, showLoading, params, routeResult);
        }
    }

    /**
     * Requires a start address, because it is read without a null check. A missing end address
     * leaves an empty Address object. The dispatch time is 0, the order type and origin are 1, it
     * is not marked as a call for someone else, and the service type is set only when
     * findSelectedServiceType finds exactly one selection.
     */
    public DispatchParams buildDispatchParams(CareCallParams callParams, List<CareEstimatePriceDetail> estimatePriceDetails, String orderNo, String demandNo) {
        AddressInfo start = callParams.getStartAddress();
        DispatchParams mParams = new DispatchParams();
        DispatchParams.Address startAddress = new DispatchParams.Address();
        startAddress.setCityCode(start.getCityCode());
        startAddress.setLat(start.getLat());
        startAddress.setLng(start.getLng());
        startAddress.setAddress(start.getTitle());
        DispatchParams.Address endAddress = new DispatchParams.Address();
        if (callParams.getEndAddress() != null) {
            endAddress.setLat(callParams.getEndAddress().getLat());
            endAddress.setLng(callParams.getEndAddress().getLng());
            endAddress.setCityCode(callParams.getEndAddress().getCityCode());
            endAddress.setAddress(callParams.getEndAddress().getTitle());
        }
        mParams.setStartAddress(startAddress);
        mParams.setEndAddress(endAddress);
        mParams.setDemandNo(demandNo);
        mParams.setDispatchTimeSeconds(0L);
        mParams.setOrderNo(orderNo);
        mParams.setOrderType(1);
        mParams.setForOtherCall(false);
        int serviceType = findSelectedServiceType(estimatePriceDetails);
        if (serviceType != 0) {
            mParams.setServiceType(serviceType);
        }
        Logger2.log("ConfirmFragment:", serviceType + "");
        mParams.setOrigin(1);
        return mParams;
    }

    /**
     * Called by the adapter when the selection changes; only nearby cars are refreshed, not the
     * prices.
     */
    @Override
    public void onCarSelected() {
        requestEstimate();
    }

    @Override
    protected NearCarPresenter initPresenter() {
        if (mPresenter == null) {
            mPresenter = new NearCarPresenter(this);
        }
        return mPresenter;
    }

    /**
     * True for a null or empty list or when no row is flagged 1; callCar stops on true.
     */
    public boolean noDetailSelected(List<CareEstimatePriceDetail> estimatePriceDetails) {
        if (!CollectionUtils.isEmpty(estimatePriceDetails)) {
            for (CareEstimatePriceDetail detail : estimatePriceDetails) {
                if (detail.getSelected() == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the message to show when the two addresses match, or null when the order may go
     * ahead.
     */
    public String checkAddress() {
        boolean canMerge = MapHelper.isSameAddress(callParams.getStartAddress(), callParams.getEndAddress());
        if (canMerge) {
            return "起终点不可重合";
        }
        return null;
    }

    /**
     * Delivered through the EventBus registration made in onCreate; a logout closes this page.
     */
    @Subscribe
    public void loginOut(LogoutEvent loginOutEvent) {
        popSelf();
    }

    /**
     * Hidden when either time is zero or negative. Otherwise now + (estimateTime + arriveTime)
     * minutes is formatted as HH:mm in GMT+8, whatever the device time zone. For example, at 10:00
     * GMT+8 with 20 and 5 it shows 10:25.
     */
    public void showArriveTime(int arriveTime) {
        if (callParams.getEstimateTime() <= 0 || arriveTime <= 0) {
            arriveTimeView.setVisibility(View.GONE);
        } else {
            //时间
            long time = System.currentTimeMillis();
            time = time + (callParams.getEstimateTime() + arriveTime) * 60 * 1000;
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String timeText = dateFormat.format(new Date(time));
            arriveTimeView.setText("预计" + timeText + "分到达");
            arriveTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An address search result does not return early, so the prepay result is still parsed
     * afterwards. A prepay result of 30 confirms the demand. Otherwise, for RESULT_OK only,
     * request code 3 reads "verification_params" into the order presenter and 1001 forwards the
     * data to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CareAddressSearch.handleSearchResult(callParams, requestCode, resultCode, data)) {
            showAddresses();
        }
        PrepayResult prepayResult = PrepayManager.parseResult(requestCode, resultCode, data);
        if (prepayResult != null && prepayResult.getResult() == 30) {
            orderHelper.confirmDemand(this, false);
        } else {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 3:
                        Verification verification = (Verification) data.getSerializableExtra("verification_params");
                        orderHelper.setVerification(verification);
                        ToastUtil.showBigMessage(CommonUtil.getContext().getString(R.string.common_travel_success));
                        break;
                    case 1001:
                        orderHelper.forwardActivityResult(data);
                        break;
                }
            }
        }
    }

    /**
     * Always consumes the back press and closes this fragment.
     */
    @Override
    public boolean onBackPressedSupport() {
        popSelf();
        return true;
    }

    /**
     * Toggling the option flips the row's selected state, records the choice in acceptSelected and
     * refreshes only the nearby cars. Prices are not re-estimated, though putCallServiceTypes
     * reads the new state at order time.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_start_container) {
            CareAddressSearch.launchStartSearch(this, callParams);
        } else if (v.getId() == R.id.ll_end_container) {
            CareAddressSearch.launchEndSearch(this, callParams);
        } else if (v.getId() == R.id.ll_accept_container) {
            boolean selected = !acceptContainer.isSelected();
            acceptContainer.setSelected(selected);
            acceptSelected = selected;
            requestEstimate();
        } else if (v.getId() == R.id.iv_back) {
            popSelf();
        } else if (v.getId() == R.id.tv_call_button) {
            callCar(true);
            TrackManager.trackClick("F503009");
        } else if (v.getId() == R.id.ll_error_container) {
            if (callParams.getStartAddress() != null && callParams.getEndAddress() != null) {
                if (mPresenter != null) {
                    startEstimate();
                }
            }
        }
    }

    /**
     * Registers with EventBus (undone in onDestroy). Missing arguments fall back to an empty
     * CareCallParams, so onSupportVisible shows the address error rather than failing on null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            callParams = (CareCallParams) bundle.getSerializable("call_param");
        }
        if (callParams == null) {
            callParams = new CareCallParams();
        }
        orderHelper = new CareCallPresenter(orderCallback);
        TrackManager.trackShow("F503008", null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.care_frg_confirm, null);
        initView();
        return rootView;
    }

    /**
     * Setting mPresenter to null makes the posted refresh and the click guards skip estimating;
     * warnShowing is reset, and the order presenter closes its dialogs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.cancelNearByCars();
        }
        mPresenter = null;
        warnShowing = false;
        if (orderHelper != null) orderHelper.dismissDialogs();
    }

    /**
     * Stops nearby-car polling and the pending refresh while another page covers this one.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mPresenter != null) {
            mPresenter.cancelNearByCars();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Re-estimates every time the page becomes visible, for example after returning from the
     * address search. Without both addresses it shows a tappable error instead.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (callParams.getStartAddress() != null && callParams.getEndAddress() != null) {
            if (mPresenter != null) {
                startEstimate();
            }
        } else {
            showError("获取失败，点击选择地址");
        }
    }

    /**
     * Any open warning dialog is dismissed before a new one replaces it. "{distance}" in the text
     * is replaced by the given value, e.g. "{distance} away" with "2.5km" gives "2.5km away".
     * warnShowing is set before show so later calls from callCar see it.
     */
    public void showDistanceWarnDialog(String distance, String cancelText, String moreThan2KmText) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        String start = "";
        if (callParams != null && callParams.getStartAddress() != null) {
            start = callParams.getStartAddress().getTitle();
        }
        if (!TextUtils.isEmpty(moreThan2KmText)) {
            moreThan2KmText = moreThan2KmText.replace("{distance}", distance);
        }
        confirmDialog = new ConfirmCallCarDialog(getActivity(), start, moreThan2KmText, cancelText);
        confirmDialog.setOnButtonClickListener(dialogCallback);
        warnShowing = true;
        confirmDialog.show();
        TrackUtil2.show("F050017", trackParams());
    }

    /**
     * 生成跳转url
     */
    public String buildEstimateUrl(CareEstimatePriceDetail detail) {
        float distance = callParams.getEstimateKm();
        long time = callParams.getEstimateTime();
        String encryptCode = callParams.getEncryptCode();
        AddressInfo start = callParams.getStartAddress();
        AddressInfo end = callParams.getEndAddress();
        HashMap<String, String> params = new HashMap<>();
        params.put("startCityCode", start.getCityCode());
        params.put("startDistrictCode", start.getAdCode());
        params.put("endCityCode", end != null ? end.getCityCode() : "");
        params.put("estimateKm", distance + "");
        params.put("estimateTime", time + "");
        params.put("useTime", System.currentTimeMillis() + "");
        params.put("startLg", start.getLng() + "");
        params.put("startLt", start.getLat() + "");
        params.put("endLg", end != null ? end.getLng() + "" : "");
        params.put("endLt", end != null ? end.getLat() + "" : "");
        params.put("origin", "1");
        params.put("demandOrigin", "unityCallPage");
        params.put("terminalType", "special");
        params.put("countPerson", "1");
        params.put("orderType", "1");
        if (!TextUtils.isEmpty(encryptCode)) {
            params.put("encryptCode", encryptCode);
        }
        List<Object> orderChannel = new ArrayList<>();
        List<Object> estimateId = new ArrayList<>();
        List<JSONObject> marketingId = new ArrayList<>();
        //营销透传
        if (!TextUtils.isEmpty(detail.getMarketingReqId())) {
            JSONObject object = new JSONObject();
            object.put("oc", detail.getOrderChannel());
            object.put("mq", detail.getMarketingReqId());
            marketingId.add(object);
        }
        orderChannel.add(detail.getOrderChannel());
        estimateId.add(detail.getEstimateId());
        //营销任务号
        if (!CollectionUtils.isEmpty(marketingId)) {
            params.put("oce", JSON.toJSONString(marketingId));
        }
        params.put("orderChannel", JSON.toJSONString(orderChannel));
        params.put("estimateId", JSON.toJSONString(estimateId));
        params.put("serviceType", detail.getServiceType() + "");
        params.put("biz", "1");
        params.put("demandLabels", 16 + "");
        return UrlParamUtil.appendParams("passenger-special/newEstimate", params);
    }

    /**
     * Called by startEstimate before each estimate; estimateCallback later replaces this state
     * through showPriceList, showCityNotOpen or showError.
     */
    public void startLoading() {
        sg(recyclerView, errorContainer, bottomContainer, arriveTimeView);
        sv(loadingContainer);
    }
}
