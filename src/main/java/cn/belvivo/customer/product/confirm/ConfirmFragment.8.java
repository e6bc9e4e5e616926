package cn.belvivo.customer.product.confirm;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.util.DynamicInterfaceUtil;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherResult;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.ab.manager.AbManager;
import belvivo.sdk.permission.PermissionManager;

import cn.belvivo.thanksfee.ConfirmCallCarWarnDialog;
import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.component.phone.UpdateWhoTakeDialog;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.ConfirmDynamicModel;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.BubbleParam;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.product.confirm.adapter.EstimateAdapter;
import cn.belvivo.customer.product.confirm.estimate.BubbleMapPresenter;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.view.ConfirmButtonContainer;
import cn.belvivo.customer.product.confirm.view.ConfirmNewListDynamicView;
import cn.belvivo.customer.product.confirm.view.ConfirmTopAddressView;
import cn.belvivo.customer.product.confirm.view.notice.newstyle.NewConfirmNoticeView;
import cn.belvivo.customer.product.confirm.view.listener.AddressListListener;
import cn.belvivo.customer.product.confirm.view.listener.EstimatePriceListener;
import cn.belvivo.customer.product.confirm.view.listener.LoadingListener;
import cn.belvivo.customer.product.home.cfo.CallForOtherFragment;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Confirm page for placing a ride order; it shows car-type estimates, the addresses, the
 * safety-center views and the rider picker, and reacts to estimate and loading events.
 */
@Route(path = "/special/confirmPage")
public class ConfirmFragment extends TitleBarFragment<ConfirmPresenter> implements ConfirmView,
        EstimateAdapter.OnEstimateActionListener, CustomLoadingButton.LoadingClickListener,
        EstimatePriceListener, LoadingListener {
    private HistoryUser historyUser;
    private String callName;
    private HashMap<String, DynamicView> dynamicViewMap;
    private ConfirmPresenter presenter;
    private BubbleMapPresenter bubbleController;
    private ConfirmCallCarWarnDialog buttonStatusCallback;
    private ThanksFeeConfig thanksFeeConfig;
    private CallParams callParams;
    private BubbleParam bubbleParam;
    private EstimateAdapter adapter;
    private ConfirmTopAddressView topAddressView;
    private UpdateWhoTakeDialog phoneDialog;
    private MergeInterfaceData mergeData;
    /**
     * -1 means no car type is selected yet; any valid index is 0 or greater.
     */
    private int currentCarTypeIndex = -1;
    private List<EstimatePriceInfo> estimatePriceList = new ArrayList<>();
    public static WeatherResult weatherResult;
    private CommonSafeView safeView;
    private CustomLoadingButton confirmButton;
    private DragScrollView dragScrollView;
    /**
     * Height of the bottom sheet when collapsed, in pixels; adjustScrollByOffset compares the map
     * padding against it.
     */
    public static final int collapsedHeight = SizeUtil.dpToPx(227.0F);
    private int currentMapPadding;

    private ConfirmNewListDynamicView dynamicListView;
    private RelativeLayout bottomBarLayout;
    private NewConfirmNoticeView noticeView2;
    private ConfirmTopAddressView topAddressView2;
    private Handler delayHandler2 = new Handler();
    private String callbackUrl;
    private FrameLayout bottomFrame;
    private Integer bizType;
    private ConfirmButtonContainer buttonContainer;
    private UXImageView userActivityIcon;
    private UXImageView flowerContainer;
    private String bannerImageUrl;
    private String activityLink;
    private View contentView;
    private SafeCenterViewV2 safeCenterView;
    private View bottomView3;

    /**
     * Starts the end-point sub-POI flow only when every gate passes: the remote switch is 1, the
     * order has a single destination, the end has a POI id, and the end is a matching airport or
     * type 150200. The whole body is wrapped in a catch, so a bad config or address never reaches
     * the caller.
     */
    private void handleEndSubPois() {
        try {
            boolean isNewPoiValited = false;
            if (ConfigManager.getConfig("newEndSecondConfirmV2").getIntValue("switch") == 1) {
                isNewPoiValited = true;
            }
            if (!isNewPoiValited) {
                Logger2.info("CONFIRMFRAGMENT", "开关没有打开");
                return;
            }

            // A set last address means a multi-destination order, and those never get the sub-POI
            // flow.
            if (callParams.getLastAddress() != null) {
                Logger2.info("CONFIRMFRAGMENT", "多终点订单过滤");
                return;
            }

            final AddressInfo endAddress = callParams.getEndAddress();

            if (endAddress == null || TextUtils.isEmpty(endAddress.getPoiId())) {
                Logger2.info("CONFIRMFRAGMENT", "return--没有poi");
                return;
            }

            // Passes for type 150104 only when the type description also matches the airport
            // label, or for any 150200. The && binds tighter than ||, so 150200 needs no
            // description check.
            if (!("150104".equals(endAddress.getTypeCode()) && "交通设施服务;机场相关;飞机场".equals(endAddress.getTypeDes())
                    || "150200".equals(endAddress.getTypeCode()))) {
                Logger2.info("CONFIRMFRAGMENT",
                        "地址没有满足条件" + "typecode:" + endAddress.getTypeCode() + "desc:" + endAddress.getTypeDes());
                return;
            }

            // Sub-POIs already attached to the address are used before any remote search. Entries
            // with an empty type description or a parking-lot description are dropped.
            if (!CollectionUtils.isEmpty(endAddress.getSubPois())) {
                ArrayList<AddressInfo> filteredPois = new ArrayList<>();
                for (AddressInfo poi : endAddress.getSubPois()) {
                    if (!TextUtils.isEmpty(poi.getTypeDes()) &&
                            !poi.getTypeDes().contains("停车场")) {
                        filteredPois.add(poi);
                    }
                }

                if (!CollectionUtils.isEmpty(filteredPois)) {
                    Logger2.info("CONFIRMFRAGMENT", "使用地址自带的子poi");
                    resolveSubPois(endAddress, filteredPois);
                } else {
                    // When filtering removes every attached sub-POI, nothing is searched; the flow
                    // simply ends.
                    Logger2.info("CONFIRMFRAGMENT", "自带地址被过滤完了");
                }
            } else {
                // 查询子poi
                searchSubPois("150104".equals(endAddress.getTypeCode()), endAddress, new AddressListListener() {
                    @Override
                    public void onAddressListLoaded(List<AddressInfo> addressList) {
                        // An empty search result ends the flow silently.
                        if (!CollectionUtils.isEmpty(addressList)) {
                            Logger2.info("CONFIRMFRAGMENT", "使用查询的子poi");
                            resolveSubPois(endAddress, addressList);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In AB group B the rider picker opens as a separate page, started for a result with request
     * code 4, and the dialog code below is skipped. Any other group value falls through to the
     * dialog.
     */
    private void showCallOptionsDialog() {
        if (TextUtils.equals("B", AbManager.getParamValue("cccx_app_user_scene", "callForOtherTest", "switch"))) {
            // 实验 B 组：用 CallForOtherFragment 页面替代 UpdateWhoTakeDialog
            CallForOtherFragment cfoFragment = new CallForOtherFragment();
            Bundle bundleCfo = new Bundle();
            bundleCfo.putSerializable("callParams", callParams);
            cfoFragment.setArguments(bundleCfo);
            extraTransaction().setCustomAnimations(R.anim.customer_anim_bottom_to_top, 0, 0,
                    R.anim.customer_anim_top_to_bottom).startForResult(cfoFragment, 4);
            return;
        }
        // The dialog is built once and reused; a second tap while it is showing does nothing.
        if (phoneDialog != null && phoneDialog.isShowing()) {
            return;
        } else if (phoneDialog != null) {
            phoneDialog.setUser(historyUser);
            phoneDialog.show();
            return;
        }

        phoneDialog = new UpdateWhoTakeDialog(getActivity(), historyUser);
        phoneDialog.setOnResultListener(new UpdateWhoTakeDialog.OnResultListener() {
            @Override
            public void onSelect(int type, HistoryUser historyUser, int position) {
                switch (type) {
                    case 1:
                        ConfirmUtil2.pickContact(ConfirmFragment.this);
                        break;
                    case 2:
                        ConfirmUtil2.openCountryList(ConfirmFragment.this);
                        break;

                    case 3:
                        // Case 3 picks a rider, and it needs a logged-in user with a phone. If the
                        // chosen phone equals the user's own, historyUser is cleared, which means
                        // the user rides, and the label becomes the "yourself" text.
                        if (UserPrefs.getUser() != null
                                && !TextUtils.isEmpty(UserPrefs.getUser().getPhone())) {
                            // 埋点
                            ConfirmUtil2.trackEntrance(callParams, position);

                            if (UserPrefs.getUser().getPhone().equals(historyUser.getCallPhone())) {
                                ConfirmFragment.this.historyUser = null;
                                callName = CommonUtil.getContext().getString(R.string.cutsomer_replace_user_your_self);
                            } else {
                                ConfirmFragment.this.historyUser = historyUser;
                                // The label is the rider's name, or the phone when the name is
                                // empty.
                                callName = TextUtils.isEmpty(ConfirmFragment.this.historyUser.getCallName())
                                        ? ConfirmFragment.this.historyUser.getCallPhone()
                                        : ConfirmFragment.this.historyUser.getCallName();
                            }

                            // The estimate is requested again after whoTel changes, so prices
                            // follow the new rider.
                            callParams.setWhoTel(ConfirmUtil2.getFullPhone(ConfirmFragment.this.historyUser));
                            if (buttonStatusCallback != null) {
                                buttonStatusCallback.setTakeUserText(callName);
                            }
                            requestEstimateDefault();
                        }
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onHistoryRemoved(HistoryUser historyUser) {
                belvivo.sdk.track.TrackManager.trackClick("F047955", null);
            }

            @Override
            public void onClosed(int result) {
                HashMap<String, String> params = new HashMap<>();
                if (callParams != null) {
                    params.put("order_type", callParams.getOrderType() + "");
                }
                // result 1 is the address book and result 2 is history; any other value sets both
                // flags to "0".
                params.put("Addressbook", (result == 1 ? "1" : "0"));
                params.put("History", (result == 2 ? "1" : "0"));
                params.put("result", ("0") + "");

                TrackUtil2.trackEventWithParams("F050016", params);
            }
        });
        phoneDialog.show();
        TrackUtil2.trackActionWithParams("F050015", getBaseTrackMap());
    }

    private void trackLocationPermission() {
        try {
            if (!PermissionManager.hasPermission(_mActivity, "android.permission.ACCESS_FINE_LOCATION")) {
                belvivo.sdk.track.TrackManager.trackShow("F5955515", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires up the safety views. callParams must be non-null here, since it is read before any
     * check. The exception guard covers only the SafeCenterViewV2 block.
     */
    private void initSafeCenterView(View view) {
        contentView = view;

        safeView = (CommonSafeView) view.findViewById(R.id.safe_center_view);
        View safeContainer = view.findViewById(R.id.fl_safe_container);
        safeView.setSkinName(callParams.getSkinName());
        safeView.setTrackInfo(String.valueOf(1));
        safeView.setOnClickListener(new ClickProxy(this));
        safeContainer.setOnClickListener(new ClickProxy(this));

        safeView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
            @Override
            public void onClick(int position) {
                if (position == 1) {
                    H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                }
            }
        });

        //只在孕妇、女性皮肤下显示露脸条,其他皮肤下不显示
        if (TextUtils.equals(callParams.getSkinName(), "pregnantWoman") || TextUtils.equals(callParams.getSkinName(), "woman")) {
            view.findViewById(R.id.iv_safe_icon_confirm).setVisibility(View.VISIBLE);
            view.findViewById(R.id.fl_safe_view).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.iv_safe_icon_confirm).setVisibility(View.GONE);
            view.findViewById(R.id.fl_safe_view).setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.location_view).setOnClickListener(new ClickProxy(this));
        ImageView faceImg = (ImageView) view.findViewById(R.id.iv_safe_icon_confirm);
        //设置孕妇模式露脸条
        if ("pregnantWoman".equals(callParams.getSkinName())) {
            faceImg.setImageResource(R.drawable.customer_safe_icon_pink);
        }

        FrameLayout dynamicLayoutCenter = (FrameLayout) view.findViewById(R.id.confirm_center_bottom_container);
        FrameLayout dynamicLayoutLeft = (FrameLayout) view.findViewById(R.id.confirm_left_bottom_container);
        FrameLayout dynamicLayoutRight = (FrameLayout) view.findViewById(R.id.confirm_right_bottom_container);
        //挂载底部动态视图
        if (!CollectionUtils.isMapEmpty(dynamicViewMap)) {
            DynamicView dynamicViewCenter = dynamicViewMap.get("confirm_bottom_center_container");
            DynamicView dynamicViewLeft = dynamicViewMap.get("confirm_left_bottom_container");
            DynamicView dynamicViewRight = dynamicViewMap.get("confirm_right_bottom_container");
            attachDynamicView(dynamicLayoutCenter, dynamicViewCenter);
            attachDynamicView(dynamicLayoutLeft, dynamicViewLeft);
            attachDynamicView(dynamicLayoutRight, dynamicViewRight);
        }
        userActivityIcon = (UXImageView) view.findViewById(R.id.user_activity_icon);
        showBannerImage(bannerImageUrl, activityLink);
        userActivityIcon.setOnClickListener(this);

        safeCenterView = (SafeCenterViewV2) view.findViewById(R.id.fl_safe_view);
        try {
            safeCenterView.setSkinName(callParams.getSkinName());
            safeCenterView.getClickRootView().setOnClickListener(new ClickProxy(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSecurityDialog();
                        }
                    }
            ));

            //安全中心处理数据
            AddressInfo startInfo = callParams.getStartAddress();
            if (startInfo != null) {
                safeCenterView.setStartAddressInfo(startInfo.getTypeCode(), startInfo.getTypeDes(), startInfo.getTitle(), "1");
            }

            safeCenterView.updateSafeCenterData(SecurityBizType.DA_CHE, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports start or end addresses that have no title, no city code, or a latitude or longitude
     * that is not greater than 0. Order types 5 and 6 are skipped. A coordinate of 0 or NaN counts
     * as missing, because !(x > 0) is true for both.
     */
    private void trackMissingAddressInfo() {
        if (callParams == null || callParams.getOrderType() == 5 || callParams.getOrderType() == 6) {
            return;
        }

        AddressInfo startAddress = callParams.getStartAddress();
        AddressInfo endAddress = callParams.getEndAddress();

        boolean startInfoComplete = true;
        if (startAddress == null
                || TextUtils.isEmpty(startAddress.getTitle())
                || TextUtils.isEmpty(startAddress.getCityCode())
                || !(startAddress.getLat() > 0)
                || !(startAddress.getLng() > 0)) {
            startInfoComplete = false;
        }

        boolean endInfoComplete = true;
        if (endAddress == null
                || TextUtils.isEmpty(endAddress.getTitle())
                || TextUtils.isEmpty(endAddress.getCityCode())
                || !(endAddress.getLat() > 0)
                || !(endAddress.getLng() > 0)) {
            endInfoComplete = false;
        }

        if (!startInfoComplete || !endInfoComplete) {
            UXDetector.event("F5752789");

            Map<String, String> params = new HashMap<>();
            // Parameters are added only for addresses that exist, so a null end still reports the
            // start fields.
            if (startAddress != null) {
                params.put("startName", startAddress.getTitle());
                params.put("startCityCode", startAddress.getCityCode());
                params.put("startLat", String.valueOf(startAddress.getLat()));
                params.put("startLng", String.valueOf(startAddress.getLng()));
            }
            if (endAddress != null) {
                params.put("endName", endAddress.getTitle());
                params.put("endCityCode", endAddress.getCityCode());
                params.put("endLat", String.valueOf(endAddress.getLat()));
                params.put("endLng", String.valueOf(endAddress.getLng()));
            }

            belvivo.sdk.track.TrackManager.trackCustom("F5752794", null, params);
        }
    }

    /**
     * Builds the list in start, end, last order and leaves out nulls, so the list has 0 to 3
     * entries. Both top views get the same list.
     */
    private void refreshAddressViews() {
        ArrayList<AddressInfo> addressList = new ArrayList<>();
        if (callParams.getStartAddress() != null) {
            addressList.add(callParams.getStartAddress());
        }
        if (callParams.getEndAddress() != null) {
            addressList.add(callParams.getEndAddress());
        }
        if (callParams.getLastAddress() != null) {
            addressList.add(callParams.getLastAddress());
        }
        if (topAddressView2 != null) {
            topAddressView2.setAddressList(addressList);
        }
        if (topAddressView != null) {
            topAddressView.setAddressList(addressList);
        }
        updateMapIcon();
    }

    private void showDynamicConfirmList(CommonEstimatePriceInfo info) {
        String interiorKey = DynamicInterfaceUtil.getConditionKey(info.getDynamicProtocol(), "confirm_internal_carcard");
        String exteriorKey = DynamicInterfaceUtil.getConditionKey(info.getDynamicProtocol(), "confirm_external_carcard");

        boolean hasPrivilege = noticeView2 != null && noticeView2.hasPrivilege();
        ConfirmDynamicModel model = new ConfirmDynamicModel(info.getOriginData(),
                interiorKey, exteriorKey,
                info.getDynamicShowCountDTO().getShowCount(),
                info.getDynamicShowCountDTO().getExternalCollectionIndex(),
                estimatePriceList, true, null, callbackUrl, hasPrivilege,
                callParams.getSkinName());
        // The guide status is computed once and cached in bizType, and later calls reuse it.
        if (bizType == null) {
            bizType = updateLeadGuideStatus();
        }
        model.setSelect(bizType);
        dynamicListView.setModel(model, new ConfirmNewListDynamicView.LoadListener() {
            @Override
            public void onFinished(boolean isSuccess) {
                // If the dynamic card fails to load, the page switches to display style 2 and
                // reports the failure. In both cases the estimate is rendered again.
                if (!isSuccess) {
                    sg(topAddressView);
                    mergeData.getCommonEstimatePriceInfo().setDisplayStyle(2);

                    UXDetector.event("F5843892");
                    belvivo.sdk.track.TrackManager.trackEvent("F5843906");
                }

                // Pending callbacks are cleared first, so quick repeated loads leave only one
                // rerender, 1500 ms after the last one.
                delayHandler2.removeCallbacksAndMessages(null);
                delayHandler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onEstimateSuccess(mergeData);
                    }
                },1500);
            }
        });
    }

    /**
     * The bubble is updated only when the map padding reaches the space above the middle sheet
     * height. Padding that reaches the space above the collapsed height gives -1, and anything
     * less gives -2. For example, with a 2000 px view and 600 px collapsed, padding of 1400 or
     * more gives -1.
     */
    private void adjustScrollByOffset() {
        try {
            if (currentMapPadding >= dragScrollView.getHeight() - getMidShowHeight()) {
                if (currentMapPadding >= dragScrollView.getHeight() - collapsedHeight) {
                    updateBubbleDelayed(-1);
                } else {
                    updateBubbleDelayed(-2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isBottomViewVisible() {
        return ensureLoggedIn(0);
    }

    /**
     * Tracking runs only when a POI code exists. param3 is "0" for adsorb type 1 and "1" for any
     * other type.
     */
    private void trackPoiAdsorb() {
        if (callParams.getPoiCode() != null) {
            HashMap<String, String> params = TrackUtil2.newParams();
            params.put("param1", callParams.getPoiCode());
            params.put("param2", String.valueOf(callParams.getAdsorbLevel()));
            params.put("param3", callParams.getAdsorbType() == 1 ? "0" : "1");
            TrackUtil2.trackActionWithParams("F054111", params);
        }
    }

    /**
     * Fewer than 2 sub-POIs ends the flow. For an airport (150104) only terminal entries are kept,
     * each terminal's own sub-POIs are fetched, and the page opens after all fetches finish. For
     * any other type the page opens at once with this address.
     */
    private void resolveSubPois(final AddressInfo addressInfo, List<AddressInfo> subPois) {
        if (CollectionUtils.isEmpty(subPois) || subPois.size() < 2) {
            Logger2.info("CONFIRMFRAGMENT", "数据太少过滤");
            return;
        }

        if ("150104".equals(addressInfo.getTypeCode())) {
            Logger2.info("CONFIRMFRAGMENT", "机场类型需要再查一遍子poi");
            ArrayList<AddressInfo> filteredPois = new ArrayList<>();
            for (AddressInfo poi : subPois) {
                if (!TextUtils.isEmpty(poi.getTypeDes()) &&
                        poi.getTypeDes().contains("航站楼")) {
                    filteredPois.add(poi);
                }
            }
            // At least 2 terminals are needed, the same threshold as above.
            if (CollectionUtils.isEmpty(filteredPois) || filteredPois.size() < 2) {
                Logger2.info("CONFIRMFRAGMENT", "机场数据太少过滤");
                return;
            }

            // 逐个航站楼查询子poi，全部完成后再跳转
            Observable.from(filteredPois)
                    .p(new Func1<AddressInfo, Observable<List<AddressInfo>>>() {
                        @Override
                        public Observable<List<AddressInfo>> call(final AddressInfo info) {
                            return Observable.create(new Observable.OnSubscribe<List<AddressInfo>>() {
                                @Override
                                public void call(final Subscriber<? super List<AddressInfo>> subscriber) {
                                    try {
                                        // onCompleted is always signalled, even when a result is
                                        // empty, so toList can finish. Empty terminals are then
                                        // left without sub-POIs.
                                        searchSubPois(true, info, new AddressListListener() {
                                            @Override
                                            public void onAddressListLoaded(List<AddressInfo> addressList) {
                                                if (!CollectionUtils.isEmpty(addressList)) {
                                                    info.setSubPois(addressList);
                                                    subscriber.onNext(addressList);
                                                }
                                                // A terminal with results stores them on itself
                                                // through setSubPois. The final step reads them from
                                                // there, not from the collected list.
                                                subscriber.onCompleted();
                                            }
                                        });
                                    } catch (Exception e) {
                                        subscriber.onError(e);
                                    }
                                }
                            });
                        }
                    })
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<List<AddressInfo>>>() {
                        @Override
                        public void onNext(List<List<AddressInfo>> result) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.error("CONFIRMFRAGMENT", "搜索子POI失败: " + e.getMessage());
                        }

                        // Only terminals that received sub-POIs are passed on, and the list may be
                        // empty. An error from any search goes to onError, and then no jump
                        // happens.
                        @Override
                        public void onCompleted() {
                            Logger2.info("CONFIRMFRAGMENT", "所有子POI查询完成");
                            ArrayList<AddressInfo> validPois = new ArrayList<>();
                            for (AddressInfo poi : filteredPois) {
                                if (!CollectionUtils.isEmpty(poi.getSubPois())) {
                                    validPois.add(poi);
                                }
                            }
                            jumpToPoiConfirm(validPois);
                        }
                    });
        } else {
            addressInfo.setSubPois(subPois);
            ArrayList<AddressInfo> validPois = new ArrayList<>();
            validPois.add(addressInfo);
            Logger2.info("CONFIRMFRAGMENT", "火车站类型，直接跳转");
            jumpToPoiConfirm(validPois);
        }
    }
}
