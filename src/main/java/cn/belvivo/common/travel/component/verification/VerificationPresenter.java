/*
 * Presenter contract whose one operation, verify, sends passengers for a server check.
 */
package cn.belvivo.common.travel.component.verification;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.common.travel.model.Verification;

public abstract class VerificationPresenter extends BaseLifeCyclePresenter {
    abstract void verify(Verification verification);
}
