/*
 * Contract pairing an empty View interface with an abstract Presenter built on the lifecycle
 * presenter base.
 */
package cn.belvivo.vip.main;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface VipMainContract {

    interface View extends BaseView<Presenter> {

    }

    abstract class  Presenter extends BaseLifeCyclePresenter {

    }
}
