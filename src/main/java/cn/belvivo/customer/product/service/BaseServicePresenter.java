/*
 * Abstract base for service presenters that adds nothing to TravelPresenter.
 */
package cn.belvivo.customer.product.service;

import cn.belvivo.common.order.base.TravelPresenter;

public abstract class BaseServicePresenter extends TravelPresenter {
}
