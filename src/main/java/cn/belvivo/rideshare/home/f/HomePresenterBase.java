/*
 * Abstract lifecycle presenter base with no members of its own; PassengerCityCheckPresenter
 * extends it.
 */
package cn.belvivo.rideshare.home.f;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class HomePresenterBase extends BaseLifeCyclePresenter {
}
