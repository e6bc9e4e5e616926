/*
 * Abstract presenter type for the order service page; it adds nothing to ServicePresenter.
 */
package cn.belvivo.valet.service.order.presenter;

import cn.belvivo.valet.service.order.contract.ServicePresenter;

public abstract class ServiceOrderPresenter extends ServicePresenter {

}
