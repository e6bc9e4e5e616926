package cn.belvivo.cccx_rent.pages.home.card.presenter.base;

import cn.belvivo.cccx_rent.pages.car.OrderCarParam;

/**
 * What the rental's address and time card tells its host page of the user's taps on it (see
 * RentCardPresenterFactory); the card itself opens the pickers and pages.
 */
public interface RentCardPresenter {
    void onPickCityClick();

    void onAddressClick();

    void onTakeCarTypeSwitch(boolean onDoor);

    void onTakeCarTimeClick();

    void onReturnCarTimeClick();

    void onUsedDaysClick();

    void onCommitClick(OrderCarParam param);
}
