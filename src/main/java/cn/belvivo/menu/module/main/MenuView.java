/*
 * Abstract presenter base declaring the package-private callbacks a menu screen must implement for
 * loading, messages, badge count, refresh, load results and empty state.
 */
package cn.belvivo.menu.module.main;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class MenuView extends BaseLifeCyclePresenter {

    abstract void showLoading();

    abstract void hideLoading();

    abstract void showMessage(boolean show, String msg);

    abstract void updateBadge(boolean show, int num);

    abstract void onRefresh();

    abstract void onLoadSuccess();

    abstract void onLoadFailed();

    abstract void showEmpty();

    abstract void hideEmpty();

}
