package cn.belvivo.cccx_rent.pages.user.payment.detail;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.RentPaymentDetailDTO;
import cn.belvivo.cccx_rent.utils.DateUtil2;

/**
 * A bill's basic information on its payment detail: the rented car and its plate, the rental's
 * pick-up and return, and the rental order the bill belongs to.
 */
public class BasicInfoCard {
    private View cardView;

    public BasicInfoCard(View cardView, RentPaymentDetailDTO.OrderInfoBean orderInfo) {
        this.cardView = cardView;
        ((TextView) cardView.findViewById(R.id.payment_basic_car)).setText(
                cardView.getResources().getString(R.string.violation_car_info, orderInfo.getPlateNo(), orderInfo.getCarModelName()));
        if (orderInfo.getPickTime() != null && orderInfo.getReturnTime() != null) {
            ((TextView) cardView.findViewById(R.id.payment_basic_time)).setText(
                    DateUtil2.formatDateTime(orderInfo.getPickTime()) + "—" + DateUtil2.formatDateTime(orderInfo.getReturnTime()));
        }
        ((TextView) cardView.findViewById(R.id.payment_basic_order_code)).setText(
                cardView.getResources().getString(R.string.violation_order_code, orderInfo.getRentOrderCode()));
    }

    /** The page is gone: the card lets its view go. */
    public void release() {
        cardView = null;
    }
}
