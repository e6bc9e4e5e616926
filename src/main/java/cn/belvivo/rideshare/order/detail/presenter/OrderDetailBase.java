/*
 * Empty abstract base type, extended by OrderDetailMapPresenter, declaring no members.
 */
package cn.belvivo.rideshare.order.detail.presenter;

public abstract class OrderDetailBase {
}
