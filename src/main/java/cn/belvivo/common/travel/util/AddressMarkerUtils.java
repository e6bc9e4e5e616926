/*
 * Renders an address label and an icon into a bitmap, then adds that bitmap as a marker on the
 * given map. The layout is inflated, filled in, measured and laid out off-screen, and its drawing
 * cache is copied into a standalone bitmap. The marker's vertical anchor is a fixed 27dp divided
 * by the view's measured height, and the marker is placed high in z-order and cannot be clicked.
 */
package cn.belvivo.common.travel.util;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.R;

/**
 * 创建地址的marker
 *
 */
public class AddressMarkerUtils {


    /**
     * 创建相应的marker
     *
     * @param caocaoMap  地图
     * @param address    地址
     * @param latLng     关联的位置
     * @param resourceId 资源图
     * @return 创建的marker
     */
    public static CaocaoMarker createAddressMarker(CaocaoMap caocaoMap, String address, CaocaoLatLng latLng, int resourceId) {
        LayoutInflater inflater = LayoutInflater.from(CommonUtil.getContext());
        View markerView = inflater.inflate(R.layout.common_travel_center_marker_layout, null);
        ImageView ivIcon = (ImageView) markerView.findViewById(belvivo.sdk.sctx.R.id.iv_icon);
        TextView tvAddress = (TextView) markerView.findViewById(belvivo.sdk.sctx.R.id.tv_address);
        ivIcon.setImageResource(resourceId);
        tvAddress.setText(address);
        markerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        markerView.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the view take its natural size, and layout must follow
        // so that the drawing cache has non-zero bounds.
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
        markerView.buildDrawingCache(true);
        Bitmap drawingCache = markerView.getDrawingCache();
        // The cache is copied before it is recycled, because the marker icon must still hold
        // pixels after the cache is freed.
        Bitmap b = Bitmap.createBitmap(drawingCache);
        drawingCache.recycle();
        markerView.setDrawingCacheEnabled(false);

        CaocaoBitmapDescriptor bitmapDescriptor = CCMap.getInstance()
                .createBitmapDescriptorFactoryOption()
                .fromBitmap(b);
        CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption();
        markerOption.icon(bitmapDescriptor).position(latLng);
        //让底部对齐
        int height = markerView.getMeasuredHeight();
        // For example, with 27dp equal to 81px and a measured height of 108px, the anchor y is
        // 0.75, so the point 81px below the top of the view sits on latLng.
        markerOption.anchor(0.5f, SizeUtil.dpToPx(27) / (height + 0f)
        );
        CaocaoMarker addMarker = caocaoMap.addMarker(markerOption);
        // This high z-index draws the label above markers that have a lower z-index.
        addMarker.setZIndex(50001.0F);
        addMarker.setClickable(false);
        return addMarker;
    }

}
