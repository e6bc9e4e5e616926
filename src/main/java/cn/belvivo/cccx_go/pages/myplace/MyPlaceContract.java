package cn.belvivo.cccx_go.pages.myplace;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.MyPlaceStatDTO;

/**
 * The footprints page (我的足迹): the page shows the user's numbers of places; its presenter loads
 * them.
 */
public interface MyPlaceContract {

    interface MyPlaceView {

        /** The numbers of places the user has been to and wants to go to. */
        void onStatLoaded(MyPlaceStatDTO.Stat stat);

        void showError(String msg);
    }

    abstract class MyPlacePresenter extends BasePresenter<MyPlaceView> {

        /** Loads the user's numbers of places; the page hears of them through its view. */
        public abstract void loadStat();
    }
}
