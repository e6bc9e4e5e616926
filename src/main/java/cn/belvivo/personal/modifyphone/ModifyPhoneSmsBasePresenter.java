package cn.belvivo.personal.modifyphone;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * Shared base for the SMS step presenter of the phone change.
 */
public abstract class ModifyPhoneSmsBasePresenter extends BaseLifeCyclePresenter {
}
