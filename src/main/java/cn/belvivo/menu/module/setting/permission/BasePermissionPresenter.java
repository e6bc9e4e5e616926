/*
 * Abstract lifecycle presenter type that PermissionPresenter extends.
 */
package cn.belvivo.menu.module.setting.permission;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BasePermissionPresenter extends BaseLifeCyclePresenter{
}
