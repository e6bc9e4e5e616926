package belvivo.sdk.map.adapter.map.model;

import android.graphics.Bitmap;

/**
 * 地图图标工厂
 */
public interface CaocaoBitmapDescriptorFactory {

    CaocaoBitmapDescriptor fromResource(int resId);

    CaocaoBitmapDescriptor fromBitmap(Bitmap bitmap);
}
