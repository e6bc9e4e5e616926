package cn.belvivo.luxury.widget;

import android.app.Activity;

import java.util.Calendar;

/**
 * The use-time wheel of the luxury confirm page: the travel pages' time wheel (times from half an
 * hour ahead), reporting through the page's listener.
 */
public class TimePickerDialog extends cn.belvivo.business.dialog.TimePickerDialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(Calendar calendar);

        void onCancel();
    }

    public TimePickerDialog(Activity activity) {
        super(activity);
    }

    public void setOnTimeSelectedListener(final OnTimeSelectedListener listener) {
        setListener(listener == null ? null : new cn.belvivo.business.dialog.TimePickerDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(Calendar time) {
                listener.onTimeSelected(time);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onRequestTime(long time) {
            }
        });
    }
}
