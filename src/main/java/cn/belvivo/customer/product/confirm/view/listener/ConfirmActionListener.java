/*
 * Callbacks for user actions on the confirm screen: close, back, refresh, and tab, car type or
 * seat changes. They also cover button and tag clicks, payment type changes and starting a car
 * call.
 */
package cn.belvivo.customer.product.confirm.view.listener;

import android.view.View;

import cn.belvivo.customer.model.confirm.ButtonInfo;

public interface ConfirmActionListener {
    void onClose();

    void onBackPressed();

    void onRefresh();

    void onTabChanged(int tabIndex);

    void onCarTypeSelected(int carType);

    void onSeatChanged(int seatCount);

    void onButtonClick(ButtonInfo buttonInfo, View button);

    void onTagSelected(String tagCode, boolean isSelected);

    void onPayTypeChanged(int payType, String payTypeName);

    void callCar();

    void onStartCall();
}
