package cn.belvivo.mall.module.home;

import cn.belvivo.common.mvp.BasePresenter2;

/**
 * The mall tab's shop index: the page shows the shop with the user's shop login or as a guest.
 */
public interface HomeContract {

    interface HomeView {
        /** The shop index could not be had. */
        void showError();

        /** The index is loaded: with the shop login (signed in) or as a guest. */
        void handleLoginState(boolean isLogined);
    }

    abstract class HomePresenter extends BasePresenter2 {
        /** Loads the shop index and the user's shop login. */
        public abstract void loadData();

        /** The shop page asked for the signed-in user: fetches the shop login. */
        public abstract void requestAuth();
    }
}
