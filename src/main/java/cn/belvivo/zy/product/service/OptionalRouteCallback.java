/*
 * Abstract presenter base that makes a subclass handle two events: an optional route being
 * selected and a path being changed.
 */
package cn.belvivo.zy.product.service;

import cn.belvivo.common.order.base.TravelPresenter;
import cn.belvivo.zy.model.api.OptionalRouteInfo;

public abstract class OptionalRouteCallback extends TravelPresenter {
    public abstract void onOptionalRouteSelected(String options, String orderNo, int index,int id, OptionalRouteInfo.OptionalRoute optionalRoute);

    public abstract void onPathChanged(String routeId, String options);
}
