/*
 * Declares an empty abstract subtype of BaseLifeCyclePresenter that adds no members or behavior.
 */
package cn.belvivo.common.address;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class AddressBaseFragment extends BaseLifeCyclePresenter {
}
