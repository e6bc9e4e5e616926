/*
 * Lifecycle-bound base presenter; each subclass turns the raw rate-content string into a
 * BaseRateContent.
 */
package cn.belvivo.common.travel.module.over.base;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import cn.belvivo.common.travel.model.ui.BaseRateContent;

public abstract class BaseOverPresenter extends BaseLifeCyclePresenter {

    public abstract BaseRateContent parseRateContent(String content);
}
