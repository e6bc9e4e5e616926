package cn.belvivo.taxi.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

/**
 * The booking time picker of the taxi home: the ten-minute slots from half an hour from now to the
 * end of the day after tomorrow; the picked slot goes to the listener, closing without a pick is a
 * cancel.
 */
public class TimePicker {

    public interface OnTimeSelectListener {
        void onTimeSelected(Calendar date);

        void onCancel();
    }

    /** A booking starts at least this long after now. */
    private static final long MIN_AHEAD_MILLIS = 30 * 60_000L;
    private static final int SLOT_MINUTES = 10;

    private final Context context;
    private OnTimeSelectListener listener;
    private Dialog dialog;

    public TimePicker(Context context) {
        this.context = context;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Calendar[] slots = slots(System.currentTimeMillis());
        String[] labels = new String[slots.length];
        for (int i = 0; i < slots.length; i++) {
            labels[i] = TimeFormatter.formatUseTime(context, slots[i].getTime());
        }
        dialog = new AlertDialog.Builder(context)
                .setItems(labels, (d, which) -> {
                    if (listener != null) listener.onTimeSelected(slots[which]);
                })
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The slots from the first ten-minute mark at least half an hour after now to the end of the day after tomorrow. */
    static Calendar[] slots(long now) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(now + MIN_AHEAD_MILLIS);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        int minute = first.get(Calendar.MINUTE);
        first.add(Calendar.MINUTE, (SLOT_MINUTES - minute % SLOT_MINUTES) % SLOT_MINUTES);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(now);
        last.add(Calendar.DAY_OF_MONTH, 2);
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 50);
        java.util.List<Calendar> out = new java.util.ArrayList<>();
        for (Calendar c = (Calendar) first.clone(); !c.after(last); c.add(Calendar.MINUTE, SLOT_MINUTES)) {
            out.add((Calendar) c.clone());
        }
        return out.toArray(new Calendar[0]);
    }
}
