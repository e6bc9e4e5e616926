/*
 * Marker interface with no members; presenters require their view type to implement it.
 */
package cn.belvivo.rideshare.contract;

public interface BaseView {
}
