/*
 * Shows a finished trip's summary for one order number: driver card, carbon figure and share
 * entry, with the pickup and route markers on a cleared map. The order number arrives through the
 * arguments built by newInstance and read in readArguments. initViews then clears the map and
 * requests the order detail. A successful reply fills orderDetail, the markers and the driver
 * card. The gps button, and the load itself, frame those markers above the bottom panel. A failed
 * request pops the page, and onDestroy removes whatever markers were added.
 */
package cn.belvivo.aide.pages.tripcancel;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.RedPacketEntity;
import cn.belvivo.aide.server.H5UrlFactory;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.utils.MapUtil;
import cn.belvivo.aide.utils.MarkerUtil;
import cn.belvivo.aide.utils.ViewUtil;
import cn.belvivo.aide.widgets.AideDriverInfoView;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.DensityUtil;

import java.util.ArrayList;

public class AideTripCancelFragemnt extends BaseFragmentAide {
    private CaocaoMapFragment map;

    AideDriverInfoView driverInfoView;

    TextView carbonText;
    // 碳燃料
    View carbonLine;
    View shareLine;
    View bottomLine;
    View gpsView;

    private String orderNo;
    private CaocaoMarker pickupMarker;
    /**
     * Starts as an empty list in onCreate, so fitMarkersInView can loop over it before the detail
     * loads; a successful load replaces it with the markers MarkerUtil adds.
     */
    private ArrayList<CaocaoMarker> routeMarkers;
    private RedPacketEntity.ExtInfo extInfo;

    TextView shareText;

    private static final String ORDER_NO_ARG = "ORDERNO";

    private OrderDetailEntity orderDetail;

    /**
     * Stores the order number under ORDER_NO_ARG so readArguments can pick it up before initViews
     * issues the detail request.
     */
    public static AideTripCancelFragemnt newInstance(String orderNo) {

        Bundle args = new Bundle();
        args.putString(ORDER_NO_ARG, orderNo);
        AideTripCancelFragemnt fragment = new AideTripCancelFragemnt();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected void onViewInflated(View root) {
        super.onViewInflated(root);
        driverInfoView = (AideDriverInfoView) findView(R.id.aide_tripcancel_driver);
        carbonText = (TextView) findView(R.id.aide_tripcancel_tv_co2);
        carbonLine = findView(R.id.aide_trip_line_co2);
        shareLine = findView(R.id.aide_trip_line_share);
        bottomLine = findView(R.id.aide_trip_line_bottomview);
        gpsView = findView(R.id.aide_tripcancel_iv_gps);
        shareText = (TextView) findView(R.id.share_text);
    }

    @Override
    protected String getCenterMessage() {
        return getResources().getString(R.string.aide_tripover);
    }

    @Override
    protected void initViews() {
        // The bottom panel is measured here because fitMarkersInView uses its measured height as
        // the bottom inset; unmeasured, that height could be zero and markers could end up under
        // the panel.
        ViewUtil.measureView(bottomLine);
        map = clearMapFragment();
        // The location dot is hidden while this page shows and switched back on in onDestroyView,
        // since the map fragment comes from clearMapFragment rather than belonging to this page
        // alone.
        map.setMyLocationEnable(false);
        loadOrderDetail(orderNo);
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{carbonLine, shareLine, gpsView};
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.setMyLocationEnable(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routeMarkers = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_tripcancel;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        orderNo = arguments.getString(ORDER_NO_ARG);
    }

    @Override
    public void onClick(View v) {
        if (v == carbonLine) {
            // orderDetail stays null until the order detail loads, so a tap before then is ignored.
            if (orderDetail == null) return;
            H5Launcher.launch(H5UrlFactory.getCarbonUrl(orderDetail.cityCode), true,3);
        } else if (v == shareLine) {
            openShareUrl();
        } else if (v == gpsView) {
            fitMarkersInView();
        }
    }

    private void openShareUrl() {

        if (orderDetail == null) return;
        H5Launcher.open(H5UrlFactory.buildShareUrl(orderDetail.cityCode), true);
    }

    /**
     * Ties the request to this fragment and passes the activity to the callback, so the reply is
     * handled in this fragment's context.
     */
    public void loadOrderDetail(String orderNo) {
        OrderServer.queryOrderDetail(orderNo).bind(this).execute(new CCCallback<OrderDetailEntity>(getActivity(), true) {
            @Override
            protected void onCCSuccess(OrderDetailEntity result) {
                showDetail(result);
            }

            protected void showDetail(OrderDetailEntity entity) {
                if (entity != null) {
                    orderDetail = entity;
                    // Zero falls into the default branch of AideDriverInfoView.setDriverInfos, so
                    // the good-driver badge is always hidden on this page.
                    entity.driverGoodTag=0;
                    showCarbonValue(entity);
                    driverInfoView.setDriverInfos(entity);
                    // The markers are added before fitMarkersInView so the camera bounds include
                    // them.
                    pickupMarker = MarkerUtil.addPickupMarker(entity, map);
                    routeMarkers = MarkerUtil.addRouteMarkers(entity, map);
                    fitMarkersInView();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // On any failure the page is popped, since without the detail there is nothing to
                // show.
                pop();
            }


        });
    }

    /**
     * Prefixes the server value with a plus sign, so a carbonValue of 12.5 shows as "+12.5".
     */
    private void showCarbonValue(OrderDetailEntity entity) {
        DensityUtil.setText(carbonText, "+" + entity.carbonValue);
    }

    /**
     * Builds bounds from the pickup marker, when present, and every route marker. It then animates
     * the camera to fit them with two 55dp insets, a 96dp inset and the bottom panel's measured
     * height as the remaining inset.
     */
    private void fitMarkersInView() {
        CaocaoLatLngBounds.Builder builder = MapUtil.newBoundsBuilder();

        if (pickupMarker != null) {
            builder.include(pickupMarker.getPosition());
        }
        for (CaocaoMarker marker : routeMarkers) {
            builder.include(marker.getPosition());
        }
        map.getMap().animateCamera(MapUtil.cameraUpdateFactory()
                .newLatLngBoundsRect(builder.build(),
                        DensityUtil.dpToPx(55), DensityUtil.dpToPx(55),
                        DensityUtil.dpToPx(96), bottomLine.getMeasuredHeight()));
    }

    /**
     * Always pops this page itself and reports the back press as handled.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks guard against a load that stored no list or no pickup marker, and null
        // entries inside the list are skipped.
        if (routeMarkers != null) {
            for (CaocaoMarker marker : routeMarkers) {
                if (marker == null) continue;
                marker.remove();
            }
            routeMarkers.clear();
        }
        if (pickupMarker != null) {
            pickupMarker.remove();
        }
    }
}
