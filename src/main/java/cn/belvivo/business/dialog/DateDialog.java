package cn.belvivo.business.dialog;

import android.app.Activity;

import java.util.Date;

import cn.belvivo.common.travel.api.dialog.DateWheelDialog;

/**
 * The flight date picker of the flight page: the travel layer's date wheel, reporting through the
 * page's listener.
 */
public class DateDialog extends DateWheelDialog {

    public interface DateSelectListener {
        void onDateSelected(Date date);

        void onDateCancel();
    }

    public DateDialog(Activity activity) {
        super(activity);
    }

    public void setListener(final DateSelectListener listener) {
        setListener(listener == null ? null : new DateWheelDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                listener.onDateSelected(date);
            }

            @Override
            public void cancel() {
                listener.onDateCancel();
            }
        });
    }
}
