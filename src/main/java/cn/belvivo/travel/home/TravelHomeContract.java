/*
 * MVP contract for the travel home page: the view can show an error state, and the presenter takes
 * a city-code page request.
 */
package cn.belvivo.travel.home;

import cn.belvivo.common.mvp.BasePresenter2;
import cn.belvivo.common.mvp.BaseView2;

public interface TravelHomeContract {
    interface View extends BaseView2<Presenter> {

        void showErrorView();
    }

    abstract class Presenter extends BasePresenter2 {
        abstract void  getRentPage(String cityCode);
    }
}
