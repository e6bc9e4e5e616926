/*
 * Shows the driver's car as a trail marker and keeps the camera framed on it and on the trip's
 * start point. init must run first: it pulls the context, map fragment, address info and config
 * from the SctxManager and creates the element delegate that all drawing goes through. update
 * reads the driver location from the config's event listener and hands it to drawTrail. drawTrail
 * rebuilds the trail marker and calls zoomToSpan when the config is enabled. Several interface
 * methods do nothing or return fixed values.
 */
package cn.belvivo.zy.product.service.mapbehavior;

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

import cn.belvivo.zy.R;

import java.util.ArrayList;
import java.util.List;

public class TripMapBehavior implements SctxHost, NavigationMapView {
    /**
     * Stays null until createElementDelegate succeeds; ensureElementDelegate retries on every
     * drawTrail while it is still null.
     */
    protected CaocaoMapElementDelegate elementDelegate;
    /**
     * Holds the last marker returned by updateTargetTrail, which setVisible, setStatusText and
     * zoomToSpan all read.
     */
    protected CaocaoMarker trailMarker;
    private MarkerIconLoader routeRenderer;
    private Context context;
    private OrderInfo2 tripInfo;
    private CaocaoMapFragment mapFragment;
    /**
     * Camera padding used by zoomToSpan; each side is 120 until setNavigationLineMargin replaces
     * it.
     */
    private int marginLeft = 120;
    private int marginTop = 120;
    private int marginRight = 120;
    private int marginBottom = 120;
    /**
     * 1：接驾
     */
    private int status;
    private SctxConfig orderState;
    /**
     * Set by setStatusText. When non-empty, it becomes the icon URL of the newest trail element
     * and stops the car icon resource from being applied.
     */
    private String iconUrl;

    protected CaocaoBitmapDescriptor createIconDescriptor(int resid) {
        return CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(resid);
    }

    /**
     * Configures the fragment's delegate with animation timings, a default car image and a
     * textured 45 dp polyline style. Any exception, including a null mapFragment before init, is
     * printed and gives null.
     */
    protected CaocaoMapElementDelegate createElementDelegate() {
        try {
            CaocaoMapElementDelegate delegate = mapFragment.getMapDelegate();
            delegate.setAddAnimationDuration(300L);
            delegate.setTranslationAnimationDuration(12000L);
            delegate.setRemoveAnimationEnable(true);
            delegate.setDefaultElementImage(R.mipmap.sdk_sctx_img_car);

            CaocaoPolylineOptions lineOption = CCMap.getInstance().createPolylineOption();
            lineOption.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_gray));
            lineOption.setUseTexture(true);
            lineOption.width(DisplayUtils.dpToPx(45f)).visible(true);
            lineOption.visible(true);
            delegate.setPolylineOptions(lineOption);
            return delegate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes the trail marker and clears the delegate's elements but keeps both references, so a
     * later drawTrail reuses the same delegate.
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

    /**
     * The value is stored even before init so the next drawTrail picks it up. The loader exists
     * only after init and targets the current trailMarker, which may be null.
     */
    @Override
    public void setStatusText(String statusText) {
        iconUrl = statusText;
        if (routeRenderer != null) {
            routeRenderer.scheduleMarkerIcon(context, statusText, trailMarker);
        }
    }

    protected void ensureElementDelegate() {
        if (elementDelegate == null) {
            elementDelegate = createElementDelegate();
        }
    }


    /**
     * Every later call dereferences orderState, tripInfo or mapFragment, so this must run before
     * them.
     */
    @Override
    public void init(SctxManager sctxManager) {
        context = sctxManager.getContext();
        mapFragment = sctxManager.getMapFragment();
        tripInfo = sctxManager.getAddressDisplay();
        orderState = sctxManager.getProvider();
        routeRenderer = new MarkerIconLoader();
        ensureElementDelegate();
    }

    /**
     * Each point becomes a map element tagged with the trip remark, and only the last element gets
     * iconUrl. The returned trail marker is drawn at z-index 60001, between the address markers
     * (50001) and the start marker (70001).
     */
    public void drawTrail(List<CaocaoLatLng> list) {
        ensureElementDelegate();
        if (elementDelegate != null) {
            List<CaocaoMapElement> elementList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CaocaoLatLng target = list.get(i);
                CaocaoMapElement element = new CaocaoMapElement(tripInfo.getRemark(), target.lat, target.lng);
                elementList.add(element);
                if (!TextUtils.isEmpty(iconUrl) && i == list.size() - 1) {
                    element.setIconUrl(iconUrl);
                }
            }
            // The trail marker is replaced on every draw. setVisible and setZIndex run only when
            // the delegate returns a marker.
            trailMarker = elementDelegate.updateTargetTrail(elementList, false, orderState.isRouteVisible());
            if (trailMarker != null) {
                trailMarker.setVisible(true);
                trailMarker.setZIndex(60001);
            }

            // With no icon URL, the car icon resource from the config is applied directly.
            if (trailMarker != null && TextUtils.isEmpty(iconUrl)) {
                trailMarker.setIcon(createIconDescriptor(orderState.getCarIcon()));
            }
        }
        // This runs even when no delegate could be created, so the camera is still reframed.
        if (orderState.isEnabled()) {
            zoomToSpan();
        }
    }


    protected void drawDriverLocation() {
        if (orderState.getEventListener() != null) {
            CaocaoLatLng target = orderState.getEventListener().getDriverLocation();
            // A location with a zero latitude or longitude counts as missing, and then only the
            // camera is reframed. With no event listener, nothing happens at all.
            if (target != null && target.getLat() != 0 && target.getLng() != 0) {
                List<CaocaoLatLng> list = new ArrayList<>(1);
                list.add(target);
                drawTrail(list);
            } else {
                zoomToSpan();
            }
        }
    }

    private void zoomToSpanIfNeeded() {
        if (!orderState.isEnabled()) {
            return;
        }
        zoomToSpan();
    }

    @Override
    public int priority() {
        return 2;
    }

    @Override
    public void setDrawPassedTrace(boolean drawPassedTrace) {
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    @Override
    public void setPickUp() {
        // Only the first switch into status 1 triggers a redraw and a zoom; later calls are
        // ignored.
        if (status != 1) {
            status = 1;
            update();
            zoomToSpanIfNeeded();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (trailMarker != null) {
            trailMarker.setVisible(visible);
        }
    }

    @Override
    public void setDriving(long milliSeconds) {
    }

    @Override
    public void setWaiting(long milliSeconds) {
    }

    @Override
    public void setComplete() {
    }

    @Override
    public void update() {
        drawDriverLocation();
    }

    /**
     * Frames the trail marker position, or the trip end point when there is no marker, together
     * with the start point. tripInfo.getStartPoint() is dereferenced unconditionally, so it must
     * be non-null.
     */
    @Override
    public void zoomToSpan() {
        List<CaocaoLatLng> list = new ArrayList<>();
        if (trailMarker != null && trailMarker.getPosition() != null) {
            list.add(trailMarker.getPosition());
        } else if (tripInfo.getEndPoint() != null) {
            list.add(new CaocaoLatLng(tripInfo.getEndPoint().getLatitude(), tripInfo.getEndPoint().getLongitude()));
        }

        list.add(new CaocaoLatLng(tripInfo.getStartPoint().getLatitude(), tripInfo.getStartPoint().getLongitude()));

        // 参数顺序：左、右、上、下
        ACameraUpdateFactory acameraUpdateFactory = new ACameraUpdateFactory();
        CaocaoCameraUpdate update = acameraUpdateFactory.newLatLngBoundsRect(MapOverlayUtils.buildBounds(list), marginLeft, marginRight, marginTop, marginBottom);
        mapFragment.getMap().animateCamera(update);
    }

    @Override
    public void refreshView() {

    }

    /**
     * Passes this host to OverlayFactory on each call.
     */
    @Override
    public CaocaoBasePointOverlay getCarMarker() {
        return OverlayFactory.createOverlay(this);
    }

    @Override
    public float getMapZoom() {
        return 0;
    }

    @Override
    public long getElapsedMillis() {
        return 0;
    }

    @Override
    public CaocaoPassengerRouteManager getPassengerRouteManager() {
        return null;
    }

    @Override
    public InfoWindow getInfoWindow2() {
        return null;
    }
}
