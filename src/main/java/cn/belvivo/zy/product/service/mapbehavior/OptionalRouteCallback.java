/*
 * Single-method callback that receives an OptionalRouteInfo.OptionalRoute when one is selected.
 */
package cn.belvivo.zy.product.service.mapbehavior;

import cn.belvivo.zy.model.api.OptionalRouteInfo;

/**
 * 可选线路回调
 */
public interface OptionalRouteCallback {
    void onOptionalRouteSelected(OptionalRouteInfo.OptionalRoute route);
}
