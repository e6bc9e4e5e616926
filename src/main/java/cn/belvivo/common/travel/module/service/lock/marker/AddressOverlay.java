/*
 * Draws start, waypoint and end address markers on the map, each a bitmap rendered from an
 * inflated label layout. update copies the order's start, end and first waypoint into the
 * inherited address fields and redraws only if one of them moved. drawStartAndEndLocation then
 * builds a new marker for each address and removes the marker it replaces. Whether a label sits
 * left or right of its pin depends on the longitudes of start and end. A skin drawable from UXSkin
 * takes the place of the built-in icon whenever one is returned.
 */
package cn.belvivo.common.travel.module.service.lock.marker;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.sctx.R;
import belvivo.sdk.sctx.RoutePoint;
import belvivo.sdk.sctx.behavior.RouteMarkerOverlay;
import belvivo.sdk.skin.UXSkin;

import java.util.List;

public class AddressOverlay extends RouteMarkerOverlay {
    private String skinName;

    public AddressOverlay(String skinName) {
        this.skinName = skinName;
    }

    @Override
    protected void drawStartAndEndLocation() {

        CaocaoLatLng start = null;
        CaocaoLatLng end = null;
        CaocaoLatLng way = null;

        if (startAddress != null) {
            start = new CaocaoLatLng(startAddress.getLatitude(), startAddress.getLongitude());
        }

        if (wayAddress != null) {
            way = new CaocaoLatLng(wayAddress.getLatitude(), wayAddress.getLongitude());
        }

        if (endAddress != null) {
            end = new CaocaoLatLng(endAddress.getLatitude(), endAddress.getLongitude());
        }

        boolean isOneWay = isShowWayPoint();
        boolean isOneEnd = isShowEndPoint();

        CaocaoMarker endMarker = null;
        CaocaoMarker wayMarker = null;
        CaocaoMarker startMarker = null;

        // isLeft is true only when the end is shown and the start lies east of it; for example,
        // start lng 121.5 and end lng 121.4 give true, so the start gets the left layout while the
        // end and waypoint get the right one.
        boolean isLeft = isOneEnd && end != null && start != null && start.lng > end.lng;

        if (isOneEnd && endAddress != null) {
            Drawable iconWay = UXSkin.getDrawable(skinName, "map_address_way_two_icon");
            Drawable iconEnd = UXSkin.getDrawable(skinName, "map_address_end_icon");
            // When a waypoint is shown, the end marker takes the second-waypoint icons instead of
            // the end icons.
            endMarker = createAddressMarker(endAddress.getAddress(), end, !isLeft, isOneWay ? cn.belvivo.R.mipmap.sdk_sctx_trip_icon_way_2 : cn.belvivo.R.mipmap.sdk_sctx_trip_icon_end, isOneWay ? iconWay : iconEnd);
            // The new marker is created before the old one is removed, so the map is never briefly
            // without it.
            if (this.endMarker != null) {
                this.endMarker.remove();
            }
            this.endMarker = endMarker;
        }

        if (wayAddress != null) {
            Drawable iconWay = UXSkin.getDrawable(skinName, "map_address_way_two_icon");
            wayMarker = createAddressMarker(wayAddress.getAddress(), way, !isLeft, cn.belvivo.R.mipmap.sdk_sctx_trip_icon_way_1, iconWay);
            if (this.wayMarker != null) {
                this.wayMarker.remove();
            }
            this.wayMarker = wayMarker;
        } else if (this.wayMarker != null) {
            this.wayMarker.remove();
            this.wayMarker = null;
        }

        if (startAddress != null) {
            Drawable iconStart = UXSkin.getDrawable(skinName, "map_address_start_icon");
            startMarker = createAddressMarker(startAddress.getAddress(), start, isLeft, cn.belvivo.R.mipmap.sdk_sctx_trip_icon_start, iconStart);
            if (this.startMarker != null) {
                this.startMarker.remove();
            }
            this.startMarker = startMarker;
        }
    }

    protected CaocaoMarker createAddressMarker(String address, CaocaoLatLng position, boolean isLeft, int iconRes, Drawable iconDrawable) {
        View view;
        if (isLeft) {
            view = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_map_marker_left, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.sdk_sctx_map_marker_right, null);
        }
        ImageView iconView = view
                .findViewById(R.id.iv_icon);
        TextView textView =
                view.findViewById(R.id.tv_address);
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
        } else {
            iconView.setImageResource(iconRes);
        }
        textView.setText(address);
        // This first unconstrained measure gives the natural label size, which the anchor maths
        // needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For the left layout, the anchor sits half an icon width in from the right edge;
        // otherwise it sits half an icon width in from the left. For example, a 200 px view with a
        // 40 px icon gives 0.9 or 0.1. anchorV is icon height over view height, the same in both
        // branches: 40 over 60 gives 0.667.
        double anchorU = isLeft ? (view.getMeasuredWidth() - iconView.getMeasuredWidth() / 2.0) / view.getMeasuredWidth() : iconView.getMeasuredWidth() / 2.0 / view.getMeasuredWidth();
        double anchorV = isLeft ? iconView.getMeasuredHeight() / (double) view.getMeasuredHeight() : iconView.getMeasuredHeight() / (double) view.getMeasuredHeight();

        // The view is laid out and drawn into its drawing cache because it is never attached to a
        // window.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);

        Bitmap bitmap = view.getDrawingCache();
        // A copy is taken before the cache bitmap is recycled, and the marker descriptor is built
        // from that copy.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap);
        bitmap.recycle();

        view.setDrawingCacheEnabled(false);

        CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(newBitmap);
        CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
        markerOption.icon(descriptor).position(position);
        markerOption.anchor((float) anchorU, (float) anchorV);
        // If the map is not available yet, the method returns null, and the caller stores that
        // null as the current marker.
        if (mapFragment != null && mapFragment.getMap() != null) {
            CaocaoMarker addressMarker = mapFragment.getMap().addMarker(markerOption);
            // Z-index 50001 puts address markers below the relay point markers, which use 55001.
            addressMarker.setZIndex(50001.0F);
            addressMarker.setClickable(false);
            return addressMarker;
        }
        return null;
    }

    @Override
    public void update() {
        boolean needUpdate = false;
        RoutePoint orderStart = order.getStartPoint();
        RoutePoint orderEnd = order.getEndPoint();
        List<RoutePoint> orderWayList = order.getWaypoints();

        // 有新 way
        if (orderWayList != null && orderWayList.size() > 0) {
            RoutePoint newWay = orderWayList.get(0);
            // Only the first waypoint is tracked, and a change is detected by exact double
            // comparison of its coordinates.
            if (wayAddress == null || newWay.getLatitude() != wayAddress.getLatitude() || newWay.getLongitude() != wayAddress.getLongitude()) {
                wayAddress = newWay;
                needUpdate = true;
            }
        } else if (wayAddress != null) {
            wayAddress = null;
            needUpdate = true;
        }

        // 有新 end
        if (orderEnd != null) {
            // Unlike the waypoint, a null end or start from the order keeps the previous address
            // and marker rather than clearing them.
            if (endAddress == null || orderEnd.getLatitude() != endAddress.getLatitude() || orderEnd.getLongitude() != endAddress.getLongitude()) {
                endAddress = orderEnd;
                needUpdate = true;
            }
        }
        // 有新 start
        if (orderStart != null) {
            if (startAddress == null || orderStart.getLatitude() != startAddress.getLatitude() || orderStart.getLongitude() != startAddress.getLongitude()) {
                startAddress = orderStart;
                needUpdate = true;
            }
        }
        if (needUpdate) {
            drawStartAndEndLocation();
        }
    }
}
