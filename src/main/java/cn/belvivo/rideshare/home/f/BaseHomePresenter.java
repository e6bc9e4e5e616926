/*
 * Base presenter that gives start an empty body, so subclasses need not implement it.
 */
package cn.belvivo.rideshare.home.f;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

public abstract class BaseHomePresenter extends BaseLifeCyclePresenter {

    @Override
    public void start() {

    }
}
