package cn.belvivo.luxury.widget;

import android.app.Activity;

import cn.belvivo.common.travel.api.dialog.DateWheelDialog;

import java.util.Date;

/**
 * The flight date picker of the luxury flight page: the travel layer's date wheel, reporting
 * through the page's listener.
 */
public class DatePickerDialog extends DateWheelDialog {

    public interface DateSelectListener {
        void onDateSelected(Date date);

        void onCancel();
    }

    public DatePickerDialog(Activity activity) {
        super(activity);
    }

    public void setOnDateSelectListener(final DateSelectListener listener) {
        setListener(listener == null ? null : new DateWheelDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                listener.onDateSelected(date);
            }

            @Override
            public void cancel() {
                listener.onCancel();
            }
        });
    }
}
