/*
 * Abstract presenter base with no members, adding nothing to the lifecycle presenter.
 */
package cn.belvivo.external.address.remote;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class DestinationModifyBase extends BaseLifeCyclePresenter {

}
