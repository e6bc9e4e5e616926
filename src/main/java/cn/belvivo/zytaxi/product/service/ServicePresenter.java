/*
 * Abstract base for service-stage presenters; it adds nothing to TravelPresenter.
 */
package cn.belvivo.zytaxi.product.service;

import cn.belvivo.common.order.base.TravelPresenter;

public abstract class ServicePresenter extends TravelPresenter {
}
