/*
 * Lists the setting actions the settings screen asks of its presenter: log out, check for an
 * update and download one.
 */
package cn.belvivo.menu.module.setting;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseSettingPresenter extends BaseLifeCyclePresenter {

    abstract void logout();

    abstract void checkUpdate();

    abstract void downloadUpdate(String downloadUrl, String version, boolean forceUpdate);

}
