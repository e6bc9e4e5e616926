/*
 * Empty abstract layer between TravelPresenter and ServicePresenter; it adds no members.
 */
package cn.belvivo.external.module.service;

import cn.belvivo.common.order.base.TravelPresenter;

public abstract class ServicePresenterBase extends TravelPresenter {
}
