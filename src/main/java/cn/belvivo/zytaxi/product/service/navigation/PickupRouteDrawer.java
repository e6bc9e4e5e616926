/*
 * Draws the driver's car for the pickup stage and keeps the camera framing the car and the pickup
 * point. init takes the context, map fragment, order info and config from the manager and creates
 * the map element delegate. update reads the driver location from the config's event listener and
 * passes it to drawTrail, which turns points into map elements, takes the car marker the delegate
 * returns and styles it, then frames the camera through zoomToSpan with the stored margins.
 * Several interface callbacks are empty or return fixed values.
 */
package cn.belvivo.zytaxi.product.service.navigation;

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
import belvivo.sdk.sctx.route.component.OverlayFactory;
import belvivo.sdk.sctx.route.component.SctxHost;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.utils.MapOverlayUtils;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.sctx.utils.MarkerIconLoader;
import belvivo.sdk.sctx.infowindow.InfoWindow;

import cn.belvivo.zytaxi.R;

import java.util.ArrayList;
import java.util.List;

public class PickupRouteDrawer implements SctxHost, NavigationMapView {

    private Context context;
    private CaocaoMapFragment mapFragment;
    private OrderInfo2 orderInfo;
    private int pickUpState;
    private String iconUrl;
    /**
     * Camera padding in pixels for zoomToSpan; replaced by setNavigationLineMargin.
     */
    private int marginLeft = 120 ;
    private int marginTop = 120;
    private int marginRight = 120;
    private int marginBottom = 120;

    /**
     * The marker returned by the delegate, replaced on each drawTrail; null before the first draw
     * or when the delegate returns none.
     */
    protected CaocaoMarker carMarker;
    protected CaocaoMapElementDelegate mapDelegate;

    private SctxConfig config;
    private MarkerIconLoader iconLoader;

    @Override
    public void init(SctxManager manager) {
        this.context = manager.getContext();
        this.mapFragment = manager.getMapFragment();
        this.orderInfo = manager.getAddressDisplay();
        this.config = manager.getProvider();
        this.iconLoader = new MarkerIconLoader();
        ensureMapDelegate();
    }

    private void zoomIfNeeded() {
        if (!config.isEnabled()) return;
        zoomToSpan();
    }

    protected CaocaoBitmapDescriptor loadBitmap(int resId) {
        return CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(resId);
    }

    /**
     * Sets a 300 ms add animation, a 12000 ms move animation, a removal animation, a default car
     * image and an 8 dp gray textured polyline. Any exception yields null, and ensureMapDelegate
     * then tries again on the next drawTrail.
     */
    protected CaocaoMapElementDelegate createMapDelegate() {
        try {
            CaocaoMapElementDelegate delegate = mapFragment.getMapDelegate();
            delegate.setAddAnimationDuration(300);
            delegate.setTranslationAnimationDuration(12000);
            delegate.setRemoveAnimationEnable(true);
            delegate.setDefaultElementImage(R.mipmap.sdk_sctx_img_car);

            CaocaoPolylineOptions polyOptions = CCMap.getInstance().createPolylineOption();
            polyOptions.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_gray));
            polyOptions.setUseTexture(true);
            polyOptions.width(DisplayUtils.dpToPx(8.0F)).visible(true);
            polyOptions.visible(true);
            delegate.setPolylineOptions(polyOptions);
            return delegate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setVisible(boolean visible) {
        if ( carMarker != null) carMarker.setVisible(visible);
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        // Parameters arrive as left, right, top, bottom but are stored by name, so the bounds call
        // can use them in its own left, top, right, bottom order.
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bottom;
    }

    @Override
    public InfoWindow getInfoWindow2() {
        return null;
    }

    @Override
    public void destroy() {
        if (carMarker != null) carMarker.remove();
        if (mapDelegate != null) mapDelegate.clearAllElement();
    }

    @Override
    public void setWaiting(long waitMillis) {

    }

    @Override
    public void setDriving(long drivingMillis) {

    }

    @Override
    public void setDrawPassedTrace(boolean draw) {

    }

    @Override
    public void setComplete() {

    }

    @Override
    public void setPickUp() {
        // The guard means only the first call redraws and zooms; repeated calls do nothing.
        if (pickUpState != 1) {
            pickUpState = 1;
            update();
            zoomIfNeeded();
        }
    }

    @Override
    public void setStatusText(String text) {
        // The text is stored as the icon URL, which drawTrail puts on the last element and which
        // stops it from setting the default icon; the load is scheduled against the current
        // marker, which may still be null.
        iconUrl = text;
        if (iconLoader != null) iconLoader.scheduleMarkerIcon(context, iconUrl, carMarker);
    }

    @Override
    public long getElapsedMillis() {
        return 0;
    }

    @Override
    public CaocaoBasePointOverlay getCarMarker() {
        // A new overlay is built from this host on every call.
        return OverlayFactory.createOverlay(this);
    }

    @Override
    public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return null;
    }

    @Override
    public int priority() {
        return 2;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public float getMapZoom() {
        return 0;
    }

    protected void ensureMapDelegate() {
        if (mapDelegate == null) {
            mapDelegate = createMapDelegate();
        }
    }

    @Override
    public void update() {
        drawDriverTrail();
    }

    protected void drawDriverTrail() {
        // With no event listener, nothing is drawn and the camera does not move.
        if (config.getEventListener() != null) {
            CaocaoLatLng location = config.getEventListener().getDriverLocation();
            // A location with either coordinate exactly 0 counts as missing; for example, (0,
            // 121.4) skips drawing and only reframes the camera.
            if (location != null && location.getLat() != 0 && location.getLng() != 0) {
                List<CaocaoLatLng> points = new ArrayList<>(1);
                points.add(location);
                drawTrail(points);
            } else {
                zoomToSpan();
            }
        }
    }


    public void drawTrail(List<CaocaoLatLng> points) {
        ensureMapDelegate();
        if (mapDelegate != null) {
            List<CaocaoMapElement> mapElements = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                CaocaoLatLng point = points.get(i);
                // Every element carries orderInfo.getRemark(); only the last point gets the icon
                // URL, so the custom icon sits at the newest position.
                CaocaoMapElement element = new CaocaoMapElement(orderInfo.getRemark(), point.lat, point.lng);
                mapElements.add(element);
                //司机图标
                if (!TextUtils.isEmpty(iconUrl) && i == points.size() - 1) {
                    element.setIconUrl(iconUrl);
                }
            }
            // Route visibility comes from config; the high z-index places the car above overlays
            // with a lower one, and the default icon from config applies only when no URL is set.
            carMarker = mapDelegate.updateTargetTrail(mapElements, false, config.isRouteVisible());
            if (carMarker != null) {
                carMarker.setVisible(true);
                carMarker.setZIndex(60001.0F);
                if (TextUtils.isEmpty(iconUrl)) {
                    carMarker.setIcon(loadBitmap(config.getCarIcon()));
                }
            }
        }
        // Runs even when no delegate could be created, so the camera still frames the start point.
        if (config.isEnabled()) {
            zoomToSpan();
        }
    }

    @Override
    public void zoomToSpan() {
        // The bounds use the car position when known, otherwise the order end point, plus the
        // start point every time. With no marker and no end point, only the start point is framed.
        // getStartPoint() must not be null.
        List<CaocaoLatLng> points = new ArrayList<>();
        if (carMarker != null && carMarker.getPosition() != null) {
            points.add(carMarker.getPosition());
        } else if (orderInfo.getEndPoint() != null) {
            points.add(new CaocaoLatLng(orderInfo.getEndPoint().getLat(), orderInfo.getEndPoint().getLng()));
        }
        points.add(new CaocaoLatLng(orderInfo.getStartPoint().getLat(), orderInfo.getStartPoint().getLng()));

        ACameraUpdateFactory cameraUpdateFactory = new ACameraUpdateFactory();
        CaocaoCameraUpdate cameraUpdate = cameraUpdateFactory.newLatLngBoundsRect(MapOverlayUtils.buildBounds(points), marginLeft, marginTop, marginRight, marginBottom);
        mapFragment.getMap().animateCamera(cameraUpdate);
    }
}
