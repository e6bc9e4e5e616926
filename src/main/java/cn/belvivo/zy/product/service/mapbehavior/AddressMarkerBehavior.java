/*
 * Draws a trip's start, way-point and end markers on the map by overriding the base
 * drawStartAndEndLocation. That method reads the inherited address fields and picks a left or
 * right label side from the start and end longitudes. It then builds each marker through one of
 * two helpers. Both helpers inflate a layout, snapshot it into a bitmap and add it to the
 * inherited map fragment's map at a fixed z-index. The skin name and booking time given to the
 * constructor style the start marker's icon, its tip colour and its booking-time text.
 */
package cn.belvivo.zy.product.service.mapbehavior;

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
import belvivo.sdk.skin.UXSkin;

import belvivo.sdk.sctx.behavior.RouteMarkerOverlay;

import cn.belvivo.zy.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AddressMarkerBehavior extends RouteMarkerOverlay {
    /**
     * Skin key for the UXSkin lookups; when a drawable or colour comes back null, the layout's own
     * default stays in place.
     */
    private String skinName;
    /**
     * Passed to SimpleDateFormat.format as a Long, so it is read as milliseconds since the epoch.
     */
    private long bookTime;

    public AddressMarkerBehavior(String skinName, long bookTime) {
        this.skinName = skinName;
        this.bookTime = bookTime;
    }

    /**
     * The address is set on both the left and right text views and only one is shown; the other is
     * INVISIBLE rather than GONE, so it keeps its space and the bitmap size does not depend on
     * isLeft. Returns null when the map fragment or its map is unavailable.
     */
    private CaocaoMarker createStartMarker(String address, CaocaoLatLng latLng, boolean isLeft) {
        View markerView = LayoutInflater.from(context).inflate(R.layout.zy_map_start_pre_marker, null);
        TextView tv_tips = markerView.findViewById(R.id.tv_tips);
        ImageView ivIcon = markerView.findViewById(R.id.iv_start_icon);
        TextView tv_address_left = markerView.findViewById(R.id.tv_address_left);
        TextView tv_address_right = markerView.findViewById(R.id.tv_address_right);

        Drawable drawable = UXSkin.getDrawable(skinName, "map_address_start_icon");
        Integer textColor = UXSkin.getColor(skinName, "wait_bubble_update_text_color");
        if (null != drawable) {
            ivIcon.setImageDrawable(drawable);
        }
        if(null != textColor){
            tv_tips.setTextColor(textColor);
        }
        // A new formatter is made on each call with the device's default locale and the MM.dd
        // HH:mm pattern.
        SimpleDateFormat format = new SimpleDateFormat("MM.dd HH:mm", Locale.getDefault());
        tv_tips.setText("预约 " + format.format(bookTime) + " 出发");

        tv_address_left.setText(address);
        tv_address_right.setText(address);
        if (isLeft) {
            tv_address_left.setVisibility(View.VISIBLE);
            tv_address_right.setVisibility(View.INVISIBLE);
        } else {
            tv_address_left.setVisibility(View.INVISIBLE);
            tv_address_right.setVisibility(View.VISIBLE);
        }
        // The view is never attached to a window, so it must be measured with unspecified specs
        // and laid out at its own size before the drawing cache holds any pixels.
        markerView.setDrawingCacheEnabled(true);
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        markerView.buildDrawingCache(true);
        Bitmap cache = markerView.getDrawingCache();
        // The cache is copied before it is recycled, so the descriptor below gets a bitmap that
        // stays valid after the cache is released.
        Bitmap bitmap = Bitmap.createBitmap(cache);
        cache.recycle();
        markerView.setDrawingCacheEnabled(false);
        CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
        CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
        markerOption.icon(descriptor).position(latLng);
        // The marker is centred horizontally, and its vertical anchor is a fixed fraction of the
        // bitmap height.
        markerOption.anchor(0.5f, 0.77f);
        if (mapFragment != null && mapFragment.getMap() != null) {
            CaocaoMarker marker = mapFragment.getMap().addMarker(markerOption);
            // At 70001 this marker sits above the trail marker (60001) and the way and end markers
            // (50001), so it draws on top of them.
            marker.setZIndex(70001);
            return marker;
        }
        return null;
    }

    /**
     * Builds a way-point or end marker from one of two layouts. markerIcon takes priority, and the
     * bgDrawable resource is used only when it is null. The anchor comes from measured sizes so
     * that the map point falls on the icon and not on the label.
     */
    protected CaocaoMarker createAddressMarker(String address, CaocaoLatLng latLng, boolean isLeft, int bgDrawable, Drawable markerIcon) {
        View markerView;
        if (isLeft) {
            markerView = LayoutInflater.from(context).inflate(belvivo.sdk.sctx.R.layout.sdk_sctx_map_marker_left, null);
        } else {
            markerView = LayoutInflater.from(context).inflate(belvivo.sdk.sctx.R.layout.sdk_sctx_map_marker_right, null);
        }
        ImageView iconView = markerView.findViewById(belvivo.sdk.sctx.R.id.iv_icon);
        TextView contentView = markerView.findViewById(belvivo.sdk.sctx.R.id.tv_address);
        if (markerIcon != null) {
            iconView.setImageDrawable(markerIcon);
        } else {
            iconView.setImageResource(bgDrawable);
        }
        contentView.setText(address);
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        double anchorX = 0d;
        double anchorY = 0d;
        if (isLeft) {
            // In the left layout, the anchor sits half an icon width in from the right edge, at
            // the icon's height as a fraction of the view height. For example, a 200x100 view with
            // a 40x40 icon gives anchorX (200 - 20) / 200 = 0.9 and anchorY 40 / 100 = 0.4.
            anchorX = (markerView.getMeasuredWidth() - iconView.getMeasuredWidth() / 2d) / (double) markerView.getMeasuredWidth();
            anchorY = ((double) iconView.getMeasuredHeight()) / (double) markerView.getMeasuredHeight();
        } else {
            // The right layout mirrors this from the left edge, so the same sizes give anchorX 20
            // / 200 = 0.1.
            anchorX = (iconView.getMeasuredWidth() / 2d) / (double) markerView.getMeasuredWidth();
            anchorY = ((double) iconView.getMeasuredHeight()) / (double) markerView.getMeasuredHeight();
        }
        markerView.setDrawingCacheEnabled(true);
        // The view is measured again after the cache is enabled; the first measure only fed the
        // anchor maths.
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        markerView.buildDrawingCache(true);
        Bitmap cache = markerView.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cache);
        cache.recycle();
        markerView.setDrawingCacheEnabled(false);
        CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
        CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
        markerOption.icon(descriptor).position(latLng);
        markerOption.anchor((float) anchorX, (float) anchorY);
        if (mapFragment != null && mapFragment.getMap() != null) {
            CaocaoMarker marker = mapFragment.getMap().addMarker(markerOption);
            marker.setZIndex(50001);
            // This marker is made non-clickable, while createStartMarker leaves its marker's click
            // flag untouched.
            marker.setClickable(false);
            return marker;
        }
        return null;
    }

    @Override
    protected void drawStartAndEndLocation() {
        // Any missing address leaves its coordinates null, and each marker below is rebuilt only
        // when its address exists.
        CaocaoLatLng startLatLng = null;
        if (startAddress != null) {
            startLatLng = new CaocaoLatLng(startAddress.getLatitude(), startAddress.getLongitude());
        }
        CaocaoLatLng wayLatLng = null;
        if (wayAddress != null) {
            wayLatLng = new CaocaoLatLng(wayAddress.getLatitude(), wayAddress.getLongitude());
        }
        CaocaoLatLng endLatLng = null;
        if (endAddress != null) {
            endLatLng = new CaocaoLatLng(endAddress.getLatitude(), endAddress.getLongitude());
        }
        boolean isShowWayPoint = isShowWayPoint();

        // The display coordinates replace the end point only when both are non-zero and no way
        // point is shown. In that case the isLeft test below uses the display longitude.
        if (endAddress != null && endAddress.getDisplayLatitude() != 0 && endAddress.getDisplayLongitude() != 0) {
            if (!isShowWayPoint) {
                endLatLng = new CaocaoLatLng(endAddress.getDisplayLatitude(), endAddress.getDisplayLongitude());
            }
        }

        boolean isShowEndPoint = isShowEndPoint();
        boolean isLeft = false;
        // isLeft is true only when the end marker is shown and the start lies east of the end. For
        // example, start lng 121.5 and end lng 121.4 give isLeft true: the start shows its left
        // label, and the end and way markers, which receive !isLeft, use the right layout.
        if (isShowEndPoint && endLatLng != null && startLatLng != null && startLatLng.lng > endLatLng.lng) {
            isLeft = true;
        }
        if (isShowEndPoint && endAddress != null) {
            //终点
            Drawable twoWayDrawable = UXSkin.getDrawable(skinName, "map_address_way_two_icon");
            Drawable endDrawable = UXSkin.getDrawable(skinName, "map_address_end_icon");
            // When a way point is shown, the end marker uses the second way-point icon and
            // resource instead of the end icon.
            CaocaoMarker endMarker = createAddressMarker(endAddress.getAddress(), endLatLng, !isLeft,
                    isShowWayPoint ? R.mipmap.sdk_sctx_trip_icon_way_2 : R.mipmap.sdk_sctx_trip_icon_end,
                    isShowWayPoint ? twoWayDrawable : endDrawable);
            // The new marker is added before the old one is removed. If creation returned null,
            // the field is left null after the removal.
            if (this.endMarker != null) {
                this.endMarker.remove();
            }
            this.endMarker = endMarker;
        }

        if (wayAddress != null) {
            //途经点
            Drawable wayDrawable = UXSkin.getDrawable(skinName, "map_address_way_two_icon");
            CaocaoMarker wayMarker = createAddressMarker(wayAddress.getAddress(), wayLatLng, !isLeft, R.mipmap.sdk_sctx_trip_icon_way_1, wayDrawable);
            if (this.wayMarker != null) {
                this.wayMarker.remove();
            }
            this.wayMarker = wayMarker;
        } else {
            // With no way address, the old way marker is removed and cleared. endMarker and
            // startMarker have no such branch and keep their last marker when they are skipped.
            if (this.wayMarker != null) {
                this.wayMarker.remove();
                this.wayMarker = null;
            }
        }

        if (startAddress != null) {
            //起点
            CaocaoMarker startMarker;
            // 起点特殊样式
            startMarker = createStartMarker(startAddress.getAddress(), startLatLng, isLeft);
            if (this.startMarker != null) {
                this.startMarker.remove();
            }
            this.startMarker = startMarker;
        }
    }
}
