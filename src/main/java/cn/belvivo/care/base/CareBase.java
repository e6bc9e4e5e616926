/*
 * Abstract base for care presenters that adds nothing to BaseLifeCyclePresenter.
 */
package cn.belvivo.care.base;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class CareBase extends BaseLifeCyclePresenter {
}
