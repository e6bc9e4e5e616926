/*
 * Presenter contract: addRoute creates and modifyRoute updates a user's usual routes, passed in as
 * one JSON string.
 */
package cn.belvivo.rideshare.verify.home.usualrouteaddress.content;

import cn.belvivo.rideshare.presenter.BasePresenter;

public abstract class UsualRouteAddressContentPresenter extends BasePresenter<UsualRouteAddressContentView> {
    abstract void modifyRoute(String userId, String addresses);
    abstract void addRoute(String userId, String addresses);
}
