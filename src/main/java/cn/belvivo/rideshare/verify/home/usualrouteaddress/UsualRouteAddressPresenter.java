package cn.belvivo.rideshare.verify.home.usualrouteaddress;

import cn.belvivo.rideshare.presenter.BasePresenter;

/**
 * The commute-route page's presenter: the page is handed its routes by its opener, so it asks for
 * nothing itself; saving goes through the content layout's own presenter.
 */
public class UsualRouteAddressPresenter extends BasePresenter<UsualRouteAddressView> {
}
