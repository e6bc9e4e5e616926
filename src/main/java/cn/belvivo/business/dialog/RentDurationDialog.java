package cn.belvivo.business.dialog;

import android.app.Activity;

import java.util.Arrays;

import cn.belvivo.common.travel.widget.TimeWheelDialog;

/**
 * The rental duration wheel of the official-car home and confirm page: half a day (4 hours, order
 * type 6) or a day (8 hours, order type 5).
 */
public class RentDurationDialog extends TimeWheelDialog {

    private static final int[] HOURS = {4, 8};

    public interface OnRentHourSelectedListener {
        void onHourSelected(int time);
    }

    public RentDurationDialog(Activity activity, int currentHours) {
        super(activity, Arrays.asList(HOURS[0] + "小时", HOURS[1] + "小时"));
        setTitle("用车时长");
    }

    public void setListener(final OnRentHourSelectedListener listener) {
        setListener(new TimeSelectListener() {
            @Override
            public void onSelected(int index) {
                if (listener != null) {
                    listener.onHourSelected(HOURS[index]);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
