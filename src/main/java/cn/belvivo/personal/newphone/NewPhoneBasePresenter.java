/*
 * Abstract lifecycle-aware base type that the new-phone presenter extends.
 */
package cn.belvivo.personal.newphone;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class NewPhoneBasePresenter extends BaseLifeCyclePresenter {
}
