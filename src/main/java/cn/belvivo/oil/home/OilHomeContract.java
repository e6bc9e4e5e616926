/*
 * Pairs the view and presenter types for the oil home page; neither adds members.
 */
package cn.belvivo.oil.home;

import cn.belvivo.common.mvp.BasePresenter2;
import cn.belvivo.common.mvp.BaseView2;

public interface OilHomeContract {
    interface View extends BaseView2<Presenter> {
    }

    abstract class Presenter extends BasePresenter2 {
    }
}
