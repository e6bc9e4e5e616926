package cn.belvivo.common.travel.component.airports.dialog;

import android.app.Activity;

import cn.belvivo.common.travel.api.dialog.DateWheelDialog;

import java.util.Date;

/**
 * The flight date picker of the flight number page: the date wheel (yesterday to the day after
 * tomorrow) reporting through the page's listener.
 */
public class FlightDateDialog extends DateWheelDialog {

    public interface OnDateSelectListener {
        void onDateSelected(Date date);

        void onDateCanceled();
    }

    public FlightDateDialog(Activity activity) {
        super(activity);
    }

    public void setOnDateSelectListener(final OnDateSelectListener onDateSelectListener) {
        setListener(onDateSelectListener == null ? null : new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                onDateSelectListener.onDateSelected(date);
            }

            @Override
            public void cancel() {
                onDateSelectListener.onDateCanceled();
            }
        });
    }
}
