/*
 * Opens a time picker seeded with an order's current pick-up and return times. The earliest
 * selectable time is the current moment passed through DateUtil2.alignTime, and CardDateHelper is
 * given as the picker's rule. When times are picked, they are written into the same OrderCarParam
 * object that was passed in, and that object goes to the confirm listener. So the caller's param
 * changes even when no listener is set.
 */
package cn.belvivo.cccx_rent.pages.car.view;

import java.util.Calendar;
import java.util.Locale;

import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.home.card.timecalc.CardDateHelper;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.widget.timepicker.TimePickerDialog;

/**
 * Changes the car list's rental time: the pick-up and return picked (in the city's service hours)
 * come back to the listener on the same place.
 */
public class SettingsDialog {
    private OnConfirmListener confirmListener;

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void show(BaseActivityRent activity, final OrderCarParam orderParam) {
        CardDateHelper rule = new CardDateHelper();
        Calendar start = Calendar.getInstance(Locale.CHINA);
        start.setTimeInMillis(orderParam.getRentStartTime());
        Calendar end = Calendar.getInstance(Locale.CHINA);
        end.setTimeInMillis(orderParam.getRentEndTime());
        // The floor of the picker; the seeded start and end come from the order unchanged, even if
        // they lie before it.
        Calendar min = Calendar.getInstance(Locale.CHINA);
        min.setTimeInMillis(DateUtil2.alignTime(System.currentTimeMillis()));
        TimePickerDialog dialog = new TimePickerDialog(activity);
        dialog.setTimeSelectListener((startTime, endTime) -> {
            orderParam.setRentStartTime(startTime.getTimeInMillis());
            orderParam.setRentEndTime(endTime.getTimeInMillis());
            if (confirmListener != null) {
                confirmListener.onConfirm(orderParam);
            }
        });
        dialog.setTimes(rule, min, start, end);
        dialog.setMode(0);
    }

    public interface OnConfirmListener {
        void onConfirm(OrderCarParam orderParam);
    }
}
