package cn.belvivo.business.dialog;

import android.content.Context;

import java.util.List;

import cn.belvivo.common.travel.widget.TimeWheelDialog;

/**
 * Lets the user pick one of several flights with the same number (one text per flight); reports
 * the index of the pick.
 */
public class FlightDialog extends TimeWheelDialog {

    public interface FlightSelectListener {
        void onFlightSelected(int index);

        void onFlightCancel();
    }

    public FlightDialog(Context context, List<String> flightTexts) {
        super(context, flightTexts);
        setTitle("请选择航班");
    }

    public void setListener(final FlightSelectListener listener) {
        setListener(listener == null ? null : new TimeSelectListener() {
            @Override
            public void onSelected(int index) {
                listener.onFlightSelected(index);
            }

            @Override
            public void onCancel() {
                listener.onFlightCancel();
            }
        });
    }
}
