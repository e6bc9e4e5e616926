/*
 * Callback interface that receives each new location as a CaocaoLatLng.
 */
package cn.belvivo.zy.product.service.mapbehavior;

import belvivo.sdk.map.base.model.CaocaoLatLng;

public interface LocationListener2 {
    void onLocationChanged(CaocaoLatLng location);
}
