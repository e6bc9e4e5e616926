/*
 * Shows the finished-trip screen for one order. The order number arrives through the fragment
 * arguments, and initViews fetches the order detail; its callback fills the price, rating, carbon
 * and driver views, then puts start and route markers on the map fragment and frames them. When
 * the order has an activity id other than empty or "0", a red-packet query stores the first
 * result's extInfo. The share row then either opens a default H5 page, or queries ride locations,
 * opens a red packet and shares a templated message or opens a link. orderDetail and extInfo are
 * filled asynchronously, so the click paths check them before use.
 */
package cn.belvivo.aide.pages.evaluate;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.config.OrderFlagUtil;
import cn.belvivo.aide.entity.AideOpenRedPackageEntity;
import cn.belvivo.aide.entity.AideRedLocation;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.RedPacketEntity;
import cn.belvivo.aide.server.H5UrlFactory;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.utils.AddressUtil;
import cn.belvivo.aide.utils.BalanceHelper;
import cn.belvivo.aide.utils.MapUtil;
import cn.belvivo.aide.utils.MarkerUtil;
import cn.belvivo.aide.utils.MoneyFormat;
import cn.belvivo.aide.utils.PageIdUtil;
import cn.belvivo.aide.utils.RedPacketTask;
import cn.belvivo.aide.utils.ViewUtil;
import cn.belvivo.aide.widgets.AideCheckEvaluationDialog;
import cn.belvivo.aide.widgets.AideDriverInfoView;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.EventBusShareCallback;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.ShareHelper;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.EventLogUtil;
import cn.belvivo.common.views.RatingStar;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 行程结束
 */

public class AideTripOverFragemnt extends BaseFragmentAide {
    /**
     * Set in readArguments; used in every request and H5 URL built here.
     */
    private String orderNo;
    /**
     * The same key is written by newInstance and read by readArguments, so the two must stay in
     * step.
     */
    private static final String ORDER_NO_KEY = "ORDERNO";

    /**
     * The views below are looked up in onViewInflated. getClickableViews lists six of them, and
     * onClick matches the tapped view against those fields by reference.
     */
    AideDriverInfoView driverInfoView;
    TextView priceText;
    TextView priceDetailText;
    TextView invoiceText;

    RatingStar starView;

    TextView co2Text;

    View co2Line;

    View shareLine;

    /**
     * Its measured height is the bottom padding when the map camera frames the markers.
     */
    View bottomLine;


    /**
     * Tapping it re-runs fitMapToBounds to frame the markers again.
     */
    View gpsView;

    TextView shareTextView;

    /**
     * Made visible with an animated image only when the red-packet extInfo passes the advert-type
     * and action-code check.
     */
    UXImageView redIcon;

    TextView evaluationText;

    /**
     * Obtained in initViews. Its location layer is switched off there and switched back on in
     * onDestroyView.
     */
    private CaocaoMapFragment mapFragment;
    private CaocaoMarker startMarker;
    /**
     * Created empty in onCreate so fitMapToBounds and onDestroy can iterate before the detail
     * arrives; replaced by the list MarkerUtil returns once it does.
     */
    private ArrayList<CaocaoMarker> markers;

    /**
     * Null until the order-detail request succeeds.
     */
    private OrderDetailEntity orderDetail;
    /**
     * Taken from the first red-packet result. Null when that request has not returned, returned
     * nothing, or the entity has no extInfo.
     */
    private RedPacketEntity.ExtInfo extInfo;

    /**
     * Puts the order number into a Bundle under ORDER_NO_KEY so readArguments can restore it.
     */
    public static AideTripOverFragemnt newInstance(String orderNo) {
        AideTripOverFragemnt fragment = new AideTripOverFragemnt();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_NO_KEY, orderNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_tripover;
    }

    @Override
    protected void initViews() {
        // bottomLine is measured up front because fitMapToBounds reads its measured height as
        // camera padding.
        ViewUtil.measureView(bottomLine);
        mapFragment = clearMapFragment();
        mapFragment.setMyLocationEnable(false);
        // Uses the orderNo field filled by readArguments from the fragment arguments.
        loadOrderDetail(orderNo);
    }

    @Override
    protected void onViewInflated(View v) {
        super.onViewInflated(v);
        driverInfoView = (AideDriverInfoView) findView(R.id.aide_tripover_driver);
        priceText = (TextView) findView(R.id.aide_tripover_price);
        priceDetailText = (TextView) findView(R.id.aide_tripover_tv_pricedetail);
        invoiceText = (TextView) findView(R.id.aide_tripover_tv_invoice);
        starView = (RatingStar) findView(R.id.aide_tripover_star);
        co2Text = (TextView) findView(R.id.aide_tripover_tv_co2);
        co2Line = findView(R.id.aide_trip_line_co2);
        shareLine = findView(R.id.aide_trip_line_share);
        bottomLine = findView(R.id.aide_trip_line_bottomview);
        gpsView = findView(R.id.aide_tripover_iv_gps);
        shareTextView = (TextView) findView(R.id.share_text);
        redIcon = (UXImageView) findView(R.id.red_icon);
        evaluationText = (TextView) findView(R.id.aide_tripover_tv_checke_evaluation);
    }

    @Override
    protected void readArguments(Bundle args) {
        orderNo = args.getString(ORDER_NO_KEY);
    }

    @Override
    protected String getCenterMessage() {
        return "";
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{
                priceDetailText,
                invoiceText,
                co2Line,
                shareLine,
                evaluationText,
                gpsView
        };
    }

    @Override
    public void onClick(View v) {
        // Each tap records a click event with the current page id before acting, except the share,
        // GPS and evaluation paths.
        if (v == priceDetailText) {
            SendDataUtil.click("", "", PageIdUtil.getPageId());
            H5Launcher.open(H5UrlFactory.buildFeeDetailUrl(orderNo), true);
        } else if (v == invoiceText) {
            SendDataUtil.click("", "", PageIdUtil.getPageId());
            H5Launcher.open(H5UrlFactory.buildSingleOrderHelpUrl(orderNo), true);
        } else if (v == co2Line) {
            SendDataUtil.click("", "", PageIdUtil.getPageId());
            // The carbon page URL needs the order's city code, so the tap does nothing until the
            // detail has loaded.
            if (orderDetail == null) return;
            H5Launcher.launch(H5UrlFactory.getCarbonUrl(orderDetail.cityCode), true, 3);
        } else if (v == shareLine) {
            onShareClick();
        } else if (v == gpsView) {
            fitMapToBounds();
        } else if (v == evaluationText) {
            showEvaluationDialog();
        }
    }

    private void showEvaluationDialog() {
        // The dialog shows the grade, tags and advice stored on the loaded order; before loading
        // the tap is ignored.
        if (orderDetail == null) return;
        new AideCheckEvaluationDialog(getContext(), orderDetail.grade, orderDetail.gradeTags, orderDetail.gradeAdvise).show();
    }

    private void onShareClick() {
        // Falls back to the default share page unless the order has an activity id and extInfo has
        // advert type 1 with an action code other than 1. For example, advert type 1 with action
        // code 3 goes to requestRedLocation with 3. updateRedIcon uses the same test, so the red
        // icon is shown when the red-packet path is taken.
        if (orderDetail == null || TextUtils.isEmpty(orderDetail.activityId) || extInfo == null || extInfo.getAdvertType() != 1 || extInfo.getActionCode() == 1) {
            openDefaultH5();
        } else {
            requestRedLocation(extInfo.getActionCode(), orderDetail.activityId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the location layer that initViews switched off on the map fragment.
        mapFragment.setMyLocationEnable(true);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // markers exists from creation, so the map code never iterates a null list.
        markers = new ArrayList<>();
    }

    private void requestRedLocation(final int actionCode, final String activityId) {
        // Fetches the pickup and drop-off locations for this order. The call is bound to this
        // fragment's lifecycle, and a null result ends the flow without any feedback.
        OrderServer.queryRedLocation(orderNo).bindLifecycle(this).subscribe(new ApiCallback<AideRedLocation>() {
            @Override
            protected void onCCSuccess(AideRedLocation result) {
                handleRedLocation(result);
            }

            protected void handleRedLocation(AideRedLocation location) {
                if (location != null) {
                    // actionCode and activityId are carried through unchanged to decide, after the
                    // packet opens, whether to share or open a link.
                    openRedPacket(actionCode, activityId, location);
                }
            }
        });
    }

    /**
     * Builds the open-red-packet request from the activity, the current app city, the planned and
     * real pickup and drop-off points, and the user. It logs the map through EventLogUtil and then
     * posts it.
     */
    private void openRedPacket(final int actionCode, final String activityId, AideRedLocation location) {
        if (location != null) {
            HashMap<String, String> params = new HashMap<>();

            params.put("activityId", activityId);
            params.put("cityCode", AppConfig.getCityCode());
            params.put("", "5");
            params.put("orderNo", orderNo + "");
            params.put("", location.getInputOnLg());
            params.put("", location.getInputOnLt());
            params.put("inputOnAddress", location.getInputOnAddress());
            params.put("inputOnCityCode", location.getInputOnCityCode());
            params.put("inputOnAdCode", location.getInputOnAdCode());
            params.put("inputOnAdName", location.getInputOnAdName());
            params.put("inputOnCityName", location.getInputOnCityName());

            params.put("inputOffLg", location.getInputOffLg());
            params.put("inputOffLt", location.getInputOffLt());
            params.put("inputOffAddress", location.getInputOffAddress());
            params.put("inputOffCityCode", location.getInputOffCityCode());
            params.put("inputOffAdCode", location.getInputOffAdCode());
            params.put("inputOffAdName", location.getInputOffAdName());
            params.put("inputOffCityName", location.getInputOffCityName());

            params.put("", location.getRealOnLg());
            params.put("", location.getRealOnLt());
            params.put("realOffLg", location.getRealOffLg());
            params.put("realOffLt", location.getRealOffLt());

            String id = "";
            // When nobody is logged in, userNo is sent as an empty string rather than left out.
            if (LoginManager.getUser() != null){
                id = LoginManager.getUser().getId();
            }
            params.put("userNo", id);
            params.put("userType", "2");
            // Concatenating with "" turns the class value into text for the string map.
            params.put("classOne", location.getClassOne() + "");
            EventLogUtil.log(params);
            OrderServer.openRedPackage(params).bindLifecycle(this)
                    .subscribe(new ApiCallback<AideOpenRedPackageEntity>() {
                        @Override
                        protected void onCCSuccess(AideOpenRedPackageEntity result) {
                            handleOpenResult(result);
                        }

                        protected void handleOpenResult(AideOpenRedPackageEntity result) {
                            shareOrOpenLink(result, actionCode);
                        }
                    });
        }
    }

    /**
     * Runs after the packet opens. Action code 3 shares a message filled from the result; any
     * other code reaching here opens extInfo's link URL with order and user parameters.
     */
    private void shareOrOpenLink(AideOpenRedPackageEntity result, int actionCode) {
        if (extInfo != null && result != null) {
            if (actionCode == 3) {
                // String.replace throws on a null replacement, so missing result fields become
                // empty text. For example, a title "Save {amount} from {startAddress}" with amount
                // "5" and start "A" becomes "Save 5 from A".
                String amount = result.getBestOrder() == null ? "" : result.getBestOrder();
                String startAddress = result.getStartAddress() == null ? "" : result.getStartAddress();
                String endAddress = result.getEndAddress() == null ? "" : result.getEndAddress();
                String shareTitle = extInfo.getShareTitle();
                if (!TextUtils.isEmpty(shareTitle)) {
                    shareTitle = shareTitle.replace("{amount}", amount).replace("{startAddress}", startAddress)
                            .replace("{endAddress}", endAddress);
                }
                String shareContent = extInfo.getShareContent();
                if (!TextUtils.isEmpty(shareContent)) {
                    shareContent = shareContent.replace("{amount}", amount).replace("{startAddress}", startAddress)
                            .replace("{endAddress}", endAddress);
                }
                // The filled title goes in as both the share title and the last argument; the
                // share URL comes from the open result, and the icon comes from extInfo.
                ShareHelper.share(EventBusShareCallback.From.AIDE, getActivity(), shareTitle, result.getActivityShareUrl(), shareContent, extInfo.getShareIcon(), shareTitle);
            } else {
                if (!TextUtils.isEmpty(extInfo.getLinkUrl())) {
                    HashMap<String, String> params = new HashMap<>();
                    // uid, token and phone are appended only for a logged-in user with a non-null
                    // User.
                    if (LoginManager.isLogin() && LoginManager.getUser() != null) {
                        User user = LoginManager.getUser();
                        params.put("uid", user.getId());
                        params.put("token", user.getToken());
                        params.put("phone", user.getPhone());
                    }
                    params.put("activityId", extInfo.getActivityId() + "");
                    params.put("orderNo", orderNo + "");
                    params.put("", "5");
                    params.put("flag", result.getFlag());
                    // The parameters are appended to extInfo's link URL, and the result is opened
                    // only if it is non-empty.
                    String url = AddressUtil.appendParams(extInfo.getLinkUrl(), params);
                    if (!TextUtils.isEmpty(url)) {
                        BalanceHelper.openUrl(url);
                    }
                }
            }
        }
    }

    private void openDefaultH5() {
        if (orderDetail == null) return;
        // The default share page is chosen by the order's city code and needs the detail to be
        // loaded.
        H5Launcher.open(H5UrlFactory.buildShareUrl(orderDetail.cityCode), true);
    }

    public void loadOrderDetail(String orderNo) {
        // The request is tied to this fragment's lifecycle. A failure closes the screen through
        // pop, so the page is never left without order data.
        OrderServer.queryOrderDetail(orderNo).bindLifecycle(this)
                .subscribe(new CCCallback<OrderDetailEntity>(getActivity(), true) {
                    @Override
                    protected void onCCSuccess(OrderDetailEntity result) {
                        onDetailLoaded(result);
                    }

                    protected void onDetailLoaded(OrderDetailEntity result) {
                        if (result != null) {
                            orderDetail = result;
                            // An empty activity id or "0" means no red packet is queried.
                            if (!TextUtils.isEmpty(orderDetail.activityId) && !orderDetail.activityId.equals("0")) {
                                //显示红包图标
                                loadRedPacket(orderDetail);
                            }

                            // driverGoodTag is reset on the result object before setDriverInfos
                            // reads that same object.
                            result.driverGoodTag = 0;
                            SendDataUtil.click("", "", PageIdUtil.getPageId());
                            showOrderInfo(result);
                            driverInfoView.setDriverInfos(result);
                            // Markers are added before fitMapToBounds so the camera frames the
                            // start point and the route markers just placed.
                            startMarker = MarkerUtil.addStartMarker(result, mapFragment);
                            markers = MarkerUtil.addMarkers(result, mapFragment);
                            fitMapToBounds();

                            // The red-packet task starts only when OrderFlagUtil has no record for
                            // this order under flag 2, which limits it to one run per order.
                            if (!TextUtils.isEmpty(orderDetail.activityId) && !orderDetail.activityId.equals("0") && !OrderFlagUtil.hasRecord(orderDetail.orderNo, 2)) {
                                RedPacketTask task = new RedPacketTask(AideTripOverFragemnt.this, orderDetail, 2);
                                task.start();
                            }
                        }
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // Runs the base failure handling first, then removes this fragment.
                        pop();
                    }
                });
    }

    private void loadRedPacket(final OrderDetailEntity detail) {
        // Skipped when no user is logged in, because the query needs the user id.
        if (detail != null && LoginManager.getUser() != null) {
            String uid = LoginManager.getUser().getId();
            final String activityId = detail.activityId;
            // The city code falls back to the location city when the order has none. Longitude and
            // latitude are sent empty when there is no current location. Screen size, network type
            // and phone brand are sent as text.
            OrderServer.queryRedPackets(uid, activityId, "", "", detail.orderNo, "", "", "", TextUtils.isEmpty(detail.cityCode) ? AppConfig.getLocationCityCode() : detail.cityCode,
                    AppConfig.getCurrentLocation() != null ? AppConfig.getCurrentLocation().getLng() + "" : "",
                    AppConfig.getCurrentLocation() != null ? AppConfig.getCurrentLocation().getLat() + "" : "",
                    DeviceUtil.getWidth() + "", DeviceUtil.getHeight() + "", DeviceUtil.getNetworkType() + "", MobileInfoUtils.getMobileBrand() + "")
                    .bindLifecycle(this).subscribe(new ApiCallback<RedPacketEntity[]>() {
                        @Override
                        protected void onCCSuccess(RedPacketEntity[] result) {
                            onRedPacketsLoaded(result);
                        }

                        protected void onRedPacketsLoaded(RedPacketEntity[] result) {
                            // Only the first returned entity is used; an empty or null array
                            // leaves extInfo as it was.
                            if (result != null && result.length != 0) {
                                RedPacketEntity entity = result[0];
                                extInfo = entity.extInfo;
                                if (extInfo != null) {
                                    // The material URL, link URL and activity id are copied onto
                                    // extInfo so that the share path reads everything from one
                                    // object.
                                    extInfo.setMaterialUrl(entity.materialUrl);
                                    extInfo.setLinkUrl(entity.linkUrl);
                                    extInfo.setActivityId(activityId);
                                    if (extInfo.getAdvertType() == 1 && extInfo.getActionCode() != 1)
                                        updateRedIcon(detail);
                                }
                            }
                        }
                    });
        }
    }

    private void showOrderInfo(OrderDetailEntity result) {
        // Assumes orderBillResult is present on every loaded order.
        priceText.setText(MoneyFormat.format(result.orderBillResult.totalAmount));
        starView.setStarNumber(result.grade);
        DensityUtil.setText(co2Text, "+" + result.carbonValue);
        // gradeMode 1 shows the evaluate-later text and hides the star rating and the
        // view-evaluation link; any other mode shows the link.
        if (result.gradeMode == 1) {
            findView(R.id.tv_evaluate_later).setVisibility(View.VISIBLE);
            starView.setVisibility(View.GONE);
            DensityUtil.hideViews(new View[]{evaluationText});
        } else {
            DensityUtil.showViews(new View[]{evaluationText});
        }
    }

    /**
     * When extInfo does not qualify, this hides the red icon and puts the sharing-courtesy
     * drawable on the share text. When it qualifies, it clears that drawable and shows the looping
     * animated image.
     */
    private void updateRedIcon(OrderDetailEntity detailEntity) {
        if (TextUtils.isEmpty(detailEntity.activityId) || extInfo == null || extInfo.getAdvertType() != 1 || extInfo.getActionCode() == 1) {
            redIcon.setVisibility(View.GONE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.aide_customer_driver_card_01_icon_sharingcourtesy);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the drawable is
            // sized to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            redIcon.setVisibility(View.VISIBLE);
            shareTextView.setCompoundDrawables(null, null, null, null);
            // Wraps the resource id in a res-scheme URI so ImageLoader can load it from a string
            // like any other image.
            Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.red_package_share)).build();
            ImageLoader.with(redIcon).load(uri.toString()).autoPlay(true).loop(true).show();
        }
    }

    /**
     * Gathers the start marker and every route marker into one bounds box and animates the camera
     * to it.
     */
    private void fitMapToBounds() {
        //设置地图上所有添加的覆盖物可见
        CaocaoLatLngBounds.Builder builder = MapUtil.createBoundsBuilder();
        if (startMarker != null) {
            builder.include(startMarker.getPosition());
        }

        for (CaocaoMarker marker : markers) {
            builder.include(marker.getPosition());
        }

        // The padding is 15dp, 15dp, 96dp and the bottom panel's measured height. At density 3
        // that is 45, 45 and 288 pixels, plus the panel height.
        mapFragment.getMap().animateCamera(
                MapUtil.getCameraUpdateFactory().newLatLngBoundsRect(builder.build(), DensityUtil.dpToPx(15),
                        DensityUtil.dpToPx(15), DensityUtil.dpToPx(96), bottomLine.getMeasuredHeight()));
    }

    @Override
    public boolean onBackPressedSupport() {
        // Records the back press, closes the fragment and returns true so the back event is
        // consumed here.
        SendDataUtil.click("", "", PageIdUtil.getPageId());
        pop();
        return true;
    }

    @Override
    public void onDestroy() {
        // Route markers are removed and the list is cleared. The start marker is not in that list,
        // so it is removed on its own.
        super.onDestroy();
        if (markers != null) {
            for (CaocaoMarker marker : markers) {
                if (marker != null)
                    marker.remove();
            }
            markers.clear();
        }
        if (startMarker != null) startMarker.remove();
    }
}
