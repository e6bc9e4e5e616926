package cn.belvivo.cccx_rent.pages.home.card.presenter;

import android.app.Activity;
import android.content.Context;

import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.home.card.presenter.base.RentCardPresenter;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;

/**
 * The card's presenter for the page it is on: a page that implements {@link RentCardPresenter}
 * hears the card's taps; on other pages (the rental home) nobody needs them.
 */
public final class RentCardPresenterFactory {
    private RentCardPresenterFactory() {
    }

    public static RentCardPresenter create(Context context) {
        Activity activity = ActivityUtil2.findActivity(context);
        if (activity instanceof RentCardPresenter) {
            return (RentCardPresenter) activity;
        }
        return NONE;
    }

    private static final RentCardPresenter NONE = new RentCardPresenter() {
        @Override
        public void onPickCityClick() {
        }

        @Override
        public void onAddressClick() {
        }

        @Override
        public void onTakeCarTypeSwitch(boolean onDoor) {
        }

        @Override
        public void onTakeCarTimeClick() {
        }

        @Override
        public void onReturnCarTimeClick() {
        }

        @Override
        public void onUsedDaysClick() {
        }

        @Override
        public void onCommitClick(OrderCarParam param) {
        }
    };
}
