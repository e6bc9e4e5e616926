package cn.belvivo.vip.dialog;

import android.app.Activity;

/**
 * Picks the hours of a charter ride (包时): the two durations of {@link CountSelectDialog}; the
 * listener hears the hours chosen.
 */
public class DurationPickerDialog extends CountSelectDialog {

    public interface DurationPickListener {
        void onDurationPicked(int duration);
    }

    /**
     * @param currentDuration the hours chosen before (0: none yet); both durations are offered
     *                        again whatever it is
     */
    public DurationPickerDialog(Activity activity, int currentDuration) {
        super(activity);
    }

    public void setListener(final DurationPickListener listener) {
        setListener(listener == null ? null : new CountSelectListener() {
            @Override
            public void onClick(int count) {
                listener.onDurationPicked(count);
            }
        });
    }
}
