package cn.belvivo.rideshare.verify.model.city;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The driver's city row of the verification total view: shows the city the driver registers in; a tap
 * asks the listener for another city unless the audit fixed the city (read-only).
 */
public class CitySelector {

    private final TextView cityView;
    private CitySelectListener listener;
    private boolean readOnly;

    public CitySelector(View cityView, Context context) {
        this.cityView = (TextView) cityView;
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!readOnly && listener != null) {
                    listener.onSelectCity(CitySelector.this.cityView.getText().toString());
                }
            }
        });
    }

    public void setOnCitySelectListener(CitySelectListener listener) {
        this.listener = listener;
    }

    public void setCityName(String cityName) {
        readOnly = false;
        cityView.setText(cityName);
    }

    public void setCityNameReadOnly(String cityName) {
        readOnly = true;
        cityView.setText(cityName);
    }

    /**
     * Told when the driver taps an editable city row, with the city shown.
     */
    public interface CitySelectListener {
        void onSelectCity(String currentCity);
    }
}
