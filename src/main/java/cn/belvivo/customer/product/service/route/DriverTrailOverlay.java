/*
 * Draws the driver's position as an animated map marker and keeps the camera framed around it and
 * the pickup point. init pulls the context, map fragment, address data and config from the
 * SctxManager and creates the map-element delegate. update reads the driver location from the
 * config's event listener and passes it to drawTrail, which gives the points to the delegate and
 * keeps the marker it returns. setPickUp redraws once on the first call, and zoomToSpan fits the
 * camera to the marker (or end point) plus the start point, using the padding from
 * setNavigationLineMargin. init must run before any drawing, because the fields it fills are used
 * without null checks.
 */
package cn.belvivo.customer.product.service.route;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.sctx.model.CaocaoPassengerRouteManager;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.infowindow.InfoWindow;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.utils.MarkerIconLoader;
import belvivo.sdk.sctx.route.component.OverlayFactory;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.route.plan.NavigationMapView;

import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机行驶轨迹
 */
public class DriverTrailOverlay implements SctxHost, NavigationMapView {

    /**
     * Marker returned by the delegate for the last drawn trail; null until a drawTrail call gets
     * one back.
     */
    protected CaocaoMarker trailMarker;
    /**
     * Created lazily by initMapDelegate; stays null if creation threw, which makes the next
     * initMapDelegate try again.
     */
    protected CaocaoMapElementDelegate elementDelegate;
    private CaocaoMapFragment mapFragment;
    private OrderInfo2 sdkService;
    private SctxConfig order;
    private Context context;
    /**
     * Padding handed to newLatLngBoundsRect when fitting the camera; 120 on every side until
     * setNavigationLineMargin replaces them.
     */
    private int marginLeft = 120;
    private int marginTop = 120;
    private int marginRight = 120;
    private int marginBottom = 120;
    /**
     * 0 until setPickUp sets it to 1; only read to make setPickUp act once.
     */
    private int orderStatus;
    /**
     * Icon text from setStatusText, applied to the last point of each later drawTrail call.
     */
    private String iconUrl;
    private MarkerIconLoader iconLoader;

    /**
     * Moves the camera only when the config reports isEnabled.
     */
    private void zoomIfNeeded() {
        if (!order.isEnabled()) {
            return;
        }
        zoomToSpan();
    }

    protected CaocaoBitmapDescriptor createIconDescriptor(int carIcon) {
        return CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(carIcon);
    }

    protected CaocaoMapElementDelegate createMapDelegate() {
        try {
            CaocaoMapElementDelegate caocaoMapElementDelegate = mapFragment.getMapDelegate();
            caocaoMapElementDelegate.setAddAnimationDuration(300);
            caocaoMapElementDelegate.setTranslationAnimationDuration(12000);
            caocaoMapElementDelegate.setRemoveAnimationEnable(true);
            caocaoMapElementDelegate.setDefaultElementImage(R.mipmap.sdk_sctx_img_car);
            CaocaoPolylineOptions polylineOptions = CCMap.getInstance().createPolylineOption();
            polylineOptions
                .setCustomTexture(
                    CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_gray));
            polylineOptions.setUseTexture(true);
            polylineOptions.width(DisplayUtils.dpToPx(45)).visible(true);
            polylineOptions.visible(true);
            caocaoMapElementDelegate.setPolylineOptions(polylineOptions);
            return caocaoMapElementDelegate;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    @Override
    public int priority() {
        return 2;
    }

    /**
     * Removes the marker and the delegate's elements but keeps the delegate itself, so a later
     * drawTrail reuses it.
     */
    @Override
    public void destroy() {
        if (trailMarker != null) {
            trailMarker.remove();
        }
        if (elementDelegate != null) {
            elementDelegate.clearAllElement();
        }
    }

    @Override
    public void setDriving(long drivingTime) {

    }

    @Override
    public void setComplete() {

    }

    /**
     * Guarded by orderStatus so only the first call redraws and reframes; later calls do nothing.
     */
    @Override
    public void setPickUp() {
        if (orderStatus != 1) {
            orderStatus = 1;
            update();
            zoomIfNeeded();
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setWaiting(long seconds) {

    }

    @Override
    public void setVisible(boolean visible) {
        if (trailMarker != null) {
            trailMarker.setVisible(visible);
        }
    }

    @Override
    public void setDrawPassedTrace(boolean drawPassedTrace) {

    }

    /**
     * Stores the text for later drawTrail calls and, once init has created the loader, schedules
     * loading it onto the current marker.
     */
    @Override
    public void setStatusText(String iconText) {
        iconUrl = iconText;
        if (iconLoader != null) {
            iconLoader.scheduleMarkerIcon(context, iconText, trailMarker);
        }
    }

    protected void initMapDelegate() {
        if (elementDelegate == null) {
            elementDelegate = createMapDelegate();
        }
    }

    @Override
    public void init(SctxManager config) {
        context = config.getContext();
        mapFragment = config.getMapFragment();
        sdkService = config.getAddressDisplay();
        order = config.getProvider();
        iconLoader = new MarkerIconLoader();
        initMapDelegate();
    }

    /**
     * 司机到乘客轨迹
     */
    public void drawTrail(List<CaocaoLatLng> points) {
        // Called again here so a delegate that failed during init gets another try.
        initMapDelegate();
        if (elementDelegate != null) {
            List<CaocaoMapElement> elements = new ArrayList<>();
            CaocaoLatLng point;
            for (int i = 0; i < points.size(); i++) {
                point = points.get(i);
                CaocaoMapElement workShopElement = new CaocaoMapElement(sdkService.getRemark(), point.lat,
                    point.lng);
                elements.add(workShopElement);
                // Only the final point carries the icon; with three points only index 2 gets it.
                if (!TextUtils.isEmpty(iconUrl) && i == points.size() - 1) {
                    workShopElement.setIconUrl(iconUrl);
                }
            }
            // The config's isRouteVisible decides whether the delegate shows the route line.
            trailMarker = elementDelegate.updateTargetTrail(elements, false, order.isRouteVisible());
            if (trailMarker != null) {
                trailMarker.setVisible(true);
                trailMarker.setZIndex(60001.0F);
            }
            // Without icon text the marker falls back to the config's car resource icon.
            if (trailMarker != null && TextUtils.isEmpty(iconUrl)) {
                trailMarker.setIcon(createIconDescriptor(this.order.getCarIcon()));
            }
        }

        // The camera is reframed even when no delegate could be created.
        if (this.order.isEnabled()) {
            zoomToSpan();
        }
    }

    /**
     * A missing location, or one whose latitude or longitude is exactly 0, is treated as unknown:
     * the camera is framed without drawing a marker. Nothing happens when the config has no event
     * listener.
     */
    protected void drawDriverLocation() {
        if (order.getEventListener() != null) {
            CaocaoLatLng latLng = this.order.getEventListener().getDriverLocation();
            if (latLng == null || latLng.getLat() == 0 || latLng.getLng() == 0) {
                zoomToSpan();
            } else {
                List<CaocaoLatLng> array = new ArrayList<>(1);
                array.add(latLng);
                drawTrail(array);
            }
        }
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bottom;
    }

    @Override
    public void update() {
        drawDriverLocation();
    }

    /**
     * Builds bounds from at most two points: the marker position, or else the end point, plus the
     * start point, which is always added. For a marker at A and start S, the camera fits A and S
     * inside the stored padding. With neither marker nor end point, only the start point is used.
     */
    @Override
    public void zoomToSpan() {
        List<CaocaoLatLng> array = new ArrayList<>();

        if (trailMarker != null && trailMarker.getPosition() != null) {
            array.add(trailMarker.getPosition());
        } else if (sdkService.getEndPoint() != null) {
            array.add(new CaocaoLatLng(sdkService.getEndPoint().getLatitude(), sdkService.getEndPoint().getLongitude()));
        }
        array.add(new CaocaoLatLng(sdkService.getStartPoint().getLatitude(), sdkService.getStartPoint().getLongitude()));
        CaocaoCameraUpdate update =
            new ACameraUpdateFactory().newLatLngBoundsRect(MapOverlayUtils.buildBounds(array), marginLeft, marginTop,
                marginRight, marginBottom);

        mapFragment.getMap().animateCamera(update);
    }

    @Override
    public InfoWindow getInfoWindow2() {
        return null;
    }

    @Override
    public long getElapsedMillis() {
        return 0;
    }

    /**
     * Each call returns a fresh overlay from the factory rather than trailMarker.
     */
    @Override public CaocaoBasePointOverlay getCarMarker() {
        return OverlayFactory.createOverlay(this);
    }

    @Override
    public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return null;
    }

    @Override
    public float getMapZoom() {
        return 0;
    }
}
