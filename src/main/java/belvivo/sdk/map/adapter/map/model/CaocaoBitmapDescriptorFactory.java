/*
 * Builds map icons from a drawable resource id, a Bitmap or a View; the results feed marker and
 * polyline options.
 */
package belvivo.sdk.map.adapter.map.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 地图图标工厂
 */
public interface CaocaoBitmapDescriptorFactory {

    CaocaoBitmapDescriptor fromResource(int resId);

    CaocaoBitmapDescriptor fromBitmap(Bitmap bitmap);

    /** 把一个（未上屏的）View 绘制成图标 */
    CaocaoBitmapDescriptor fromView(View view);
}
