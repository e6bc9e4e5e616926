/*
 * Empty common base for the feedback presenters; it adds nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.feedback.ui;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseFeedbackPresenter extends BaseLifeCyclePresenter {

}
