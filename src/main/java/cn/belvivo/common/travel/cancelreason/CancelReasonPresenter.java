/*
 * Abstract presenter for the cancel-reason screen; its one contract is submitting a cancel with a
 * reason code and text.
 */
package cn.belvivo.common.travel.cancelreason;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class CancelReasonPresenter extends BaseLifeCyclePresenter {

    public abstract void submitCancel(String orderNo, int code, String content);

}
