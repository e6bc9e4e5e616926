/*
 * Builds address markers for a map by inflating a marker layout, filling in text and icon,
 * rendering it to a bitmap and adding it to the map as a fixed, non-clickable marker.
 * createAddressMarkers builds coordinates for up to three addresses, picks each one's skin
 * drawable, and calls createAddressMarker for the end or second waypoint, then the first waypoint,
 * then the start, returning them in that order with absent addresses skipped.
 */
package cn.belvivo.customer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 地图marker帮助类
 */
public class MarkerHelper {

   public static CaocaoMarker createAddressMarker(CaocaoMap aMap, Context context, String address, CaocaoLatLng markerLatlng, int iconId, String defaultInfo, Drawable drawable) {
        // 创建自定义的View
        View view = LayoutInflater.from(context).inflate(R.layout.customer_dispatch_center_marker_layout, null);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        //显示默认文案，时间或者人数
        if (!TextUtils.isEmpty(defaultInfo)) {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(defaultInfo);
        } else {
            tvInfo.setVisibility(View.GONE);
        }
        ImageView ivIcon = view.findViewById(belvivo.sdk.sctx.R.id.iv_icon);
        TextView tvAddress = view.findViewById(belvivo.sdk.sctx.R.id.tv_address);

        // A non-null drawable takes precedence over the resource id.
        if(drawable == null) {
            ivIcon.setImageResource(iconId);
        }else{
            ivIcon.setImageDrawable(drawable);
        }
        tvAddress.setText(address);

        //先测量图片的宽高，否则工作中是0.
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setDrawingCacheEnabled(true);
        // Unspecified specs give the view its natural size; layout must follow so the drawing
        // cache has a non-zero size to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 设置布局
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());

        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        // A copy is taken because the cached bitmap is recycled on the next line.
        Bitmap bm = Bitmap.createBitmap(bitmap);
        bitmap.recycle();
        view.setDrawingCacheEnabled(false);

        //创建marker
        CaocaoBitmapDescriptor bitmapDescriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bm);
        CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
        markerOptions.icon(bitmapDescriptor).position(markerLatlng);

        int height = view.getMeasuredHeight();
        // The vertical anchor is the offset in pixels over the view height: 75 dp at 150 px on a
        // 300 px tall view gives 0.5; without info text 27 dp is used.
        int marginBottom = tvInfo.getVisibility() == View.VISIBLE ? 75 : 27;
        markerOptions.anchor(0.5f, SizeUtil.dpToPx(marginBottom) / (float) height);

        //将marker添加到地图
        CaocaoMarker marker = aMap.addMarker(markerOptions);
        // Z index 50001 with clicks off, for every marker made here.
        marker.setZIndex(50000 + 1);
        marker.setClickable(false);
        return marker;
    }

    /**
     * 创建地址点对应的Marker;为空的地址点不创建
     *
     * @param aMap
     * @param context
     * @param start    起点
     * @param end      终点经纬度，仅在没有途径点1时用作wayTwo的位置
     * @param wayTwo   途径点2或终点
     * @param wayOne   途径点1
     * @param infoDesc marker下方浮窗内容
     */
    public static List<CaocaoMarker> createAddressMarkers(CaocaoMap aMap, Context context, DispatchParams.Address start,
                                                         DispatchParams.Address wayOne, DispatchParams.Address wayTwo, CaocaoLatLng end, String infoDesc, String pageId) {
        List<CaocaoMarker> addressMarkers = new ArrayList<>();

        CaocaoLatLng startLatLng = (start == null) ? null : new CaocaoLatLng(start.getLat(), start.getLng());
        CaocaoLatLng wayOneLatLng = (wayOne == null) ? null : new CaocaoLatLng(wayOne.getLat(), wayOne.getLng());
        // The end coordinate is used only when wayTwo itself is non-null; a null wayTwo means no
        // end marker even if end is given.
        CaocaoLatLng wayTwoLatLng = (wayTwo == null) ? null : (end != null && wayOne == null ? end : new CaocaoLatLng(wayTwo.getLat(), wayTwo.getLng()));

        // A present first waypoint makes wayTwo the second waypoint, choosing the way_2 icon and
        // skin key instead of the end ones.
        boolean showWayTwoMarker = wayOneLatLng != null;
        boolean showEndMarker = wayTwoLatLng != null;


        if (showEndMarker) {
            //当wayOne存在，则wayTwo是途径点2，否则wayTwo是终点
            Drawable wayTwoIcon = UXSkin.getDrawable(pageId,"map_address_way_two_icon");
            Drawable endIcon = UXSkin.getDrawable(pageId,"map_address_end_icon");

            // The skin drawable, if non-null, overrides the mipmap fallback inside
            // createAddressMarker.
            CaocaoMarker endMarker = createAddressMarker(aMap, context, wayTwo.getAddress(),
                    wayTwoLatLng,
                    showWayTwoMarker ? R.mipmap.sdk_sctx_trip_icon_way_2 : R.mipmap.sdk_sctx_trip_icon_end, infoDesc,
                    showWayTwoMarker ? wayTwoIcon : endIcon);

            addressMarkers.add(endMarker);
        }
        if (wayOne != null) {
            Drawable wayOneIcon = UXSkin.getDrawable(pageId,"map_address_way_one_icon");

            // Every marker gets the same infoDesc text.
            CaocaoMarker wayOneMarker = createAddressMarker(aMap, context, wayOne.getAddress(), wayOneLatLng, R.mipmap.sdk_sctx_trip_icon_way_1,
                    infoDesc,wayOneIcon);

            addressMarkers.add(wayOneMarker);
        }

        if (start != null) {
            Drawable startIcon = UXSkin.getDrawable(pageId,"map_address_start_icon");

            CaocaoMarker startMarker = createAddressMarker(aMap, context, start.getAddress(), startLatLng, R.mipmap.sdk_sctx_trip_icon_start,
                    infoDesc,startIcon);

            addressMarkers.add(startMarker);
        }
        return addressMarkers;
    }

}
