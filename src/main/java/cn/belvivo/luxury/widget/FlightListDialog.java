package cn.belvivo.luxury.widget;

import android.content.Context;

import cn.belvivo.common.travel.widget.TimeWheelDialog;

import java.util.List;

/**
 * Lets the user pick one of several flights with the same number on the luxury flight page (one
 * text per flight); reports the index of the pick.
 */
public class FlightListDialog extends TimeWheelDialog {

    public interface FlightSelectListener {
        void onFlightSelected(int position);

        void onCancel();
    }

    public FlightListDialog(Context context, List<String> flightTexts) {
        super(context, flightTexts);
        setTitle("请选择航班");
    }

    public void setOnFlightSelectListener(final FlightSelectListener listener) {
        setListener(listener == null ? null : new TimeSelectListener() {
            @Override
            public void onSelected(int index) {
                listener.onFlightSelected(index);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }
}
