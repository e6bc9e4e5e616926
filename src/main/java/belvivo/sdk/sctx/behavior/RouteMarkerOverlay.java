/*
 * Puts labelled markers on the map for the order's start point, first waypoint and end point, and
 * fits the camera around them. init copies those points from the order. The first entry into each
 * state, and any update() that finds a changed coordinate, redraws the markers through
 * drawStartAndEndLocation, which renders each label layout to a bitmap in drawMarker. The three
 * marker fields hold the current markers so that a redraw, setVisible and destroy can reach them.
 * Start and end labels are flipped left or right depending on which point lies further east.
 */
package belvivo.sdk.sctx.behavior;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.OrderInfo2;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.route.component.SctxComponent;
import belvivo.sdk.sctx.route.plan.NavigationMapView;
import belvivo.sdk.sctx.utils.MapOverlayUtils;

import java.util.ArrayList;
import java.util.List;

public class RouteMarkerOverlay implements SctxComponent, NavigationMapView {
    protected CaocaoMarker startMarker;
    protected CaocaoMarker wayMarker;
    protected CaocaoMarker endMarker;
    /**
     * 1 for pickup, 2 for waiting, 3 for driving, 0 until a setter runs; a setter redraws only
     * when the state actually changes.
     */
    protected int orderState;
    protected OrderInfo2 order;
    protected RoutePoint startAddress;
    /**
     * Only the first waypoint of the order is tracked and drawn.
     */
    protected RoutePoint wayAddress;
    protected RoutePoint endAddress;
    protected CaocaoMapFragment mapFragment;
    protected belvivo.sdk.sctx.driver.OrderInfo2 sctxUpdateCallback;
    protected Context context;
    private int paddingLeft = 120;
    private int paddingRight = 120;
    private int paddingTop = 120;
    private int paddingBottom = 120;

    @Override
    public void destroy() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (wayMarker != null) {
            wayMarker.remove();
        }
    }


    /**
     * Inflates the left or right label layout, fills in icon and address, renders the measured
     * view to a bitmap, and adds it as an unclickable marker at z-index 50001. Returns null when
     * the fragment or its map is missing.
     */
    protected CaocaoMarker drawMarker(String address, CaocaoLatLng location, boolean leftOffset, int iconId) {
        View view;
        if (leftOffset) {
            view = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_map_marker_left, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_map_marker_right, null);
        }
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvAddress = view.findViewById(R.id.tv_address);

        ivIcon.setImageResource(iconId);
        tvAddress.setText(address);

        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        double anchorU;
        // The anchor fractions place the map point under the icon. Example: a 200x50 px view with
        // a 40x40 icon gives anchorV = 40/50 = 0.8. With leftOffset, anchorU = (200 - 20)/200 =
        // 0.9, the icon's centre at the right end; otherwise anchorU = 20/200 = 0.1, its centre at
        // the left end.
        double anchorV = ivIcon.getMeasuredHeight() / (double) view.getMeasuredHeight();
        if (leftOffset) {
            anchorU = (view.getMeasuredWidth() - ivIcon.getMeasuredWidth() / 2.0) / view.getMeasuredWidth();
        } else {
            anchorU = ivIcon.getMeasuredWidth() / 2.0 / view.getMeasuredWidth();
        }

        view.setDrawingCacheEnabled(true);
        // Measured again and laid out so the drawing cache has a size to render into.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());


        view.buildDrawingCache(true);
        Bitmap bmp = view.getDrawingCache();

        // The cache is copied before being recycled, and the marker uses the copy.
        Bitmap bitmap = Bitmap.createBitmap(bmp);
        bmp.recycle();

        view.setDrawingCacheEnabled(false);
        CaocaoBitmapDescriptor bitmapDescriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
        CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        options.icon(bitmapDescriptor).position(location);
        options.anchor((float) anchorU, (float) anchorV);
        if (mapFragment != null && mapFragment.getMap() != null) {
            CaocaoMarker mark = mapFragment.getMap().addMarker(options);
            mark.setZIndex(50001f);
            mark.setClickable(false);
            return mark;
        }
        return null;
    }


    protected void drawStartAndEndLocation() {
        CaocaoLatLng startLatLng = null, endLatLng = null, wayPoint = null;
        if (startAddress != null) {
            startLatLng = new CaocaoLatLng(startAddress.getLatitude(), startAddress.getLongitude());
        }
        if (wayAddress != null) {
            wayPoint = new CaocaoLatLng(wayAddress.getLatitude(), wayAddress.getLongitude());
        }
        if (endAddress != null) {
            endLatLng = new CaocaoLatLng(endAddress.getLatitude(), endAddress.getLongitude());
        }
        boolean showWayPoint = isShowWayPoint();
        if (endAddress != null) {
            if (endAddress.getBearing() != 0 && endAddress.getSpeed() != 0 && !showWayPoint) {
                endLatLng = new CaocaoLatLng(endAddress.getBearing(), endAddress.getSpeed());
            }
        }
        boolean changeOffsetOrder = false;
        // A point whose latitude and longitude are both zero counts as no end point; see
        // isShowEndPoint.
        boolean showEndPoint = isShowEndPoint();
        if (showEndPoint) {
            if (endLatLng != null && startLatLng != null) {
                // True when the start lies east of the end. Example: start lng 121.5 and end lng
                // 121.4 give true, so the start gets the left-offset layout, whose label extends
                // west. The end and the waypoint get the right-offset layout, whose label extends
                // east, so the labels point away from each other.
                changeOffsetOrder = startLatLng.lng > endLatLng.lng;
            }
        }

        if (showEndPoint) {
            if (endAddress != null) {
                CaocaoMarker endMarker = drawMarker(endAddress.getAddress(), endLatLng, !changeOffsetOrder,
                        showWayPoint ? R.mipmap.sdk_sctx_trip_icon_way_2 : R.mipmap.sdk_sctx_trip_icon_end);
                // Each new marker is drawn before the old one is removed, and the field then takes
                // the new marker even if drawMarker returned null.
                if (this.endMarker != null) {
                    this.endMarker.remove();
                }
                this.endMarker = endMarker;
            }
        }
        if (wayAddress != null) {
            CaocaoMarker waitMarker = drawMarker(wayAddress.getAddress(), wayPoint, !changeOffsetOrder, R.mipmap.sdk_sctx_trip_icon_way_1);
            if (this.wayMarker != null) {
                this.wayMarker.remove();
            }
            this.wayMarker = waitMarker;
        } else {
            if (this.wayMarker != null) {
                this.wayMarker.remove();
                this.wayMarker = null;
            }
        }
        if (startAddress != null) {
            CaocaoMarker startMarker = drawMarker(startAddress.getAddress(), startLatLng, changeOffsetOrder, R.mipmap.sdk_sctx_trip_icon_start);
            if (this.startMarker != null) {
                this.startMarker.remove();
            }
            this.startMarker = startMarker;
        }
    }

    @Override
    public void init(SctxManager service) {
        this.order = service.getAddressDisplay();
        this.startAddress = order.getStartPoint();
        // A missing or empty waypoint list leaves wayAddress null.
        if (order.getWaypoints() != null && order.getWaypoints().size() > 0) {
            this.wayAddress = order.getWaypoints().get(0);
        }
        this.endAddress = order.getEndPoint();
        this.sctxUpdateCallback = service.getProvider().getEventListener();
        this.mapFragment = service.getMapFragment();
        this.context = service.getContext();
    }

    @Override
    public void setComplete() {

    }

    protected boolean isShowEndPoint() {
        // A point at exactly 0,0 latitude and longitude is treated as absent.
        return endAddress != null && (endAddress.getLongitude() != 0 || endAddress.getLatitude() != 0);
    }

    protected boolean isShowWayPoint() {
        return wayAddress != null && (wayAddress.getLongitude() != 0 || wayAddress.getLatitude() != 0);
    }

    @Override
    public void setDriving(long orderStartTimestamp) {
        // A repeat call in the same state does nothing; the first entry into each state redraws
        // all markers.
        if (orderState != 3) {
            orderState = 3;
            drawStartAndEndLocation();
        }
    }


    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        // Stored for zoomToSpan, which passes them on in the order left, right, top, bottom.
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    @Override
    public void setPickUp() {
        if (orderState != 1) {
            orderState = 1;
            drawStartAndEndLocation();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (startMarker != null) {
            startMarker.setVisible(visible);
        }
        if (endMarker != null) {
            endMarker.setVisible(visible);
        }
        if (wayMarker != null) {
            wayMarker.setVisible(visible);
        }
    }

    @Override
    public void setWaiting(long orderStopTimestamp) {
        if (orderState != 2) {
            orderState = 2;
            drawStartAndEndLocation();
        }
    }

    @Override
    public void update() {
        RoutePoint sp = order.getStartPoint();
        RoutePoint ep = order.getEndPoint();
        List<RoutePoint> wp = order.getWaypoints();
        boolean changed = false;
        // Only coordinates are compared, so a changed address text at the same position does not
        // redraw. Example: a waypoint appearing where there was none, or the end point's latitude
        // changing, sets changed and triggers one redraw of all markers.
        if (wp != null && wp.size() > 0) {
            RoutePoint endTem = wp.get(0);
            changed = wayAddress == null || endTem.getLatitude() != wayAddress.getLatitude() || endTem.getLongitude() != wayAddress.getLongitude();
            if (changed) {
                wayAddress = endTem;
            }
        } else {
            // Waypoints vanishing from the order count as a change, so the way marker gets
            // removed.
            if (wayAddress != null) {
                wayAddress = null;
                changed = true;
            }
        }
        // A null end or start point in the order keeps the cached point rather than clearing it.
        if (ep != null && (endAddress == null || ep.getLatitude() != endAddress.getLatitude() || ep.getLongitude() != endAddress.getLongitude())) {
            endAddress = ep;
            changed = true;
        }

        if (sp != null && (startAddress == null || sp.getLatitude() != startAddress.getLatitude() || sp.getLongitude() != startAddress.getLongitude())) {
            startAddress = sp;
            changed = true;
        }
        if (changed) {
            drawStartAndEndLocation();
        }

    }

    @Override
    public int priority() {
        return 0;
    }

    @Override
    public void zoomToSpan() {
        // A start point is required. Bounds are read fresh from the order and include every
        // waypoint, not only the first one drawn.
        if (order == null || order.getStartPoint() == null) {
            return;
        }
        List<CaocaoLatLng> bounds = new ArrayList<>();
        bounds.add(new CaocaoLatLng(order.getStartPoint().getLatitude(), order.getStartPoint().getLongitude()));
        if (order.getWaypoints() != null) {
            for (RoutePoint p : order.getWaypoints()) {
                bounds.add(new CaocaoLatLng(p.getLatitude(), p.getLongitude()));
            }
        }
        if (order.getEndPoint() != null) {
            bounds.add(new CaocaoLatLng(order.getEndPoint().getLatitude(), order.getEndPoint().getLongitude()));
        }
        ACameraUpdateFactory cameraUpdateFactory = new ACameraUpdateFactory();
        CaocaoCameraUpdate boundsUpdate = cameraUpdateFactory.newLatLngBoundsRect(MapOverlayUtils.buildBounds(bounds), paddingLeft, paddingRight, paddingTop, paddingBottom);
        // The camera moves only when the fragment has a map.
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.getMap().animateCamera(boundsUpdate);
        }
    }
}
