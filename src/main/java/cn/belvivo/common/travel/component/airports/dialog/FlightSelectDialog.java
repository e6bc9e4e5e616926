package cn.belvivo.common.travel.component.airports.dialog;

import android.content.Context;

import cn.belvivo.common.travel.widget.TimeWheelDialog;

import java.util.List;

/**
 * Lets the user pick one of several flights with the same number (one text per flight, e.g.
 * "北京 - 上海  3月5日 08:30 - 3月5日 10:40"); reports the index of the pick.
 */
public class FlightSelectDialog extends TimeWheelDialog {

    public interface OnFlightSelectListener {
        void onFlightSelected(int position);

        void onSelectCanceled();
    }

    public FlightSelectDialog(Context context, List<String> flightTexts) {
        super(context, flightTexts);
        setTitle("请选择航班");
    }

    public void setOnFlightSelectListener(final OnFlightSelectListener onFlightSelectListener) {
        setListener(onFlightSelectListener == null ? null : new TimeSelectListener() {
            @Override
            public void onSelected(int index) {
                onFlightSelectListener.onFlightSelected(index);
            }

            @Override
            public void onCancel() {
                onFlightSelectListener.onSelectCanceled();
            }
        });
    }
}
