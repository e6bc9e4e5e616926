/*
 * Drives the order-confirmation screen for an errand delivery: it shows the sender and up to three
 * receivers, collects time, goods type, pay channel, delivery option, coupon and remark, and turns
 * them into a price estimate and then an order. The main data path runs from a route-strategy
 * request, to one drive-route search per receiver prefix, to a full-route search, to the price
 * estimate, whose result feeds both the panel and the submitted order. useTime, receiverList,
 * deliveryAddressList, selectedCouponNo, payType, estimateKm and estimateTime are shared fields
 * read by buildEstimateParam, buildEstimateMap and buildCallOrder. Address edits clear the
 * delivery choice and restart the route chain, while time, goods, payment or coupon changes only
 * re-run the estimate.
 */
package cn.belvivo.aide.pages.orderconfirm;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.search.listener.CaocaoRouteListener;
import belvivo.sdk.map.adapter.search.model.CaocaoDrivePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRouteQuery;
import belvivo.sdk.map.adapter.search.model.CaocaoWalkRoutePath;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.config.AideConfig;
import cn.belvivo.aide.config.OrderFlagUtil;
import cn.belvivo.aide.dialog.CouponSelectDialog;
import cn.belvivo.aide.dialog.GoodsSelectDialog;
import cn.belvivo.aide.dialog.RemarkDialog;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.CallOrderEntity;
import cn.belvivo.aide.entity.CallOrderResEntity;
import cn.belvivo.aide.entity.EstimateParam;
import cn.belvivo.aide.entity.EstimatePriceEntity;
import cn.belvivo.aide.entity.LatLngAddress;
import cn.belvivo.aide.entity.NearbyDriversEntity;
import cn.belvivo.aide.entity.PolyPath;
import cn.belvivo.aide.entity.PopActivityEntity;
import cn.belvivo.aide.entity.ProtocolStatusEntity;
import cn.belvivo.aide.entity.ReceiverEntity;
import cn.belvivo.aide.entity.ReservationConfigEntity;
import cn.belvivo.aide.event.AddressItemEvent;
import cn.belvivo.aide.event.GoodsInfoEvent;
import cn.belvivo.aide.event.OrderDispatchEvent;
import cn.belvivo.aide.event.OrderStatusEvent;
import cn.belvivo.aide.event.RefreshOrderEvent;
import cn.belvivo.aide.pages.addaddress.AddAddressFragmentNew;
import cn.belvivo.aide.pages.delayorderdetail.DelayOrderDetailFragment;
import cn.belvivo.aide.pages.orderdispatching.OrderDispatchingFragment;
import cn.belvivo.aide.pages.orderlist.AideOrderListActivity;
import cn.belvivo.aide.server.H5UrlFactory;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.socket.entity.OrderBillEntity;
import cn.belvivo.aide.utils.BalanceHelper;
import cn.belvivo.aide.utils.JsonUtil;
import cn.belvivo.aide.utils.ListUtil;
import cn.belvivo.aide.utils.LocationUtil;
import cn.belvivo.aide.utils.MapViewportHelper;
import cn.belvivo.aide.utils.MoneyFormat;
import cn.belvivo.aide.utils.PageIdUtil;
import cn.belvivo.aide.utils.ParamUtil;
import cn.belvivo.aide.utils.ProtocolDialogUtil;
import cn.belvivo.aide.utils.RouteSearchUtil;
import cn.belvivo.aide.utils.SearchHelper;
import cn.belvivo.aide.utils.ViewUtil;
import cn.belvivo.aide.utils.DateFormat;
import cn.belvivo.aide.utils.AddressListUtil;
import cn.belvivo.aide.utils.span.ColorTextBuilder;
import cn.belvivo.aide.widgets.ActivityPopupDialog;
import cn.belvivo.aide.widgets.AddressChooserDialog;
import cn.belvivo.aide.widgets.DragableLinearLayout;
import cn.belvivo.aide.widgets.ExplainDialog;
import cn.belvivo.aide.widgets.RetainPopupDialog;
import cn.belvivo.aide.widgets.time.TimeItem;
import cn.belvivo.aide.widgets.time.TimePickerDialog;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.module.pay.view.dialog.CouponPickerDialog;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.pay.PayConstants;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the marker-click and route-search listener interfaces itself; the route callback that
 * arrives through this is the final full-route search started by searchRoute, while the
 * per-receiver prefix searches use their own anonymous listener.
 */
public class OrderConfirmFragment extends BaseFragmentAide implements CaocaoOnMarkerClickListener, CaocaoRouteListener {

    private static final String TAG = "OrderConfirmFragment";

    /**
     * Bundle keys shared by newInstance and readArguments; both must use the same key for each
     * value.
     */
    private static String SENDER_KEY = "SENDERBEAN";
    private static String RECEIVER_KEY = "RECEIVERBEAN";
    private static String IS_IN_SERVICE_KEY = "IS_IN_SERVICE_TIME";
    private static String MINUTE_KEY = "minute";

    /**
     * Request codes for startForResult, matched in onFragmentResult to decide whether the returned
     * address replaces the sender, is appended as a receiver, or replaces receiver 0, 1 or 2.
     */
    private static final int REQUEST_SENDER_ADDRESS = 20001;
    private static final int REQUEST_ADD_RECEIVER = 20002;
    private static final int REQUEST_RECEIVER_FIRST = 200001;
    private static final int REQUEST_RECEIVER_SECOND = 200002;
    private static final int REQUEST_RECEIVER_THIRD = 200003;

    private ConstraintLayout senderLayout;
    private TextView senderTopText;
    private TextView senderBottomText;

    private ConstraintLayout receiver1Layout;
    private ConstraintLayout receiver2Layout;
    private ConstraintLayout receiver3Layout;
    private TextView receiver1TopText;
    private TextView receiver2TopText;
    private TextView receiver3TopText;
    private TextView receiver1BottomText;
    private TextView receiver2BottomText;
    private TextView receiver3BottomText;
    private ImageView receiver1DeleteIcon;
    private ImageView receiver2DeleteIcon;
    private ImageView receiver3DeleteIcon;
    private ImageView receiver1AddIcon;
    private ImageView receiver2AddIcon;
    private ImageView receiver1FlagIcon;

    private ImageView agreeIcon;
    private TextView agreeText;
    private UXLoadingButton submitButton;
    private TextView protocolText;
    private TextView pricePredictText;
    private TextView priceTypeText;
    private TextView discountText;
    private PointsLoadingView loadingView;
    private ImageView priceInfoIcon;
    private CaocaoMapFragment mapFragment;
    private View gpsView;
    private View mainView;
    private DragableLinearLayout bottomLayout;
    private LinearLayout protocolLayout;
    private View cityCloseView;

    private ConstraintLayout timeLayout;
    private TextView timeValue;
    private ConstraintLayout payChannelsLayout;
    private TextView payChannelsValue;
    private ConstraintLayout goodsTypeLayout;
    private TextView goodsTypeValue;
    private ConstraintLayout deliverLayout;
    private TextView deliverValue;
    private ConstraintLayout couponsLayout;
    private TextView couponsValue;
    private ConstraintLayout remarksLayout;
    private TextView remarksValue;

    /**
     * Chosen pickup time in three ranges: below zero means no time chosen yet and blocks routing,
     * estimating and coupons; zero means "now"; above zero is a scheduled time in epoch
     * milliseconds. updateTimeText, updateMapView and the estimate and order builders all branch
     * on these ranges.
     */
    private long useTime;
    /**
     * Time of the last accepted goods-row tap, used by onGoodsClicked to ignore taps that come
     * within 1000 ms.
     */
    private long lastClickTime;
    /**
     * Duration of the chosen full route, copied as is from the route search and sent with both the
     * estimate and the order; zero makes isEstimateValid fail.
     */
    private long estimateTime;
    /**
     * Pay-type code from getPayTypeCode, 510 or 520; 520 also makes the coupon row say coupons are
     * not supported.
     */
    private int payType;
    private int manuallySelectCoupon = 0;  //1表示手动选择优惠券
    private String remark;
    /**
     * Coupon number sent with the estimate: 0 leaves the choice to the server, -1 is stored when
     * the coupon dialog returns an empty choice, and a positive value names a coupon; each
     * estimate may overwrite it with the server's choice.
     */
    private long selectedCouponNo;
    private AddressItemEntity senderAddress;
    /**
     * When filled, position 0 holds the sender and position i + 1 holds receiver i, as
     * buildDeliveryList creates it; the builders read the isDelivery flags at those positions.
     */
    private ArrayList<AddressItemEntity> deliveryAddressList; //可送达地址
    /**
     * Receivers in visiting order; each entry also carries estimateKm written by the prefix route
     * searches and estimateTime written from the estimate response.
     */
    private ArrayList<AddressItemEntity> receiverList;
    private GoodsInfoEvent goodsInfo;
    /**
     * Created on first use in showTimePicker and reused after that.
     */
    private TimePickerDialog timePicker;
    /**
     * Index of the receiver whose route prefix is being searched; the callbacks inside
     * searchRouteSegment read this field rather than their index parameter, so it should only
     * advance inside that chain.
     */
    private int currentRouteIndex;
    private CouponSelectDialog couponDialog;

    /**
     * Computed once in newInstance; when false, readArguments starts useTime at -1 so the user has
     * to pick a time first.
     */
    private boolean inServiceTime;  //是否在服务时间段内
    private boolean protocolAgreed;
    /**
     * Set true by showEstimate and false by onEstimateFailed; while false, submit shows a
     * re-estimate dialog instead of ordering.
     */
    private boolean priceEstimated;
    /**
     * True from the start of a strategy or estimate request until the estimate finishes or the
     * route chain resets; submit taps do nothing while it is set.
     */
    private boolean estimating;
    /**
     * Mirrors the delivery row's visibility, so showEstimate shows the delivery error toast only
     * when the row was visible before.
     */
    private boolean deliveryShown;

    private double estimateKm;   //计费里程(公里)

    /**
     * Search strategy passed to every drive-route search: 2 when routeStrategyType is 1, otherwise
     * 10; routeStrategyType 2 also enables server-side choice among several candidate paths.
     */
    private int routeStrategy;
    private int routeStrategyType;

    private Dialog protocolDialog;
    /**
     * Loading dialog opened by submitOrder's onStart; closed by submitOrder's onFinish or, after a
     * coupon change, by the follow-up estimate's onFinish.
     */
    private Dialog loadingDialog;

    /**
     * Points of the prefix currently searched, kept in a field so the segment callback can compare
     * them with the points the search echoes back.
     */
    private ArrayList<CaocaoLatLng> passedPoints;
    /**
     * Last successful estimate response; the coupon, delivery and order code reads it without null
     * checks, so those paths only work after an estimate.
     */
    private EstimatePriceEntity estimatePrice;

    /**
     * Wait in minutes shown on the map for "now" orders; reset to 0 and reloaded when the sender
     * changes.
     */
    private int waitMinute;

    /**
     * Decides whether the current time lies in the first reservation time slot and packs that flag
     * with the addresses and wait minutes into the arguments. It compares the time elapsed since
     * the start of the day with the slot as beginTime <= elapsed < endTime; at 14:30 elapsed is
     * about 52,200,000, which falls inside a slot of 28,800,000 to 79,200,000. The config must
     * hold at least one slot, or get(0) throws.
     */
    public static OrderConfirmFragment newInstance(AddressItemEntity senderAddress, ArrayList<AddressItemEntity> receiverList, int nearestWaitMinute) {
        OrderConfirmFragment fragment = new OrderConfirmFragment();
        ReservationConfigEntity.TimeSlot timeSlot = AideConfig.getReservationConfig().timeSlots.get(0);
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Subtracts today's start with hour, minute and second zeroed; the millisecond field is
        // left as set by the new Date.
        now = now - calendar.getTime().getTime();
        boolean inService = now >= timeSlot.beginTime && now < timeSlot.endTime;
        Bundle bundle = new Bundle();
        bundle.putSerializable(IS_IN_SERVICE_KEY, inService);
        bundle.putSerializable(RECEIVER_KEY, receiverList);
        bundle.putSerializable(SENDER_KEY, senderAddress);
        bundle.putInt(MINUTE_KEY, nearestWaitMinute);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tears down the shared SearchHelper state together with this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SearchHelper.destroy();
    }

    @Override
    protected String getCenterMessage() {
        return "确认用车";
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so OrderDispatchEvent reaches
     * this fragment for its whole lifetime, including while another page is on top.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SendDataUtil.show("G181234", "", PageIdUtil.getPageParams());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the map marker listener and the loading view's retry, then restores the protocol tick,
     * may show the activity popup, draws the address rows, starts the route and price chain and
     * opens the goods picker straight away.
     */
    @Override
    protected void initViews() {
        ViewUtil.setup(bottomLayout);
        // The marker listener is attached only if the map already exists at this point.
        mapFragment = clearMapFragment();
        if (mapFragment.getMap() != null) {
            mapFragment.getMap().setOnMarkerClickListener(this);
        }

        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                // Without a chosen time, requestRouteStrategy would return at once, so retry only
                // puts the indicator back into its loading state instead of its error state.
                if (useTime < 0) {
                    loadingView.showLoadingState();
                } else {
                    requestRouteStrategy();
                }
            }
        });
        restoreProtocolState();
        showActivityPopup();
        refreshReceivers();
        requestRouteStrategy();
        SendDataUtil.show("G181427", "", ParamUtil.build("trigger", "3"));
        // The goods picker opens on every screen entry; onSubmitClicked reopens it if goods are
        // still unset.
        showGoodsSelector();
    }

    /**
     * A selection stores the goods through setGoodsInfo and re-runs only the estimate, since the
     * route searches do not use the goods type.
     */
    private void showGoodsSelector() {
        new GoodsSelectDialog(getActivity(), goodsInfo, new GoodsSelectDialog.OnGoodsSelectListener() {
            @Override
            public void onGoodsSelected(GoodsInfoEvent selectedGoodsInfo) {
                setGoodsInfo(selectedGoodsInfo);
                refreshEstimate();
            }
        }).show();
    }

    /**
     * Redraws the map and lays out the receiver rows for one to three receivers. With one, only
     * row 1 shows, with add and flag icons and no delete icon; with two, row 2 appears, row 1
     * swaps its add icon for a delete icon and row 2 carries the add icon; with three, row 3
     * appears and row 2 loses its add icon, so adding is not offered past three. An empty list
     * leaves the receiver rows untouched.
     */
    private void refreshReceivers() {
        updateMapView(true);

        if (senderAddress != null) {
            bindAddress(senderAddress, senderTopText, senderBottomText);
        }
        if (receiverList.size() > 0) {
            bindAddress(receiverList.get(0), receiver1TopText, receiver1BottomText);
            DensityUtil.visible(new View[]{receiver1AddIcon});
            if (receiverList.size() <= 1) {
                DensityUtil.gone(new View[]{receiver2Layout, receiver3Layout});
                DensityUtil.visible(new View[]{receiver1FlagIcon});
                DensityUtil.gone(new View[]{receiver1DeleteIcon});
            } else {
                DensityUtil.visible(new View[]{receiver2Layout});
                DensityUtil.visible(new View[]{receiver2AddIcon, receiver1DeleteIcon});
                DensityUtil.gone(new View[]{receiver1AddIcon});
                DensityUtil.invisible(receiver1FlagIcon);
                bindAddress(receiverList.get(1), receiver2TopText, receiver2BottomText);
                if (receiverList.size() <= 2) {
                    DensityUtil.gone(new View[]{receiver3Layout});
                } else {
                    DensityUtil.visible(new View[]{receiver3Layout});
                    DensityUtil.gone(new View[]{receiver2AddIcon});
                    bindAddress(receiverList.get(2), receiver3TopText, receiver3BottomText);
                }
            }
        }
    }

    /**
     * Null entries are skipped; the top line joins address and detail with no separator, the
     * bottom line joins name and phone with a space.
     */
    private void bindAddress(AddressItemEntity addressItemEntity, TextView topText, TextView bottomText) {
        if (addressItemEntity != null) {
            topText.setText(addressItemEntity.address + addressItemEntity.detailAddress);
            bottomText.setText(addressItemEntity.contactName + " " + addressItemEntity.contactPhone);
        }
    }

    /**
     * Runs on the main thread; the event's flags decide whether the delivery choice and the coupon
     * are dropped before the fresh estimate. Setting selectedCouponNo to 0 lets the server pick
     * the coupon again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDispatchEvent event) {
        if (event.resetDelivery) {
            clearDeliveryState();
        }
        if (event.resetCoupon) {
            selectedCouponNo = 0;
        }
        refreshEstimate();
    }

    /**
     * Shows the popup for slot 4 at most once, as recorded by AideConfig, and only when its image
     * is already downloaded; it is marked right after show so re-entering the screen does not
     * repeat it.
     */
    private void showActivityPopup() {
        if (!AideConfig.isPopupShown(4) && AideConfig.popActivity != null) {
            PopActivityEntity.ActivityConfigEntity config = AideConfig.popActivity.getActivity(4);
            if (config != null && config.isDownloaded) {
                SendDataUtil.show("G181295", null);
                new ActivityPopupDialog(getContext(), config.photo, config.jumpUrl, new ActivityPopupDialog.OnActivityPopupListener() {
                    @Override
                    public void onClosed() {

                    }

                    @Override
                    public void onImageClicked(String jumpUrl) {
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            SendDataUtil.click("G181296", null);
                        }
                    }
                }).show();
                AideConfig.markPopupShown(4);
            }
        }
    }

    /**
     * Same once-only rule for slot 5; returns true only when the popup was really shown, and
     * onBackPressedSupport falls back to its exit dialog otherwise. Leaving from the popup posts
     * RefreshOrderEvent before popping, as the exit dialog does.
     */
    private boolean showRetainPopup() {
        boolean showed = false;
        if (!AideConfig.isPopupShown(5) && AideConfig.popActivity != null) {
            PopActivityEntity.ActivityConfigEntity config = AideConfig.popActivity.getActivity(5);
            if (config != null && config.isDownloaded) {
                SendDataUtil.show("G181297", null);
                new RetainPopupDialog(getContext(), senderAddress, receiverList,
                        new RetainPopupDialog.OnRetainPopupListener() {
                            @Override
                            public void onLeaveClicked() {
                                EventBus.getDefault().post(new RefreshOrderEvent());
                                pop();
                            }

                            @Override
                            public void onStayClicked() {

                            }

                            @Override
                            public void onImageClicked(String jumpUrl) {
                                if (!TextUtils.isEmpty(jumpUrl)) {
                                    SendDataUtil.click("G181298", null);
                                }
                            }

                        }).show();
                AideConfig.markPopupShown(5);
                showed = true;
            }
        }
        return showed;
    }

    /**
     * Called after the sender changes. waitMinute is zeroed first, so it stays 0 when the result
     * is null or the request fails.
     */
    private void loadNearbyDrivers() {
        waitMinute = 0;
        OrderServer.queryNearbyDrivers(senderAddress.cityCode, senderAddress.lng, senderAddress.lat).bind(this).subscribe(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object response) {
                onNearbyDriversLoaded((NearbyDriversEntity) response);
            }

            // Stores the new wait and redraws the map with estimate times enabled.
            protected void onNearbyDriversLoaded(NearbyDriversEntity result) {
                if (result != null) {
                    waitMinute = result.waitMinute;
                    updateMapView(true);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * Binds all views, then sets the default pay channel: with company pay enabled the row shows
     * and defaults to company pay (code 520); otherwise it hides and personal pay (code 510) is
     * used. updateTimeText runs last because it needs timeValue and priceTypeText bound.
     */
    @Override
    protected void onViewInflated(View rootView) {
        senderLayout = (ConstraintLayout) findView(R.id.aide_orderconfirm_cl_senderinfo);
        senderTopText = (TextView) findView(R.id.aide_orderconfirm_tv_sender_top);
        senderBottomText = (TextView) findView(R.id.aide_orderconfirm_tv_sender_bottom);

        receiver1Layout = (ConstraintLayout) findView(R.id.aide_orderconfirm_receiverinfo1);
        receiver1FlagIcon = (ImageView) findView(R.id.aide_orderconfirm_iv_receiver1_flag);
        receiver1TopText = (TextView) findView(R.id.aide_orderconfirm_tv_receiver1_top);
        receiver1BottomText = (TextView) findView(R.id.aide_orderconfirm_tv_receiver1_bottom);
        receiver1DeleteIcon = (ImageView) findView(R.id.aide_orderconfirm_iv_receiver1_delete);
        receiver1AddIcon = (ImageView) findView(R.id.aide_orderconfirm_iv_receiver1_add);

        receiver2Layout = (ConstraintLayout) findView(R.id.aide_orderconfirm_receiverinfo2);
        receiver2TopText = (TextView) findView(R.id.aide_orderconfirm_tv_receiver2_top);
        receiver2BottomText = (TextView) findView(R.id.aide_orderconfirm_tv_receiver2_bottom);
        receiver2DeleteIcon = (ImageView) findView(R.id.aide_orderconfirm_iv_receiver2_delete);
        receiver2AddIcon = (ImageView) findView(R.id.aide_orderconfirm_iv_receiver2_add);

        receiver3Layout = (ConstraintLayout) findView(R.id.aide_orderconfirm_receiverinfo3);
        receiver3TopText = (TextView) findView(R.id.aide_orderconfirm_tv_receiver3_top);
        receiver3BottomText = (TextView) findView(R.id.aide_orderconfirm_tv_receiver3_bottom);
        receiver3DeleteIcon = (ImageView) findView(R.id.aide_orderconfirm_iv_receiver3_delete);

        agreeIcon = (ImageView) findView(R.id.aide_confirm_iv_agree);
        agreeText = (TextView) findView(R.id.aide_confirm_tv_agree);
        submitButton = (UXLoadingButton) findView(R.id.aide_confirm_btn_submit);
        protocolText = (TextView) findView(R.id.aide_confirm_tv_protocol);
        pricePredictText = (TextView) findView(R.id.aide_confirm_tv_price_predict);
        priceTypeText = (TextView) findView(R.id.aide_confirm_tv_type);
        discountText = (TextView) findView(R.id.aide_confirm_tv_discount_description);
        loadingView = (PointsLoadingView) findView(R.id.aide_confirm_line_loadingview);
        priceInfoIcon = (ImageView) findView(R.id.aide_confirm_iv_priceinfo);
        gpsView = findView(R.id.aide_confirm_iv_gps);
        mainView = findView(R.id.aide_confirm_mainview);
        cityCloseView = findView(R.id.aide_confirm_line_city_close);

        bottomLayout = (DragableLinearLayout) findView(R.id.ll_bottom);
        // Keeps the location button just above the draggable panel: its top margin becomes the
        // panel's top minus the button's measured height, e.g. top 1200 and height 96 give a
        // margin of 1104.
        bottomLayout.setCallback(new DragableLinearLayout.DragCallback() {
            @Override
            public void onTopChanged(int top) {
                ((RelativeLayout.LayoutParams) gpsView.getLayoutParams()).topMargin = top - gpsView.getMeasuredHeight();
                gpsView.requestLayout();
            }
        });
        protocolLayout = (LinearLayout) findView(R.id.aide_orderconfirm_ll_user_protocol);
        timeLayout = (ConstraintLayout) findView(R.id.aide_confirm_cl_time);
        timeValue = (TextView) findView(R.id.aide_confirm_tv_time_value);

        goodsTypeLayout = (ConstraintLayout) findView(R.id.aide_confirm_cl_goodstype);
        goodsTypeValue = (TextView) findView(R.id.aide_confirm_tv_goodstype_value);

        deliverLayout = (ConstraintLayout) findView(R.id.aide_confirm_cl_deliver);
        deliverValue = (TextView) findView(R.id.aide_confirm_tv_deliver_value);

        payChannelsLayout = (ConstraintLayout) findView(R.id.aide_confirm_cl_pay_channels);
        payChannelsValue = (TextView) findView(R.id.aide_confirm_tv_pay_channels_value);

        couponsLayout = (ConstraintLayout) findView(R.id.aide_confirm_cl_coupons);
        couponsValue = (TextView) findView(R.id.aide_confirm_tv_coupons_value);
        remarksLayout = (ConstraintLayout) findView(R.id.aide_confirm_cl_remarks);
        remarksValue = (TextView) findView(R.id.aide_confirm_tv_remarks_value);
        if (AideConfig.companyPayEnabled) {
            DensityUtil.visible(new View[]{payChannelsLayout});
            payChannelsValue.setText(R.string.company_pay);
            payType = getPayTypeCode(1);
        } else {
            DensityUtil.gone(new View[]{payChannelsLayout});
            payChannelsValue.setText(R.string.aide_personal_pay);
            payType = getPayTypeCode(0);
        }
        updateTimeText();
    }

    /**
     * Maps the useTime ranges to the time row and price label: below zero shows the choose-time
     * prompt in the alert colour, above zero shows the formatted scheduled time, and zero shows
     * the "now" text. Only the "now" case uses the regular price label; both others use the
     * estimate label.
     */
    private void updateTimeText() {
        if (useTime < 0) {
            timeValue.setText(getString(R.string.aide_orderconfirm_choose_time));
            timeValue.setTextColor(getResources().getColor(R.color.aide_ff4e51));
            priceTypeText.setText(R.string.aide_price_type_estimate);
        } else if (useTime > 0) {
            timeValue.setText(DateFormat.formatUseTime(new Date(useTime)));
            timeValue.setTextColor(getResources().getColor(R.color.aide_333333));
            priceTypeText.setText(R.string.aide_price_type_estimate);
        } else {
            timeValue.setText(R.string.aide_get_now);
            timeValue.setTextColor(getResources().getColor(R.color.aide_333333));
            priceTypeText.setText(R.string.aide_price_type_regular);
        }
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{agreeText, agreeIcon, protocolText, pricePredictText, priceInfoIcon, discountText,
                gpsView, submitButton, payChannelsLayout, deliverLayout, goodsTypeLayout, timeLayout, deliverValue, remarksLayout,
                couponsLayout, receiver1AddIcon, receiver2AddIcon, receiver1DeleteIcon, receiver2DeleteIcon, receiver3DeleteIcon,
                receiver1Layout, receiver2Layout, receiver3Layout, senderLayout};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_confirm;
    }

    /**
     * The receiver list is cast unchecked from the bundle and the service flag is unboxed, which
     * throws if that key is absent. Outside service hours useTime starts at -1, so no route or
     * estimate runs until a time is picked.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        senderAddress = (AddressItemEntity) bundle.getSerializable(SENDER_KEY);
        receiverList = (ArrayList) bundle.get(RECEIVER_KEY);
        inServiceTime = (boolean) bundle.get(IS_IN_SERVICE_KEY);
        if (!inServiceTime) {
            useTime = -1;
        }
        waitMinute = bundle.getInt(MINUTE_KEY);
    }

    /**
     * Each branch sends its SendDataUtil event and then opens the matching picker, dialog or
     * address page. Branches that change addresses clear the delivery choice and restart routing;
     * branches for time, goods, payment or coupon re-estimate, and the remark branch only updates
     * text.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == agreeText || view == agreeIcon) {
            SendDataUtil.click("G181119", "", PageIdUtil.getPageParams());
            onAgreeClicked();
        } else if (view == protocolText) {
            SendDataUtil.click("G181120", "", PageIdUtil.getPageParams());
            openUserProtocol();
        } else if (view == goodsTypeLayout) {
            SendDataUtil.click("G181369", "");
            SendDataUtil.show("G181427", "", ParamUtil.build("trigger", "1"));
            onGoodsClicked();
        } else if (view == pricePredictText || view == priceInfoIcon || view == discountText) {
            SendDataUtil.click("G181388", "");
            showEstimateDetail();
        } else if (view == gpsView) {
            updateMapView(false);
        } else if (view == submitButton) {
            SendDataUtil.click("G181390", "");
            onSubmitClicked();
        } else if (view == payChannelsLayout) {
            SendDataUtil.click("G181378", "", null);
            showPayChannelPicker();
        } else if (view == timeLayout) {
            SendDataUtil.click("G181374", "", null);
            SendDataUtil.show("G181431", "", ParamUtil.build("trigger", "1"));
            showTimePicker();
        } else if (view == deliverLayout || view == deliverValue) {
            SendDataUtil.click("G181377", "", null);
            onDeliveryClicked();
        } else if (view == couponsLayout) {
            SendDataUtil.click("G181383", "");
            // The coupon dialog needs a chosen time and a prior estimate, because its current
            // selection and coupon list come from estimatePrice.
            if (useTime < 0) {
                ToastUtil.showMessage(getString(R.string.aide_choose_time_first));
            } else if (estimatePrice != null) {
                couponDialog = new CouponSelectDialog(getActivity(), "" + estimatePrice.selectedCouponNo, null,
                        estimatePrice.couponVOS);
                couponDialog.setOnSelectCouponListener(new CouponPickerDialog.OnSelectCouponListener() {
                    @Override
                    public void onSelectCoupon(String couponNo, int faceValue) {
                        // An empty choice becomes "-1", which updateCouponText treats as no
                        // coupon; a value that does not parse falls back to 0.
                        // manuallySelectCoupon is set to 1 in every case and is later sent with
                        // the order.
                        if (TextUtils.isEmpty(couponNo)) {
                            couponNo = "-1";
                        }
                        manuallySelectCoupon = 1;
                        try {
                            selectedCouponNo = Long.parseLong(couponNo);
                        } catch (Exception e) {
                            selectedCouponNo = 0;
                        }
                        refreshEstimate();
                    }
                });
                couponDialog.show();
            }
        } else if (view == remarksLayout) {
            SendDataUtil.click("G181384", "");
            new RemarkDialog(getActivity(), remark, new RemarkDialog.OnRemarkListener() {
                @Override
                public void onRemarkConfirmed(String remark) {
                    OrderConfirmFragment.this.remark = remark;
                    updateRemarkText();
                }
            }).show();
        } else if (view == senderLayout) {
            SendDataUtil.click("G181429", "");
            // The second argument is 1 for the sender row and 2 for receiver rows; the result
            // returns to onFragmentResult under the given request code.
            startForResult(AddAddressFragmentNew.newInstance(senderAddress, 1), REQUEST_SENDER_ADDRESS);
        } else if (view == receiver1AddIcon) {
            SendDataUtil.click("G181366", "");
            // Adding starts with no entity; onFragmentResult appends whatever comes back.
            startForResult(AddAddressFragmentNew.newInstance(null, 2), REQUEST_ADD_RECEIVER);
        } else if (view == receiver2AddIcon) {
            SendDataUtil.click("G181366", "");
            startForResult(AddAddressFragmentNew.newInstance(null, 2), REQUEST_ADD_RECEIVER);
        } else if (view == receiver1Layout) {
            ParamUtil.build("order", "1");
            SendDataUtil.click("G181367", "", ParamUtil.build("order", "1"));
            // Editing passes the current receiver so the page starts from it; the result replaces
            // the same index.
            startForResult(AddAddressFragmentNew.newInstance(receiverList.get(0), 2), REQUEST_RECEIVER_FIRST);
        } else if (view == receiver2Layout) {
            SendDataUtil.click("G181367", "", ParamUtil.build("order", "2"));
            startForResult(AddAddressFragmentNew.newInstance(receiverList.get(1), 2), REQUEST_RECEIVER_SECOND);
        } else if (view == receiver3Layout) {
            SendDataUtil.click("G181367", "", ParamUtil.build("order", "3"));
            startForResult(AddAddressFragmentNew.newInstance(receiverList.get(2), 2), REQUEST_RECEIVER_THIRD);
        } else if (view == receiver1DeleteIcon) {
            SendDataUtil.click("G181368", "", ParamUtil.build("order", "1"));
            // Deleting shifts later receivers up one place, so position-based delivery flags are
            // dropped first, then rows and routes are rebuilt for the shorter list.
            clearDeliveryState();
            receiverList.remove(0);
            refreshReceivers();
            requestRouteStrategy();
        } else if (view == receiver2DeleteIcon) {
            SendDataUtil.click("G181368", "", ParamUtil.build("order", "2"));
            clearDeliveryState();
            receiverList.remove(1);
            refreshReceivers();
            requestRouteStrategy();
        } else if (view == receiver3DeleteIcon) {
            SendDataUtil.click("G181368", "", ParamUtil.build("order", "3"));
            clearDeliveryState();
            receiverList.remove(2);
            refreshReceivers();
            requestRouteStrategy();
        }
    }

    /**
     * Does nothing before the first estimate. With delivery error code 501013 or 501014 the row
     * shows the server's explanation instead of the picker.
     */
    private void onDeliveryClicked() {
        if (estimatePrice != null) {
            if (estimatePrice.deliveryErrorCode == 501014 || estimatePrice.deliveryErrorCode == 501013) {
                showDeliveryExplain(estimatePrice.deliveryExplain);
            } else {
                showDeliveryPicker();
            }
        }
    }

    private void showDeliveryExplain(String explain) {
        if (!TextUtils.isEmpty(explain)) {
            new ExplainDialog(getActivity(), explain).show();
        }
    }

    /**
     * Reuses the last chosen list when there is one; otherwise seeds it with the sender followed
     * by the receivers, matching the builders' i + 1 lookup. The chooser receives the time, the
     * sender's city and the goods id, so goodsInfo must be set first; its result replaces the list
     * and triggers a new estimate.
     */
    private void showDeliveryPicker() {
        if (ListUtil.isEmpty(deliveryAddressList)) {
            deliveryAddressList = buildDeliveryList();
        }
        new AddressChooserDialog(getActivity(), new AddressChooserDialog.OnAddressChosenListener() {
            @Override
            public void onAddressChosen(ArrayList<AddressItemEntity> destinationList) {
                deliveryAddressList = destinationList;
                refreshEstimate();
            }
        }, deliveryAddressList, new AddressChooserDialog.ChooseParam(useTime, senderAddress.cityCode, goodsInfo.id)).show();
    }

    private ArrayList<AddressItemEntity> buildDeliveryList() {
        ArrayList<AddressItemEntity> addressItemEntities = new ArrayList<>();
        addressItemEntities.add(senderAddress);
        for (AddressItemEntity itemEntity : receiverList) {
            addressItemEntities.add(itemEntity);
        }
        return addressItemEntities;
    }

    /**
     * Opens only when DateFormat returns a range for the current service state; the listener asks
     * for a fresh range through getTimeRange. Confirming a slot stores its epoch milliseconds,
     * choosing "now" stores 0.
     */
    public void showTimePicker() {
        TimePickerDialog.TimeRange timeRange = DateFormat.getTimeRange(inServiceTime);
        if (timeRange != null) {
            if (timePicker == null) {
                timePicker = new TimePickerDialog(getActivity(), inServiceTime, new TimePickerDialog.OnTimePickListener() {
                    @Override
                    public void onDaySelected(int day) {

                    }

                    @Override
                    public void onHourSelected(int hour) {

                    }

                    @Override
                    public void onMinuteSelected(int minute) {

                    }

                    @Override
                    public void onTimeConfirmed(ArrayList<TimeItem> items, Calendar calendar, int dayIndex, int hourIndex, int minuteIndex) {
                        SendDataUtil.click("G181375", "", ParamUtil.build("type", "2"));
                        setUseTime(calendar.getTimeInMillis());
                    }

                    @Override
                    public void onNowSelected() {
                        SendDataUtil.click("G181375", "", ParamUtil.build("type", "1"));
                        setUseTime(0);
                    }

                    @Override
                    public TimePickerDialog.TimeRange getTimeRange() {

                        return DateFormat.getTimeRange(inServiceTime);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
            timePicker.show();
        }
    }

    /**
     * Moving from no time (below zero) to any time needs the full route chain, because
     * requestRouteStrategy skipped all earlier route work; once a route exists, a time change only
     * needs a new estimate. The map is redrawn after updateTimeText because it reads the time
     * text.
     */
    private void setUseTime(long time) {
        long lastTime = useTime;
        useTime = time;
        updateTimeText();
        updateMapView(false);
        if (lastTime < 0) {
            requestRouteStrategy();
        } else {
            refreshEstimate();
        }
    }

    /**
     * Row position maps to the pay code through getPayTypeCode: 0 gives 510, 1 gives 520. The
     * label is written only for positions 0 and 1, while payType and the estimate refresh for any
     * position.
     */
    private void showPayChannelPicker() {
        List<String> privilegeList = new ArrayList<>();
        privilegeList.add(getContext().getString(R.string.aide_personal_pay));
        privilegeList.add(getContext().getString(R.string.company_pay));
        BottomViewUtil.showList(getActivity(), getContext().getString(R.string.aide_cancel), privilegeList, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String name) {
                switch (position) {
                    case 0:
                        SendDataUtil.click("G181380", "", null);
                        payChannelsValue.setText(name);
                        break;
                    case 1:
                        SendDataUtil.click("G181379", "", null);
                        payChannelsValue.setText(name);
                        break;
                    default:
                        break;
                }
                payType = getPayTypeCode(position);
                refreshEstimate();
            }

            @Override
            public void onFooterClicked() {

            }

            @Override
            public void onCanceled() {

            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * A null selection is ignored, keeping the earlier choice.
     */
    public void setGoodsInfo(GoodsInfoEvent goodsInfo) {
        if (goodsInfo != null) {
            this.goodsInfo = goodsInfo;
            DensityUtil.setText(goodsTypeValue, goodsInfo.name);
            goodsTypeValue.setTextColor(getResources().getColor(R.color.aide_333333));
        }
    }

    /**
     * Flips only the local tick; the agreement is persisted through OrderFlagUtil after an order
     * is created.
     */
    public void toggleProtocol() {
        protocolAgreed = !protocolAgreed;
        agreeIcon.setImageResource(protocolAgreed ? R.mipmap.common_ic_selected : R.mipmap.common_ic_unselect);
    }

    /**
     * Restores the tick from the persisted flag; it never clears a tick.
     */
    public void restoreProtocolState() {
        if (OrderFlagUtil.isProtocolAgreed()) {
            protocolAgreed = true;
            agreeIcon.setImageResource(R.mipmap.common_ic_selected);
        }
    }

    /**
     * Receives the full-route search started by searchRoute after every prefix has its distance. A
     * code other than 1000 resets the route state, and a result arriving while the page is not
     * visible is dropped. The echo check silently discards a result whose start or pass-by points
     * no longer match the current sender and receivers, as can happen when addresses change during
     * a search; it runs only when the query and its points are present.
     */
    @Override
    public void onDriveRouteSearched(CaocaoDriveRoutePath driveRoutePath, int errorCode) {
        if (errorCode != 1000) {
            resetRouteState();
            return;
        }

        if (!isSupportVisible()) {
            return;
        }

        CaocaoDriveRouteQuery driveRouteQuery = driveRoutePath.getDriveRouteQuery();
        if (driveRouteQuery != null && driveRouteQuery.getPassedByPoints() != null && driveRouteQuery.getStartPoint() != null) {
            List<CaocaoLatLng> points = driveRouteQuery.getPassedByPoints();
            if (receiverList.size() != points.size()) {
                return;
            }
            CaocaoLatLng startPoint = driveRouteQuery.getStartPoint();
            if (!LocationUtil.isSamePoint(senderAddress, startPoint)) {
                return;
            }
            for (int i = 0; i < receiverList.size(); i++) {
                if (!LocationUtil.isSamePoint(receiverList.get(i), points.get(i))) {
                    return;
                }
            }
        }

        // With routeStrategyType 2 and several candidate paths the server chooses one; with zero
        // or one path, or any other type, the whole route's distance in metres becomes kilometres
        // (12,500 gives 12.5) and its duration is used as is.
        if (routeStrategyType == 2) {
            final List<CaocaoDrivePath> paths = driveRoutePath.getDrivePaths();
            if (paths == null || paths.size() <= 1) {
                estimateKm = driveRoutePath.getDistance() / 1000.0;
                estimateTime = driveRoutePath.getDuration();
                refreshEstimate();
                return;
            }
            // Each candidate is described by its index, distance in kilometres, traffic-light
            // count and duration divided by 60 (1,800 gives 30.0), then sent as JSON to
            // selectPolyline together with the sender and the last receiver.
            final ArrayList<PolyPath> req = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                CaocaoDrivePath path = paths.get(i);
                PolyPath polyPath = new PolyPath();
                polyPath.setEstimateDistance(path.getDistance() / 1000.0);
                polyPath.setPolylineNo(i);
                polyPath.setTrafficNum(path.getTotalTrafficlights());
                polyPath.setEstimateTime(path.getDuration() / 60.0);
                LogWriter.d(TAG, String.valueOf(polyPath.getTrafficNum()));
                LogWriter.d(TAG, String.valueOf(polyPath.getPolylineNo()));
                req.add(polyPath);
            }
            int index = receiverList.size();
            AddressItemEntity lastReceiver = receiverList.get(index - 1);
            String biz = String.valueOf(PayConstants.BizLine.AIDE.value());
            OrderServer.selectPolyline(senderAddress.lat, senderAddress.lng, lastReceiver.lat, lastReceiver.lng,
                    senderAddress.cityCode, biz, JSONObject.toJSONString(req)
            ).bind(this).subscribe(new ApiCallback() {
                @Override
                protected void onCCSuccess(Object response) {
                    handlePolylineResult((String) response);
                }

                // The returned polylineNo indexes the local path list, and a missing value reads
                // as 0, the first path. An index past the end, or a failed request, zeroes
                // estimateKm and shows the error state instead of estimating.
                protected void handlePolylineResult(String result) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    int polylineNo = jsonObject.getIntValue("polylineNo");
                    if (paths.size() > polylineNo) {
                        CaocaoDrivePath drivePath = paths.get(polylineNo);
                        estimateKm = drivePath.getDistance() / 1000.0;
                        estimateTime = drivePath.getDuration();
                        refreshEstimate();
                    } else {
                        estimateKm = 0;
                        loadingView.showErrorState();
                    }
                }

                @Override
                protected void onFailed(int errorCode, String errorMessage) {
                    super.onFailed(errorCode, errorMessage);
                    estimateKm = 0;
                    loadingView.showErrorState();
                }
            });
        } else {
            estimateKm = driveRoutePath.getDistance() / 1000.0;
            estimateTime = driveRoutePath.getDuration();
            refreshEstimate();
        }
    }

    @Override
    public void onWalkRouteSearched(CaocaoWalkRoutePath walkRoutePath, int errorCode) {

    }

    /**
     * Renders a successful estimate: realAmount is in cents and shown with two decimals, e.g. 1234
     * becomes ¥12.34, in the number font. The discount line appears only with non-empty text. It
     * relies on estimatePrice already holding this response, as handleEstimate arranges, because
     * the delivery and coupon helpers read that field.
     */
    public void showEstimate(EstimatePriceEntity price) {
        priceEstimated = true;
        loadingView.showLoadingState();
        DensityUtil.setText(pricePredictText, String.format("¥%.2f", ((double) price.realAmount) / 100));
        DensityUtil.visible(new View[]{priceInfoIcon});
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.caocao_number);
        pricePredictText.setTypeface(typeface);
        if (!TextUtils.isEmpty(price.discountFormat)) {
            DensityUtil.setText(discountText, price.discountFormat);
            DensityUtil.visible(new View[]{discountText});
        } else {
            DensityUtil.gone(new View[]{discountText});
        }
        // The default branch covers every code except 501013 and 501014. Without delivery support
        // the delivery list is dropped and, if the row was visible, the error toast shows and the
        // row hides. The two listed codes also drop the list but keep the row visible with the fee
        // text, and onDeliveryClicked then shows the explanation.
        switch (price.deliveryErrorCode) {
            default:
                if (price.deliverySupport == 1) {
                    showDeliveryFee(price.deliveryCount);
                } else {
                    deliveryAddressList = null;
                    if (deliveryShown) {
                        showDeliveryError(price.deliveryExplain);
                    }
                }
                break;
            case 501013:
            case 501014:
                deliveryAddressList = null;
                showDeliveryFee(price.deliveryCount);
                break;
        }
        updateCouponText();
    }

    private void updateRemarkText() {
        if (TextUtils.isEmpty(remark)) {
            remarksValue.setTextColor(getResources().getColor(R.color.aide_cccccc));
            remarksValue.setText(R.string.aide_orderconfirm_remark_hint);
        } else {
            remarksValue.setTextColor(getResources().getColor(R.color.aide_333333));
            remarksValue.setText(remark);
        }
    }

    /**
     * Resets to grey, non-bold text, then picks one message by priority: company pay (520) first,
     * then no available coupons, then a chosen coupon (any number but -1 and 0) shown as a bold
     * negative amount, else the count of available coupons.
     */
    private void updateCouponText() {
        couponsValue.setTextColor(getContext().getResources().getColor(R.color.aide_cccccc));
        couponsValue.getPaint().setFakeBoldText(false);
        if (payType == 520) {
            DensityUtil.setTextRes(couponsValue, R.string.aide_company_pay_not_support_coupons);
        } else if (estimatePrice.availableCouponCount == 0) {
            DensityUtil.setTextRes(couponsValue, R.string.aide_orderconfirm_no_coupons);
        } else if (-1 != estimatePrice.selectedCouponNo && 0 != estimatePrice.selectedCouponNo) {
            // The discount amount is truncated to an int before formatting.
            int discount = (int) estimatePrice.couponDiscountAmount;
            String free = "-" + MoneyFormat.formatAmount(discount);
            couponsValue.setText(free);
            couponsValue.getPaint().setFakeBoldText(true);
            couponsValue.setTextColor(getContext().getResources().getColor(R.color.aide_FFA724));
        } else {
            couponsValue.setTextColor(getContext().getResources().getColor(R.color.aide_FFA724));
            DensityUtil.setText(couponsValue, String.format(getString(R.string.aide_coupon_valid_count), estimatePrice.availableCouponCount));
        }
    }

    /**
     * Hides the row and clears deliveryShown so later estimates do not repeat the toast.
     */
    private void showDeliveryError(String delivery) {
        ToastUtil.showMessage(delivery);
        DensityUtil.gone(new View[]{deliverLayout});
        deliveryShown = false;
    }

    /**
     * With a positive fee the row shows the count text in dark grey followed by the formatted fee
     * in green; with no fee it shows the unselected placeholder in light grey.
     */
    private void showDeliveryFee(int deliveryCount) {
        DensityUtil.visible(new View[]{deliverLayout});
        deliveryShown = true;
        if (estimatePrice.deliveryFee > 0) {
            new ColorTextBuilder()
                    .append(String.format(getString(R.string.aide_deliveryfee_price), deliveryCount))
                    .color(Color.parseColor("#333333"))
                    .end()
                    .append(MoneyFormat.formatAmount(estimatePrice.deliveryFee))
                    .color(Color.parseColor("#FF00BB2C"))
                    .end()
                    .into(deliverValue);
        } else {
            new ColorTextBuilder()
                    .append(getString(R.string.aide_delivery_fee_unselected))
                    .color(getResources().getColor(R.color.aide_cccccc))
                    .end()
                    .into(deliverValue);
        }
    }

    /**
     * Assembles the order from the same shared fields as the estimate: sender details, full-route
     * distance and duration, goods, time, pay type, coupon, delivery flags and the last estimate's
     * delivery fee. It reads goodsInfo and estimatePrice without null checks.
     */
    public CallOrderEntity buildCallOrder() {
        CallOrderEntity callOrderEntity = new CallOrderEntity();
        callOrderEntity.cityArea = senderAddress.cityArea;
        callOrderEntity.senderCityCode = senderAddress.cityCode;
        callOrderEntity.customerNo = MoneyFormat.parseLong(LoginManager.getUser().getId());
        callOrderEntity.deviceId = DeviceUtil.getDeviceId();
        callOrderEntity.senderDetailAddress = senderAddress.detailAddress;
        callOrderEntity.senderAddress = senderAddress.address;
        callOrderEntity.senderName = senderAddress.contactName;
        callOrderEntity.senderPhone = senderAddress.contactPhone;
        callOrderEntity.startLng = senderAddress.lng;
        callOrderEntity.startLat = senderAddress.lat;
        callOrderEntity.estimateMiles = estimateKm;
        callOrderEntity.estimateTime = estimateTime;
        callOrderEntity.origin = 2;
        callOrderEntity.serviceWay = 1;
        callOrderEntity.serviceType = 2;
        callOrderEntity.goodsType = "" + goodsInfo.id;
        // "Now" orders (useTime 0) go out as order type "1" with the current time; scheduled ones
        // as "2" with the chosen time.
        callOrderEntity.orderType = useTime == 0 ? "1" : "2";
        callOrderEntity.goodsDetail = remark;
        callOrderEntity.useTime = useTime == 0 ? "" + System.currentTimeMillis() : "" + useTime;
        callOrderEntity.startDistrictCode = senderAddress.districtCode;
        callOrderEntity.selectedPayType = "" + payType;
        callOrderEntity.couponInfo = buildCouponInfo();
        callOrderEntity.manuallySelectCoupon = manuallySelectCoupon;
        ArrayList<ReceiverEntity> receivers = new ArrayList<>();
        for (int i = 0; i < receiverList.size(); i++) {
            AddressItemEntity entity = receiverList.get(i);
            // Receiver i reads its delivery flag from position i + 1, since position 0 is the
            // sender; with two receivers, the second (i = 1) needs a list of at least three
            // entries to read position 2. Shorter or null lists mean no delivery.
            boolean isDelivery = ListUtil.size(deliveryAddressList) >= (i + 2) ? deliveryAddressList.get(i + 1).isDelivery : false;
            receivers.add(new ReceiverEntity(entity, isDelivery ? 1 : 0));
        }
        callOrderEntity.destinations = JSONObject.toJSONString(receivers,
                SerializerFeature.DisableCircularReferenceDetect);
        // The sender's flag at position 0 sets the order-level delivery type.
        callOrderEntity.deliveryType = (!ListUtil.isEmpty(deliveryAddressList) && deliveryAddressList.get(0).isDelivery) ? 1 : 0;
        callOrderEntity.origDeliveryFee = estimatePrice.deliveryFee;
        return callOrderEntity;
    }

    /**
     * When a positive coupon number matches an entry of the last estimate, that full entry is
     * serialized, after clearing its umpCouponDTO, which also changes estimatePrice's list.
     * Otherwise a bare object with just the number is sent, including for 0 and -1.
     */
    private String buildCouponInfo() {
        OrderBillEntity.CouponVO couponVO = new OrderBillEntity.CouponVO();
        couponVO.couponNo = selectedCouponNo;
        if (selectedCouponNo > 0 && !ListUtil.isEmpty(estimatePrice.couponVOS)) {
            for (OrderBillEntity.CouponVO vo : estimatePrice.couponVOS) {
                if (vo.couponNo == selectedCouponNo) {
                    vo.umpCouponDTO = null;
                    return JsonUtil.toJson(vo);
                }
            }
        }
        return JsonUtil.toJson(couponVO);
    }

    /**
     * Marks the price as unusable so submit asks for a re-estimate.
     */
    public void onEstimateFailed() {
        priceEstimated = false;
        loadingView.showErrorState();
    }

    /**
     * Entry point of the route chain, skipped while no time is chosen. A strategy type of 1 uses
     * search strategy 2; any other answer is forced to type 2 with strategy 10; a failed request
     * falls back to type 1 with strategy 2. Every outcome then starts the prefix searches.
     */
    public void requestRouteStrategy() {
        if (useTime < 0) {
            return;
        }
        estimating = true;
        OrderServer.queryRouteStrategy().bind(this).subscribe(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object response) {
                handleStrategyResult((String) response);
            }

            protected void handleStrategyResult(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                routeStrategyType = jsonObject.getIntValue("routeStrategyType");
                if (routeStrategyType == 1) {
                    routeStrategy = 2;
                } else {
                    routeStrategyType = 2;
                    routeStrategy = 10;
                }

                onRouteStrategyReady();
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                routeStrategyType = 1;
                routeStrategy = 2;
                onRouteStrategyReady();
            }
        });
    }

    /**
     * Restarts the chain at the first receiver with the loading animation running.
     */
    private void onRouteStrategyReady() {
        loadingView.startAnimation();
        currentRouteIndex = 0;
        searchRouteSegment(currentRouteIndex);
    }

    /**
     * Last step of the chain: searches the whole route through all receivers with this fragment as
     * listener, so the result lands in onDriveRouteSearched above.
     */
    private void searchRoute() {
        CaocaoLatLng startPoint = new CaocaoLatLng(senderAddress.lat, senderAddress.lng);
        ArrayList<CaocaoLatLng> points = new ArrayList<>();
        for (AddressItemEntity entity : receiverList) {
            points.add(new CaocaoLatLng(entity.lat, entity.lng));
        }
        RouteSearchUtil.searchDriveRoute(getActivity(), startPoint, points, routeStrategy, this);
    }

    // Measures the route up to the given receiver so that each receiver gets its own distance
    private void searchRouteSegment(final int index) {
        // Fewer receivers than the requested prefix, including an empty list, end the chain in the
        // error state. For three receivers the chain searches [r1], [r1, r2] and [r1, r2, r3] from
        // the sender, storing each distance on that prefix's last receiver, then calls
        // searchRoute.
        if (ListUtil.size(receiverList) < index + 1) {
            resetRouteState();
            return;
        }
        CaocaoLatLng startPoint = new CaocaoLatLng(senderAddress.lat, senderAddress.lng);
        // Rebuilt on every call, so the callback compares against this prefix only.
        passedPoints = new ArrayList<>();
        for (int i = 0; i <= index; i++) {
            AddressItemEntity entity = receiverList.get(i);
            CaocaoLatLng latLng = new CaocaoLatLng(entity.lat, entity.lng);
            passedPoints.add(latLng);
        }
        // Unlike the full-route listener, each failed echo check here resets the route state
        // instead of returning silently.
        RouteSearchUtil.searchDriveRoute(getActivity(), startPoint, passedPoints, routeStrategy, new CaocaoRouteListener() {
                    @Override
                    public void onWalkRouteSearched(CaocaoWalkRoutePath walkRouteResult, int rCode) {

                    }

                    @Override
                    public void onDriveRouteSearched(final CaocaoDriveRoutePath driveRoutePath, int errorCode) {
                        if (errorCode != 1000) {
                            resetRouteState();
                            return;
                        }

                        if (!isSupportVisible()) {
                            return;
                        }

                        CaocaoDriveRouteQuery driveRouteQuery = driveRoutePath.getDriveRouteQuery();
                        if (driveRouteQuery != null && driveRouteQuery.getPassedByPoints() != null && driveRouteQuery.getStartPoint() != null) {
                            List<CaocaoLatLng> points = driveRouteQuery.getPassedByPoints();
                            if (passedPoints.size() != points.size()) {
                                resetRouteState();
                                return;
                            }
                            CaocaoLatLng startPoint = driveRouteQuery.getStartPoint();
                            if (!LocationUtil.isSamePoint(senderAddress, startPoint)) {
                                resetRouteState();
                                return;
                            }
                            for (int i = 0; i < passedPoints.size(); i++) {
                                // Points are compared one by one against the prefix built for this
                                // search.
                                if (!LocationUtil.isSameLatLng(passedPoints.get(i).lat, passedPoints.get(i).lng, points.get(i).lat, points.get(i).lng)) {
                                    resetRouteState();
                                    return;
                                }
                            }
                        }

                        // Same split as the full route: with type 2 and several candidates the
                        // server picks one, otherwise the result's distance in kilometres goes on
                        // the receiver at currentRouteIndex. After storing, the chain advances to
                        // the next prefix or, at the last receiver, runs the full-route search.
                        if (routeStrategyType == 2) {
                            final List<CaocaoDrivePath> paths = driveRoutePath.getDrivePaths();
                            if (paths == null || paths.size() <= 1) {
                                receiverList.get(currentRouteIndex).estimateKm = driveRoutePath.getDistance() / 1000.0;
                                if (receiverList.size() <= currentRouteIndex + 1) {
                                    searchRoute();
                                } else {
                                    currentRouteIndex++;
                                    searchRouteSegment(currentRouteIndex);
                                }
                                return;
                            }
                            final ArrayList<PolyPath> polyPaths = new ArrayList<>();
                            for (int i = 0; i < paths.size(); i++) {
                                CaocaoDrivePath path = paths.get(i);
                                PolyPath req = new PolyPath();
                                req.setEstimateDistance(path.getDistance() / 1000.0);
                                req.setPolylineNo(i);
                                req.setTrafficNum(path.getTotalTrafficlights());
                                req.setEstimateTime(path.getDuration() / 60.0);
                                polyPaths.add(req);
                            }
                            // The selection request uses the last receiver in the list as its end
                            // point for every prefix.
                            int index = receiverList.size();
                            AddressItemEntity lastReceiver = receiverList.get(index - 1);
                            String biz = String.valueOf(PayConstants.BizLine.AIDE.value());
                            OrderServer.selectPolyline(senderAddress.lat, senderAddress.lng, lastReceiver.lat, lastReceiver.lng,
                                    senderAddress.cityCode, biz, JSONObject.toJSONString(polyPaths)
                            ).bind(OrderConfirmFragment.this).subscribe(new ApiCallback() {
                                @Override
                                protected void onCCSuccess(Object response) {
                                    handlePolylineResult((String) response);
                                }

                                protected void handlePolylineResult(String result) {
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    int polylineNo = jsonObject.getIntValue("polylineNo");
                                    // Takes the distance, already in kilometres, from the chosen
                                    // PolyPath; an index out of range resets the route state.
                                    if (paths.size() > polylineNo) {
                                        PolyPath polyPath = polyPaths.get(polylineNo);
                                        receiverList.get(currentRouteIndex).estimateKm = polyPath.getEstimateDistance();
                                        if (receiverList.size() <= currentRouteIndex + 1) {
                                            searchRoute();
                                        } else {
                                            currentRouteIndex++;
                                            searchRouteSegment(currentRouteIndex);
                                        }
                                    } else {
                                        resetRouteState();
                                    }
                                }

                                @Override
                                protected void onFailed(int errorCode, String errorMessage) {
                                    super.onFailed(errorCode, errorMessage);
                                    // A failed selection request stops the chain in the error
                                    // state.
                                    estimateKm = 0;
                                    loadingView.showErrorState();
                                }
                            });
                            return;
                        }
                        receiverList.get(currentRouteIndex).estimateKm = driveRoutePath.getDistance() / 1000.0;
                        if (receiverList.size() <= currentRouteIndex + 1) {
                            searchRoute();
                        } else {
                            currentRouteIndex++;
                            searchRouteSegment(currentRouteIndex);
                        }
                    }
                }

        );
    }

    /**
     * Ends the route chain in an error state: clears estimating so submit is no longer held,
     * zeroes the distance so isEstimateValid fails, and rewinds the prefix index.
     */
    private void resetRouteState() {
        estimating = false;
        estimateKm = 0;
        loadingView.showErrorState();
        currentRouteIndex = 0;
    }

    /**
     * Ignores taps within one second of the last accepted one; the picker needs a login, otherwise
     * a login request is posted.
     */
    public void onGoodsClicked() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            if (LoginManager.isLogin()) {//已经登录
                showGoodsSelector();
            } else {
                postLoginEvent();
            }
        }
    }

    /**
     * Opens the fee-detail page with the estimate's parameters as a string map; needs a prior
     * estimate.
     */
    public void showEstimateDetail() {
        if (estimatePrice != null) {
            H5Launcher.open(H5UrlFactory.buildFeeDetailUrlFromMap(buildEstimateMap()), true);
        }
    }

    /**
     * After the server records agreement, the protocol dialog closes and the order is submitted
     * again.
     */
    private void agreeProtocol() {
        OrderServer.agreeProtocol(
                LoginManager.getUser().getId()).bind(OrderConfirmFragment.this).subscribe(new CCCallback(_mActivity) {
            protected void onCCSuccess(Object response) {
                handleAgreeResult((String) response);
            }

            protected void handleAgreeResult(String result) {
                dismissProtocolDialog();
                submitOrder();
            }
        });
    }

    /**
     * Checks run in this order and the first failing one wins: time chosen, goods chosen, protocol
     * ticked, no request in flight (a tap while estimating does nothing), estimate succeeded,
     * logged in, a lone receiver not at the sender's coordinates, non-zero route distance and
     * duration, and no repeated address details. The repeated-address warning can still submit
     * from its confirm button.
     */
    public void onSubmitClicked() {
        SendDataUtil.click("G181121", "", PageIdUtil.getPageParams());
        if (useTime < 0) {
            showTimePicker();
        } else if (goodsInfo == null) {
            SendDataUtil.show("G181427", "", ParamUtil.build("trigger", "2"));
            showGoodsSelector();
        } else if (!protocolAgreed) {
            SendDataUtil.show("G181432", "");
            ToastUtil.showMessage(getString(R.string.aide_toast_user_protocol_confirm));
            bottomLayout.scrollToChild(protocolLayout, 0);
        } else if (estimating) {

        } else if (!priceEstimated) {
            showSingleError(getString(R.string.aide_dialog_estimate_fee_failed), true);
        } else if (!LoginManager.isLogin()) {
            postLoginEvent();
        } else if (!isAddressDifferent()) {
            showSingleError(getString(R.string.aide_dialog_address_invalid), false);
        } else if (!isEstimateValid()) {
            showSingleError(getString(R.string.aide_dialog_estimatefee_failed), true);
        } else if (!checkRepeatedAddress()) {

        } else {
            submitOrder();
        }
    }

    /**
     * Both the full-route duration and distance must be non-zero; resetRouteState and failed path
     * selection zero the distance.
     */
    private boolean isEstimateValid() {
        return !(estimateTime == 0 || estimateKm == 0);
    }

    /**
     * Checks only a single-receiver order, by exact coordinate equality with the sender; with two
     * or three receivers it passes.
     */
    private boolean isAddressDifferent() {
        if (ListUtil.size(receiverList) == 1) {
            AddressItemEntity receiver = receiverList.get(0);
            return !(senderAddress.lat == receiver.lat && senderAddress.lng == receiver.lng);
        } else {
            return true;
        }
    }

    /**
     * Flags each receiver whose details repeat the sender's according to hasRepetitionInfo, then
     * picks the warning for that set: a lone receiver has its own text, otherwise the text for the
     * exact flagged rows, e.g. receivers 1 and 3 flagged use the 13 text. Returns true only when
     * the list is non-empty and nothing is flagged; after showing a warning it returns false and
     * the confirm button calls submitOrder directly.
     */
    private boolean checkRepeatedAddress() {
        boolean passed = false;
        boolean[] repeated = new boolean[]{false, false, false};
        if (!ListUtil.isEmpty(receiverList)) {
            for (int i = 0; i < receiverList.size(); i++) {
                repeated[i] = senderAddress.hasRepetitionInfo(receiverList.get(i));
            }
            boolean oneRepeated = repeated[0];//收货1
            boolean twoRepeated = repeated[1];//收货2
            boolean threeRepeated = repeated[2];//收货3

            if (oneRepeated || twoRepeated || threeRepeated) {
                String innerContent = "";
                if (receiverList.size() == 1 && oneRepeated) {
                    innerContent = getActivity().getString(R.string.aide_sender_receiver_addressinfo_repetition);
                } else if (oneRepeated && twoRepeated && threeRepeated) {
                    innerContent = getActivity().getString(R.string.aide_sender_receiver_addressinfo_repetition123);
                } else if (oneRepeated && twoRepeated) {
                    innerContent = getActivity().getString(R.string.aide_sender_receiver_addressinfo_repetition12);
                } else if (oneRepeated && threeRepeated) {
                    innerContent = getActivity().getString(R.string.aide_sender_receiver_addressinfo_repetition13);
                } else if (twoRepeated && threeRepeated) {
                    innerContent = getActivity().getString(R.string.aide_sender_receiver_addressinfo_repetition23);
                } else if (oneRepeated) {
                    innerContent = getActivity().getString(R.string.aide_sender_receiver_addressinfo_repetition1);
                } else if (twoRepeated) {
                    innerContent = getActivity().getString(R.string.aide_sender_receiver_addressinfo_repetition2);
                } else if (threeRepeated) {
                    innerContent = getActivity().getString(R.string.aide_sender_receiver_addressinfo_repetition3);
                }

                DialogUtil.show(getActivity(),
                        innerContent,
                        getActivity().getString(R.string.aide_modify_now),
                        getActivity().getString(R.string.aide_confirm),
                        new DialogUtil.ClickListener() {
                            @Override
                            public void onRightClicked() {
                                submitOrder();
                            }
                        });
            } else {
                passed = true;
            }
        }
        return passed;
    }

    /**
     * Ticking needs a login; otherwise a login request is posted and the tick stays as it is.
     */
    public void onAgreeClicked() {
        if (!LoginManager.isLogin()) {
            postLoginEvent();
        } else {
            toggleProtocol();
        }
    }

    /**
     * The dialog is built once from the first content passed; later calls reshow that same dialog,
     * so a later content argument is not applied.
     */
    public void showProtocolDialog(String content) {
        if (protocolDialog == null) {
            protocolDialog = ProtocolDialogUtil.show(_mActivity, createProtocolView(content));
        } else {
            protocolDialog.show();
        }
    }

    /**
     * Renders the content as HTML; the agree button runs agreeProtocol and the close icon only
     * dismisses.
     */
    public View createProtocolView(String content) {
        View conainer = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_protocol, null, false);
        ((TextView) conainer.findViewById(R.id.aide_dialog_protocol_tv_content)).setText(Html.fromHtml(content));
        TextView rightText = (TextView) DensityUtil.findView(conainer, R.id.aide_dialog_protocol_tv_agree);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.aide_dialog_protocol_tv_agree) {
                    agreeProtocol();
                } else if (id == R.id.aide_dialog_protocol_iv_close) {
                    dismissProtocolDialog();
                }
            }
        };
        rightText.setOnClickListener(listener);
        DensityUtil.findView(conainer, R.id.aide_dialog_protocol_iv_close).setOnClickListener(listener);
        return conainer;
    }

    private void dismissProtocolDialog() {
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
    }

    public void openUserProtocol() {
        H5Launcher.open(H5UrlFactory.buildHelpAgreementUrl(AppConfig.getCityCode()), true);
    }

    /**
     * Re-estimates without the coupon-change dialog.
     */
    public void refreshEstimate() {
        estimate(false, null);
    }

    /**
     * Skipped while no time is chosen. The request is built by buildEstimateParam from the current
     * fields; when fromUserCenter is true, a successful answer also opens the coupon update dialog
     * with the given message, from which the user can resubmit.
     */
    public void estimate(boolean fromUserCenter, String fromUserCenterMsg) {
        if (useTime < 0) return;
        estimating = true;
        loadingView.startAnimation();
        OrderServer.estimatePrice(buildEstimateParam()).bind(OrderConfirmFragment.this).subscribe(new ApiCallback(true) {
            @Override
            protected void onCCSuccess(Object response) {
                handleEstimate((EstimatePriceEntity) response);
            }

            protected void handleEstimate(EstimatePriceEntity priceEntity) {
                if (priceEntity == null) {
                    onEstimateFailed();
                    return;
                }
                // The i-th end time goes on receiver i, so the response must have no more entries
                // than receivers; the map is redrawn after each assignment.
                for (int i = 0; i < ListUtil.size(priceEntity.endEstimateTimes); i++) {
                    EstimatePriceEntity.EstimateTime time = priceEntity.endEstimateTimes.get(i);
                    receiverList.get(i).estimateTime = time.estimateTime;
                    updateMapView(true);
                }
                // A successful estimate undoes the closed-city layout that error 50060 may have
                // shown.
                DensityUtil.visible(new View[]{mainView, submitButton});
                DensityUtil.gone(new View[]{cityCloseView});
                estimatePrice = priceEntity;
                // estimatePrice is set before showEstimate because its helpers read it. If the
                // user picked a positive coupon and the server chose another, the user is told and
                // the server's choice is adopted.
                if (selectedCouponNo > 0 && selectedCouponNo != estimatePrice.selectedCouponNo) {
                    ToastUtil.showMessage(getString(R.string.aide_toast_coupon_invalid));
                    selectedCouponNo = estimatePrice.selectedCouponNo;
                }
                showEstimate(priceEntity);
                if (fromUserCenter) {
                    showCouponUpdateDialog(fromUserCenterMsg);
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                // Error 50060 swaps the panel and submit button for the closed-city view and
                // clears the map, skipping the base handling and leaving priceEstimated unchanged.
                if (errorCode == 50060) {
                    DensityUtil.gone(new View[]{mainView, submitButton});
                    DensityUtil.visible(new View[]{cityCloseView});
                    mapFragment.clear(false);
                } else {
                    super.onFailed(errorCode, errorMessage);
                    onEstimateFailed();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Always clears estimating, and closes the submit loading dialog left open when a
                // coupon change led to this estimate.
                estimating = false;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

        });
    }

    /**
     * Sends the order built by buildCallOrder behind a loading dialog. On success the protocol
     * agreement is saved; scheduled orders replace this page with the order detail, while "now"
     * orders post OrderStatusEvent with status 1 and open the dispatching page on top. Failures
     * map to dialogs, toasts, the protocol flow or a re-estimate.
     */
    private void submitOrder() {
        OrderServer.callOrder(buildCallOrder()).bind(OrderConfirmFragment.this).subscribe(new ApiCallback(true) {
            // Set when error 501017 starts a re-estimate; onFinish then leaves the loading dialog
            // for that estimate's onFinish to close.
            boolean couponChanged = false;

            @Override
            protected void onCCSuccess(Object response) {
                handleCallOrderResult((CallOrderResEntity) response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Created in onStart so both onFinish handlers have a dialog to close.
                loadingDialog = DialogUtil.makeLoadingDialog(_mActivity);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
            }

            protected void handleCallOrderResult(CallOrderResEntity result) {
                // Only a non-empty order number counts as created; otherwise nothing follows once
                // the dialog closes.
                if (result != null && !TextUtils.isEmpty(result.orderNo)) {
                    OrderFlagUtil.saveProtocolAgreed();
                    if (useTime != 0) {
                        openOrderDetail(result.orderNo);
                    } else {
                        EventBus.getDefault().post(new OrderStatusEvent(1, result.orderNo));
                        openDispatching(result.orderNo, result.expireTimeLeft, senderAddress);
                    }
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                // 50040 fetches and shows the protocol, 50013 offers a top-up, 50014 offers
                // personal pay, 501015 and 501016 show single-button errors (only the first
                // re-estimates), 51106 shows the trip dialog, 501011 the delivery-fee dialog,
                // 501012 to 501014 toasts, 50015 the delivery price dialog; other codes use the
                // base handling.
                if (errorCode == 50040) {
                    showProtocol();
                } else if (errorCode == 50013) {
                    showTopUpDialog(errorMessage);
                } else if (errorCode == 50014) {
                    showPayFailDialog(errorMessage);
                } else if (errorCode == 501015) {   //地址有误，需重新预估价
                    showSingleError(getString(R.string.aide_dialog_estimatefee_failed), true);
                } else if (errorCode == 501016) {
                    showSingleError(getString(R.string.aide_dialog_address_invalid), false);
                } else if (errorCode == 51106) {
                    showTripDialog(errorMessage);
                } else if (errorCode == 501011) {
                    showDeliveryFeeUpdateDialog(errorMessage);
                } else if (errorCode == 501012) {
                    ToastUtil.showMessage(getString(R.string.aide_delivery_fee_city_invalid));
                } else if (errorCode == 501013) {
                    ToastUtil.showMessage(getString(R.string.aide_delivery_fee_goodstype_invalid));
                } else if (errorCode == 501014) {
                    ToastUtil.showMessage(errorMessage);
                } else if (errorCode == 501017) {  //优惠券不可用
                    // Clears the coupon so the server picks again, re-estimates and then asks
                    // whether to continue, keeping the loading dialog open until that estimate
                    // finishes.
                    couponChanged = true;
                    selectedCouponNo = 0;
                    estimate(true, errorMessage);
                } else if (errorCode == 50015) {
                    showDeliveryPriceUpdate();
                } else {
                    super.onFailed(errorCode, errorMessage);
                }
            }

            @Override
            protected void onFinish() {
                if (!couponChanged) {
                    loadingDialog.dismiss();
                }

            }
        });
    }

    /**
     * Both buttons re-estimate; the right one also opens the sender city's fee rule page first.
     */
    private void showDeliveryFeeUpdateDialog(String content) {
        DialogUtil.show(getActivity(), getString(R.string.aide_dialog_confirm_deliveryfee_update),
                content,
                getString(R.string.aide_dialog_confirm_deliveryfee_udpate_left),
                getString(R.string.aide_dialog_confirm_deliveryfee_update_right),
                false,
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        H5Launcher.open(H5UrlFactory.buildFeeRuleUrl(senderAddress.cityCode), true);
                        refreshEstimate();
                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        refreshEstimate();
                    }
                });
    }

    /**
     * The right button resubmits with the refreshed coupon; the left only sends its click event.
     */
    private void showCouponUpdateDialog(String innerMsg) {
        SendDataUtil.show("G181412", "");
        DialogUtil.show(getActivity(), getString(R.string.aide_dialog_conpous_update), innerMsg,
                getString(R.string.aide_dispatching_dialog_cancel_car),
                getString(R.string.aide_dispatching_dialog_continue_car),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        SendDataUtil.click("G181413", "");
                        submitOrder();
                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        SendDataUtil.click("G181414", "");
                    }
                });
    }

    /**
     * Single-button error; when reEstimate is true, pressing the button also refreshes the
     * estimate.
     */
    private void showSingleError(String content, final boolean reEstimate) {
        DialogUtil.showSingle(getActivity(),
                content,
                getString(R.string.aide_dialog_known),
                new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        if (reEstimate) {
                            refreshEstimate();
                        }
                    }
                });
    }

    /**
     * The right button opens the balance page; no re-estimate follows.
     */
    private void showDeliveryPriceUpdate() {
        DialogUtil.show(getActivity(), getString(R.string.aide_delivery_fee_price_update_title),
                getString(R.string.aide_delivery_fee_price_update_content),
                "取消",
                getString(R.string.aide_delivery_dialog_go_chage),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        BalanceHelper.openBalance();
                    }
                });
    }

    /**
     * Posts RefreshOrderEvent, then replaces this fragment with the detail page, so back does not
     * return here.
     */
    private void openOrderDetail(String orderNo) {
        EventBus.getDefault().post(new RefreshOrderEvent());
        extraTransaction().setCustomAnimations(0, R.anim.anim_fragment_exit_upwards, R.anim.anim_fragment_enter_downwards, 0)
                .startWithPop(DelayOrderDetailFragment.newInstance(orderNo));
    }

    private void showTripDialog(String errorMessage) {
        SendDataUtil.show("G181409", "");
        DialogUtil.show(_mActivity, errorMessage, "知道了", "查看行程",
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        SendDataUtil.click("G181410", "");
                        AideOrderListActivity.launch(getActivity());
                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        SendDataUtil.click("G181411", "");
                    }
                });
    }

    /**
     * Opens dispatching on top without popping this fragment, passing the sender address along.
     */
    private void openDispatching(String orderNo, int expireTimeLeft, AddressItemEntity senderAddress) {
        extraTransaction().setCustomAnimations(0, R.anim.anim_fragment_exit_upwards, R.anim.anim_fragment_enter_downwards, 0)
                .start(OrderDispatchingFragment.newInstanceWithDetail(orderNo, expireTimeLeft, senderAddress));
    }

    /**
     * Without a user a login request is posted; otherwise the protocol text is fetched and shown,
     * and agreeing resubmits through agreeProtocol.
     */
    public void showProtocol() {
        if (LoginManager.getUser() == null) {
            postLoginEvent();
        } else {
            OrderServer.queryProtocolStatus(
                    LoginManager.getUser().getId()).execute(new CCCallback(_mActivity) {
                protected void onCCSuccess(Object response) {
                    handleProtocolStatus((ProtocolStatusEntity) response);
                }

                protected void handleProtocolStatus(ProtocolStatusEntity result) {
                    showProtocolDialog(result.protocolContent);
                }
            });
        }
    }

    /**
     * The right button opens the balance page; each button also sends its SendDataUtil event.
     */
    private void showTopUpDialog(String info) {
        SendDataUtil.show("G181406", "");
        DialogUtil.show(_mActivity, info, getString(R.string.top_up_later),
                getString(R.string.go_top_up),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        SendDataUtil.show("G181407", "");
                        BalanceHelper.openBalance();
                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        SendDataUtil.show("G181408", "");
                    }
                });
    }

    /**
     * The right button switches to personal pay (510), updates the row label and re-estimates; the
     * user must tap submit again to order.
     */
    private void showPayFailDialog(String errorTip) {
        SendDataUtil.show("G181273", "", null);
        DialogUtil.show(_mActivity, errorTip, getString(R.string.known),
                getString(R.string.aide_personal_pay), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                SendDataUtil.click("G181274", "", null);
                payChannelsValue.setText(R.string.aide_personal_pay);
                payType = getPayTypeCode(0);
                refreshEstimate();
            }

            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
            }
        });
    }

    /**
     * Every login prompt on this screen posts this same LoginRequestEvent.
     */
    private void postLoginEvent() {
        EventBus.getDefault().post(new LoginRequestEvent(5));
    }

    /**
     * Built fresh for each estimate from the shared fields. estimateKm is the full route's
     * distance, while each destination carries its own prefix distance, its delivery flag from
     * position i + 1 and its city code. "Now" orders send type 1 with the current time, and goods
     * type is left out until goods are chosen.
     */
    public EstimateParam buildEstimateParam() {
        EstimateParam estimateParam = new EstimateParam();
        estimateParam.cityCode = senderAddress.cityCode;
        if (LoginManager.getUser() != null) {
            estimateParam.customerNo = LoginManager.getUser().getId();
        }
        estimateParam.estimateKm = estimateKm;
        estimateParam.serviceType = 2;
        estimateParam.orderType = useTime == 0 ? 1 : 2;
        estimateParam.startLat = senderAddress.lat;
        estimateParam.startLng = senderAddress.lng;
        ArrayList<LatLngAddress> destinations = new ArrayList<>();
        for (int i = 0; i < receiverList.size(); i++) {
            AddressItemEntity address = receiverList.get(i);
            boolean isDelivery = ListUtil.size(deliveryAddressList) >= (i + 2) ? deliveryAddressList.get(i + 1).isDelivery : false;
            LatLngAddress latLngAddress = new LatLngAddress(address.lng, address.lat, address.estimateKm,
                    isDelivery ? 1 : 0, address.cityCode);
            destinations.add(latLngAddress);
        }
        estimateParam.endCoordinates = JSONObject.toJSONString(destinations,
                SerializerFeature.DisableCircularReferenceDetect);
        estimateParam.estimateTime = estimateTime;
        estimateParam.useTime = useTime == 0 ? System.currentTimeMillis() : useTime;
        estimateParam.selectedPayType = payType;
        if (goodsInfo != null) {
            estimateParam.goodsType = goodsInfo.id;
        }
        // The sender's flag at position 0 sets the order-level delivery type.
        estimateParam.deliveryType = !ListUtil.isEmpty(deliveryAddressList) && deliveryAddressList.get(0).isDelivery ? 1 : 0;
        estimateParam.couponNo = selectedCouponNo;
        return estimateParam;
    }

    /**
     * String form of buildEstimateParam for the fee-detail page; its keys and values should move
     * in step with that method so the page describes the same inputs as the panel's estimate.
     */
    public HashMap<String, String> buildEstimateMap() {
        HashMap<String, String> estimateParam = new HashMap<>();
        estimateParam.put("estimateKm", "" + estimateKm);
        estimateParam.put("estimateTime", "" + estimateTime);
        estimateParam.put("serviceType", "2");
        estimateParam.put("cityCode", "" + senderAddress.cityCode);
        if (LoginManager.getUser() != null) {
            estimateParam.put("customerNo", "" + LoginManager.getUser().getId());
        }
        estimateParam.put("useTime", "" + (useTime == 0 ? System.currentTimeMillis() : useTime) + "");
        estimateParam.put("orderType", "" + (useTime == 0 ? 1 : 2) + "");
        estimateParam.put("startLng", "" + senderAddress.lng);
        estimateParam.put("startLat", "" + senderAddress.lat);
        ArrayList<LatLngAddress> destinations = new ArrayList<LatLngAddress>();

        for (int i = 0; i < receiverList.size(); i++) {
            AddressItemEntity address = receiverList.get(i);
            boolean isDelivery = ListUtil.size(deliveryAddressList) >= (i + 2) ? deliveryAddressList.get(i + 1).isDelivery : false;
            LatLngAddress latLngAddress = new LatLngAddress(address.lng, address.lat, address.estimateKm,
                    isDelivery ? 1 : 0, address.cityCode);
            destinations.add(latLngAddress);
        }
        estimateParam.put("endCoordinates",
                "" + JSONObject.toJSONString(destinations,
                        SerializerFeature.DisableCircularReferenceDetect));
        estimateParam.put("selectedPayType", "" + payType);
        if (goodsInfo != null) {
            estimateParam.put("goodsType", "" + goodsInfo.id);
        }
        estimateParam.put("deliveryType",
                "" + (!ListUtil.isEmpty(deliveryAddressList) && deliveryAddressList.get(0).isDelivery ? 1 : 0) + "");
        estimateParam.put("couponNo", "" + selectedCouponNo);
        return estimateParam;
    }

    /**
     * Position 1 maps to 520; 0 and any other value fall through the default to 510.
     */
    public static int getPayTypeCode(int selectedPosition) {
        switch (selectedPosition) {
            default:
            case 0:
                return 510;
            case 1:
                return 520;
        }
    }

    /**
     * Draws the sender and the valid receivers on the map. The value passed as ordeTimeType is -4
     * with no time, -3 for a scheduled time and waitMinute for "now"; the time text is passed too.
     * The bottom padding is screen height minus the panel's top plus 40 dp, e.g. 2340 - 1400 + 120
     * px gives 1060, leaving room for the panel.
     */
    private void updateMapView(boolean updateEstimateTime) {
        ArrayList<AddressItemEntity> passedPoints = AddressListUtil.filterValid(receiverList);
        int ordeTimeType = useTime < 0 ? -4 : useTime > 0 ? -3 : waitMinute;
        MapViewportHelper viewportHelper = MapViewportHelper.create(getActivity(), passedPoints.size(), 2);
        viewportHelper.show(mapFragment, senderAddress.toAddressInfo(), passedPoints, ordeTimeType,
                updateEstimateTime, timeValue.getText().toString(), true, DeviceUtil.getHeight() - bottomLayout.getTop() + DensityUtil.dp2px(40));
    }

    /**
     * Back never leaves directly: it shows the retain popup if eligible, else an exit dialog whose
     * left button posts RefreshOrderEvent and pops. Returning true consumes the back press in
     * every case.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (!showRetainPopup()) {
            SendDataUtil.show("G181417", "");
            DialogUtil.show(getActivity(),
                    getString(R.string.aide_dialog_cancel_callorder_title),
                    getString(R.string.aide_dialog_cancel_callorder_left),
                    getString(R.string.aide_dialog_cancel_callorder_right),
                    new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            SendDataUtil.show("G181419", "");
                        }

                        @Override
                        public void onLeftClicked() {
                            super.onLeftClicked();
                            SendDataUtil.show("G181418", "");
                            EventBus.getDefault().post(new RefreshOrderEvent());
                            pop();
                        }
                    });
        }
        return true;
    }

    /**
     * Returns true for every marker, so clicks are consumed here with no further action.
     */
    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        return true;
    }

    /**
     * Applies only RESULT_OK results. A new sender clears delivery and reloads the nearby-driver
     * wait; receiver results append or replace by index. Rows and the whole route chain are then
     * rebuilt for any OK result.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SENDER_ADDRESS:
                    AddressItemEvent addressItemEntity = (AddressItemEvent) data.getSerializable("address");
                    if (addressItemEntity != null && addressItemEntity.entities != null) {
                        senderAddress = addressItemEntity.entities;
                        clearDeliveryState();
                    }
                    loadNearbyDrivers();
                    break;
                case REQUEST_ADD_RECEIVER:
                    AddressItemEvent addAddressItenEntity = (AddressItemEvent) data.getSerializable("address");
                    if (addAddressItenEntity != null) {
                        receiverList.add(addAddressItenEntity.entities);
                        clearDeliveryState();
                    }
                    break;
                case REQUEST_RECEIVER_FIRST:
                    AddressItemEvent addAddressItenEntity1 = (AddressItemEvent) data.getSerializable("address");
                    if (addAddressItenEntity1 != null) {
                        receiverList.set(0, addAddressItenEntity1.entities);
                        clearDeliveryState();
                    }
                    break;
                case REQUEST_RECEIVER_SECOND:
                    AddressItemEvent addAddressItenEntity2 = (AddressItemEvent) data.getSerializable("address");
                    if (addAddressItenEntity2 != null) {
                        receiverList.set(1, addAddressItenEntity2.entities);
                        clearDeliveryState();
                    }
                    break;
                case REQUEST_RECEIVER_THIRD:
                    AddressItemEvent addAddressItenEntity3 = (AddressItemEvent) data.getSerializable("address");
                    if (addAddressItenEntity3 != null) {
                        receiverList.set(2, addAddressItenEntity3.entities);
                        clearDeliveryState();
                    }
                    break;
            }
            refreshReceivers();
            requestRouteStrategy();
        }
    }

    /**
     * Drops the chosen delivery list and resets the row text, so the next estimate and order send
     * no delivery flags.
     */
    private void clearDeliveryState() {
        deliveryAddressList = null;
        deliverValue.setText(R.string.aide_orderconfirm_delivery_none);
    }

    /**
     * Redraws the map whenever the page becomes visible again, such as on return from an address
     * page.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateMapView(true);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }
}
