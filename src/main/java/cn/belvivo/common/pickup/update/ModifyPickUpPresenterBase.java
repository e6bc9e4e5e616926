/*
 * Gives the pick-up presenter a common lifecycle-bound base type.
 */
package cn.belvivo.common.pickup.update;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class ModifyPickUpPresenterBase extends BaseLifeCyclePresenter {
}
