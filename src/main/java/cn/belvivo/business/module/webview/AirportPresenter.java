package cn.belvivo.business.module.webview;

import cn.belvivo.common.mvp.BasePresenter;

/**
 * The official cars' H5 page (shown to a user with no company): the page shows the error panel
 * when its presenter fails.
 */
public interface AirportPresenter {

    interface BaseView {
        void showError();
    }

    abstract class Presenter extends BasePresenter {
        protected final BaseView view;

        protected Presenter(BaseView view) {
            this.view = view;
        }
    }
}
