/*
 * Presenter built by TravelHomePageOne.initPresenter. It holds that fragment, its own
 * TravelHomeModel and a Handler bound to the creating thread's looper.
 */
package cn.belvivo.travel.home;

import android.os.Handler;

public class TravelHomePresenter extends TravelHomeContract.Presenter {

    private final TravelHomePageOne mFragment;
    private final TravelHomeModel model;
    private Handler updateHandler = new Handler();

    protected TravelHomePresenter(TravelHomePageOne fragment) {
        mFragment = fragment;
        model = new TravelHomeModel();
    }

    @Override
    void getRentPage(String isShowHotCityPage) {

    }

    @Override
    public void start() {

    }

}
