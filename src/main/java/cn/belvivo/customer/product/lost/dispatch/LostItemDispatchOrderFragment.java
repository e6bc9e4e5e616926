/*
 * Screen that shows a lost-item return order while it waits for a driver. Arguments from the route
 * give the dispatch parameters, and the presenter's demand queries feed back into
 * onDemandDetailLoaded and onDispatchStateUpdate. Those calls fill the item text, the order number
 * and a corrected end point, which addMarker and fitMapToMarkers then draw on the map. Push
 * messages and bind events received through EventBus trigger new queries, a return, or a cancelled
 * dialog. Dialogs go through one DialogQueue so that they appear one at a time.
 */
package cn.belvivo.customer.product.lost.dispatch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.utils.MapOverlayUtils;

import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.MidPoints;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.PredictDemandDetail;
import cn.belvivo.customer.product.dispatch.queue.DialogQueue;
import cn.belvivo.customer.product.lost.dispatch.dialog.ConfirmDialogItem;
import cn.belvivo.customer.product.lost.dispatch.dialog.SingleDialogItem;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.PushMessageHandler;
import cn.belvivo.vip.config.VipPrefs;
import cn.belvivo.vip.DTO.PushMessage;
import cn.belvivo.vip.util.AlertHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/customer/lost_item_dispatch", name = "物品遗失派单界面")
public class LostItemDispatchOrderFragment extends TitleBarFragment<LostItemDispatchPresenter> implements BaseView {
    /**
     * Bound in initViews, so they are null until the view exists; the presenter callbacks write to
     * itemView and need the view to be created first.
     */
    private TextView endAddressView, phoneView, itemView;
    private View cardContainerView;

    /**
     * Starts empty and is reset to empty if the call parameters carry no value, so it is never
     * left null after a detail load.
     */
    private String startDistrictCode = "";
    private PredictDemandDetail demandDetail;
    private DispatchParams dispatchParams;
    private CardParams cardParams = new CardParams();
    private DialogQueue dispatchHelper;
    private ConfirmDialogItem cancelDialog;
    private SingleDialogItem cancelledDialog;
    /**
     * Markers from the last addMarker call; they are removed before redrawing and again in
     * onDestroy, so only one set stays on the map.
     */
    private List<CaocaoMarker> routeMarkers;
    private DemandDetail.CallParam callParam;
    /**
     * Override for the drop-off point taken from the biz ext info. It is set at most once, and
     * while it is null the end address from the dispatch parameters is used.
     */
    private CaocaoLatLng endPoint;

    @Override
    protected int getLayoutId() {
        return R.layout.customer_lost_predict_dispatch_order_fragment;
    }

    @Override
    protected void initViews() {
        endAddressView = (TextView) findView(R.id.tv_end_address);
        phoneView = (TextView) findView(R.id.tv_phone);
        itemView = (TextView) findView(R.id.tv_item);
        cardContainerView = findView(R.id.ll_card_container);
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
        findView(R.id.tv_dispatch_cancel).setOnClickListener(new ClickProxy(this));
        findView(R.id.back_view).setOnClickListener(new ClickProxy(this));
        LottieAnimationView lavHeader = (LottieAnimationView) findView(R.id.animation_view);
        lavHeader.setAnimation("customer_loading_page_normal.json");
        lavHeader.loop(true);
        lavHeader.playAnimation();
        ImageView iv = (ImageView) findView(R.id.iv_bottom_bg);
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // Scales the bottom background to 26% of the screen width; for example, a 1080 px wide
        // screen gives a height of 280 px after int truncation.
        layoutParams.height = (int) (DeviceUtil.getWidth() * 0.26);
        iv.setLayoutParams(layoutParams);
        // dispatchParams is set in onCreate, which runs before the view is built, so it is
        // normally non-null here.
        if (dispatchParams != null) {
            if(dispatchParams.getEndAddress()!=null) {
                endAddressView.setText(dispatchParams.getEndAddress().getAddress());
            }
            // If the order has no contact phone of its own, the logged-in user's phone is shown,
            // or an empty string when there is no user info.
            if (!TextUtils.isEmpty(dispatchParams.getWhoTel())) {
                phoneView.setText(dispatchParams.getWhoTel());
            } else {
                phoneView.setText(UserHelper.getUserInfo() != null ? UserHelper.getUserInfo().getPhone() : "");
            }

        }
    }

    /**
     * The hint dialog appears only once per demand number: that number is saved in prefs before
     * showing, so a second back press on the same order leaves at once. When showDialog is false,
     * the screen always leaves without a dialog.
     */
    public void tryExit(boolean showDialog) {
        if (showDialog && dispatchParams != null && dispatchParams.getDemandNo() != null && !dispatchParams.getDemandNo().equals(VipPrefs.getLostItemDispatchBackShow())) {
            VipPrefs.setLostItemDispatchBackShow(dispatchParams.getDemandNo());
            DialogUtil.showSingle(_mActivity,
                    "失物送回订单可在首页或个人中心行程列表查看", "知道了", new DialogUtil.SingleClickListener() {
                        @Override
                        public void onClicked() {
                            handleBack();
                        }
                    });
        } else {
            handleBack();
        }
    }


    @Override
    protected LostItemDispatchPresenter initPresenter() {
        return new LostItemDispatchPresenter(this);
    }


    /**
     * Redraws the markers from scratch each time the map finishes loading, so markers added before
     * the map was ready are replaced.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            //清除点位
            mapFragment.clear(true);
            //添加点位
            addMarker(mapFragment);
        }
    };

    /**
     * Called first in every successful query. A null detail leaves all state unchanged. The two
     * try blocks are independent, so if the call parameters cannot be parsed, the order number
     * from the first demand order is still copied.
     */
    public void onDemandDetailLoaded(PredictDemandDetail detailInfo) {
        if (detailInfo != null) {
            demandDetail = detailInfo;
            try {
                // The call parameters are JSON text; the item name is read from
                // extInfoMap.lostItem. A missing object throws and is caught, which leaves the
                // item text unchanged.
                JSONObject callParam = JSON.parseObject(detailInfo.getCallParam());
                startDistrictCode = callParam.getString("startDistrictCode");
                String item = callParam.getJSONObject("extInfoMap").getString("lostItem");
                itemView.setText(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Only the first demand order is used. An empty list throws inside get(0), the
                // exception is caught, and the previous order number stays in place.
                List<PredictDemandDetail.DemandOrder> demandOrders = demandDetail.getDemandOrders();
                dispatchParams.setOrderNo(demandOrders.get(0).getOrderNo() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (startDistrictCode == null) {
                startDistrictCode = "";
            }
        }
    }


    /**
     * Only the end location is used here; the timing values and the list of cars being called are
     * ignored by this screen.
     */
    public void onDispatchStateUpdate(PredictDemandDetail detailInfo, long baseSeconds, long useSeconds, List<PredictDemandDetail.CallCar> callCars) {
        parseEndLocation(detailInfo);
    }

    /**
     * Runs only until an end point has been found. It depends on demandDetail, which the presenter
     * sets through onDemandDetailLoaded just before calling this.
     */
    private void parseEndLocation(PredictDemandDetail detailInfo) {
        if (detailInfo != null && endPoint == null) {
            // The parsed call parameters are cached, so later updates skip the JSON parse.
            if (callParam == null) callParam = JSON.parseObject(demandDetail.getCallParam(), DemandDetail.CallParam.class);
            // The coordinates are nested as JSON strings inside JSON: bizExtInfo, then extPoiInfo,
            // then markerEndLocation, which holds markerEndLng and markerEndLat. Each level is
            // parsed separately, and a missing level stops the lookup.
            if (callParam != null && !TextUtils.isEmpty(callParam.getBizExtInfo())) {
                JSONObject jsonObject = JSON.parseObject(callParam.getBizExtInfo());
                if (jsonObject != null) {
                    JSONObject extPoiInfo = JSON.parseObject(jsonObject.getString("extPoiInfo"));
                    if (extPoiInfo != null) {
                        JSONObject jsonObject1 = JSON.parseObject(extPoiInfo.getString("markerEndLocation"));
                        if (jsonObject1 != null) {
                            double lng = jsonObject1.getDoubleValue("markerEndLng");
                            double lat = jsonObject1.getDoubleValue("markerEndLat");
                            // A zero latitude or longitude, which getDoubleValue also returns for
                            // a missing key, is treated as no location and leaves endPoint null.
                            if (lng != 0 && lat != 0) {
                                endPoint = new CaocaoLatLng(lat, lng);
                                if (mapFragment != null) addMarker(mapFragment);
                            }
                        }
                    }
                }
            }
        }
    }


    private void addMarker(CaocaoMapFragment mapFragment) {
        RoutePoint start = dispatchParams.getStartAddress() != null ? new RoutePoint(dispatchParams.getStartAddress().getLat(), dispatchParams.getStartAddress().getLng(), dispatchParams.getStartAddress().getAddress()) : null;
        RoutePoint mid = dispatchParams.getMidAddress() != null ? new RoutePoint(dispatchParams.getMidAddress().getLat(), dispatchParams.getMidAddress().getLng(), dispatchParams.getMidAddress().getAddress()) : null;
        // The parsed end point replaces the end address's own coordinates only when there is no
        // mid point, but it keeps the end address text. A point whose address is absent is passed
        // as null.
        RoutePoint end = dispatchParams.getEndAddress() != null ? (endPoint != null && mid == null ? new RoutePoint(endPoint.getLat(), endPoint.getLng(), dispatchParams.getEndAddress().getAddress()) : new RoutePoint(dispatchParams.getEndAddress().getLat(), dispatchParams.getEndAddress().getLng(), dispatchParams.getEndAddress().getAddress())) : null;
        if (!CollectionUtils.isEmpty(routeMarkers)) {
            for (CaocaoMarker marker : routeMarkers) {
                marker.remove();
            }
        }
        // Replaces the marker list with the new set, which the removal loop above and onDestroy
        // will later clear.
        routeMarkers = MapOverlayUtils.addTripMarkers(mapFragment.getMap(), CommonUtil.getContext(), start, mid, end);
        // Posted to the card container so that it runs after layout, when the container's height
        // is known; fitMapToMarkers uses that height for its bottom padding.
        cardContainerView.post(new Runnable() {
            @Override
            public void run() {
                fitMapToMarkers();
            }
        });
    }


    /**
     * Collects the start, mid and end coordinates and animates the camera to a rectangle that
     * contains them all. It returns early when the map is not ready yet.
     */
    public void fitMapToMarkers() {
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        List<MidPoints> midPoints = new ArrayList<>();
        if (dispatchParams.getStartAddress() != null) {
            MidPoints startPoint = new MidPoints();
            startPoint.setLg(dispatchParams.getStartAddress().getLng());
            startPoint.setLt(dispatchParams.getStartAddress().getLat());
            midPoints.add(startPoint);
        }
        if (dispatchParams.getMidAddress() != null) {
            MidPoints midPoint = new MidPoints();
            midPoint.setLg(dispatchParams.getMidAddress().getLng());
            midPoint.setLt(dispatchParams.getMidAddress().getLat());
            midPoints.add(midPoint);
        }

        // Unlike addMarker, the end point is added only when the end address has a non-zero
        // latitude and longitude, and it uses the same endPoint-without-mid rule.
        if (dispatchParams.getEndAddress() != null && dispatchParams.getEndAddress().getLat() != 0 && dispatchParams.getEndAddress().getLng() != 0) {
            MidPoints endPoint = new MidPoints();
            if (this.endPoint != null && dispatchParams.getMidAddress() == null) {
                endPoint.setLt(this.endPoint.getLat());
                endPoint.setLg(this.endPoint.getLng());
            } else {
                endPoint.setLt(dispatchParams.getEndAddress().getLat());
                endPoint.setLg(dispatchParams.getEndAddress().getLng());
            }
            midPoints.add(endPoint);
        }
        CaocaoLatLngBounds bounds = buildBounds(midPoints);
        if (bounds != null) {
            // The padding is 50 dp left and right, 80 dp at the top, and the card height plus 50
            // dp at the bottom, so the points stay above the card. For example, a 600 px card at
            // density 3 gives 750 px of bottom padding.
            CaocaoCameraUpdate update = new ACameraUpdateFactory().newLatLngBoundsRect(bounds, DensityUtil.dp2px(50), DensityUtil.dp2px(50), DensityUtil.dp2px(80),  cardContainerView.getHeight()+DensityUtil.dp2px(50));
            mapFragment.getMap().animateCamera(update);
        }
    }

    /**
     * Returns null for an empty list, so the camera does not move. A single point gives bounds of
     * zero size around that point.
     */
    private CaocaoLatLngBounds buildBounds(List<MidPoints> allPoint) {
        if (CollectionUtils.isEmpty(allPoint)) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < allPoint.size(); i++) {
            builder.include(new CaocaoLatLng(allPoint.get(i).getLt(), allPoint.get(i).getLg()));
        }
        return builder.build();
    }

    /**
     * Queries again only while this screen is visible; onSupportVisible sends a new query when it
     * comes back into view.
     */
    @Subscribe
    public void bindSuccess(BindSuccessEvent bindSuccessEvent) {
        //重新查询，获取最新
        if (isSupportVisible()) {
            mPresenter.queryDemand(dispatchParams.getDemandNo());
        }
    }

    /**
     * Leaves the screen first, then routes to the finish page with the order number and type. If
     * the order number was never set or is not numeric, Long.parseLong throws, the exception is
     * caught, and that navigation is skipped.
     */
    public void cancelSuccess() {
        handleBack();
        try {
            Router.buildPostcard("/multHappyCar/finsh")
                    .withLong("orderNo", Long.parseLong(dispatchParams.getOrderNo()))
                    .withInt("orderType", dispatchParams.getOrderType()).navigation();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Ignores pushes while the screen is hidden. The demand number is taken from the JSON content,
     * and a push without one counts as matching this order in the cancel and alert cases.
     */
    @Subscribe
    public void hasDriverReceiving(PushMessage messageBean) {
        if (messageBean == null || !isSupportVisible()) {
            return;
        }
        String demandNo = "";
        if (!TextUtils.isEmpty(messageBean.getContent())) {
            JSONObject demandObj = JSON.parseObject(messageBean.getContent());
            if (demandObj != null) {
                demandNo = demandObj.getString("demandNo");
            }
        }
        // The command value is negated before matching, so each case below matches a push whose
        // command is the negative of the case label.
        switch (-messageBean.getCmd()) {
            case 1502:
                JSONObject obj = JSON.parseObject(messageBean.getContent());
                String typeTag = obj.getString("clientType");
                String demandNoF = obj.getString("demandNo");
                boolean isAccount = !TextUtils.isEmpty(dispatchParams.getDemandNo()) && dispatchParams.getDemandNo().equals(demandNoF);
                // Leaves the screen only when the push names this exact demand and its clientType
                // is not "2". An empty demand number on the screen never matches.
                if (!"2".equals(typeTag) && isAccount) {
                    handleBack();
                }
                break;
            case 1053://取消
                // Shows the cancelled dialog with this screen's own demand number, not the one
                // from the push, so an empty push number still leads to a dialog.
                if (TextUtils.equals(demandNo, dispatchParams.getDemandNo()) || TextUtils.isEmpty(demandNo)) {
                    showOrderCancelled(dispatchParams.getDemandNo());
                }
                break;
            case 1052:
            case 1115:
                // Driver-related pushes trigger an alert and a fresh query with this screen's
                // demand number.
                if (TextUtils.isEmpty(demandNo) || demandNo.equals(dispatchParams.getDemandNo())) {
                    AlertHelper.alert(_mActivity);
                    mPresenter.queryDemand(dispatchParams.getDemandNo());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always consumes the back press and passes it to tryExit with the dialog enabled.
     */
    @Override
    public boolean onBackPressedSupport() {
        tryExit(true);
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_dispatch_cancel) {
            showCancelDialog();
        } else if (v.getId() == R.id.back_view) {
            tryExit(true);
        }
    }

    /**
     * Only the left button sends the cancel request; the right button just closes the dialog. The
     * item is also kept in cancelDialog so that onDestroy can close it.
     */
    private void showCancelDialog() {
        ConfirmDialogItem item = cancelDialog = new ConfirmDialogItem(getActivity(), "确认取消订单？", "订单取消后，若有预付费用，预付费用将原路退回", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                mPresenter.cancelOrder(dispatchParams.getDemandNo());
            }

            @Override
            public void onRightClicked() {
            }
        });
        dispatchHelper.enqueue(item);
    }


    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the shared push handler for socket type 2 so that push messages reach this
        // screen.
        SocketManager.registerMsgListener(2, PushMessageHandler.getInstance());
        dispatchHelper = new DialogQueue();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Dispatch parameters come serialized under the argument key dispatch_order_params.
            dispatchParams = (DispatchParams) bundle.getSerializable("dispatch_order_params");
        }
        // Falls back to empty parameters, so later code can read them without a null check; the
        // demand number may then be null.
        if (dispatchParams == null) {
            dispatchParams = new DispatchParams();
        }
        cardParams.setDemandNo(dispatchParams.getDemandNo());
    }

    /**
     * Removes the drawn markers and closes any open dialogs, so nothing is left on the map or the
     * activity after this screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!CollectionUtils.isEmpty(routeMarkers)) {
            for (CaocaoMarker marker : routeMarkers) {
                marker.remove();
            }
        }
        if (cancelDialog != null) {
            cancelDialog.close();
        }
        if (cancelledDialog != null) {
            cancelledDialog.close();
        }
    }

    /**
     * Every time the screen becomes visible, it queries the demand again; the presenter drops a
     * query if one is already in flight.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mPresenter.queryDemand(dispatchParams.getDemandNo());
    }

    /**
     * Does nothing when the fragment has no activity or the demand number is empty. While one
     * cancelled dialog is still showing, later calls are ignored, so repeated pushes or query
     * results cannot stack dialogs.
     */
    public void showOrderCancelled(final String demandNo) {
        if (getActivity() != null && !TextUtils.isEmpty(demandNo)) {
            if (cancelledDialog != null && cancelledDialog.isShowing()) {
                return;
            }
            SingleDialogItem item = cancelledDialog = new SingleDialogItem(getActivity(), "司机长时间未接单，订单已取消", "订单取消后，若预付了费用将原路退回您的账户", new DialogUtil.SingleClickListener() {
                @Override
                public void onClicked() {
                    handleBack();
                    try {
                        Router.buildPostcard("/multHappyCar/finsh")
                                .withLong("orderNo", Long.parseLong(dispatchParams.getOrderNo()))
                                .withInt("orderType", dispatchParams.getOrderType()).navigation();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The dialog is queued behind any dialog already showing, such as the cancel
            // confirmation.
            dispatchHelper.enqueue(item);
        }
    }
}
