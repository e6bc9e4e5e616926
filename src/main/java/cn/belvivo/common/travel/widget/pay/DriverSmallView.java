/*
 * Shows a car's color and plate number in a small row, with a red warning dot and a divider line
 * that callers toggle separately. bindDriver fills the text each time it is called and fixes both
 * text sizes.
 */
package cn.belvivo.common.travel.widget.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.DriverAndCarInfo;

/**
 * 1.车辆颜色+车牌号
 * 2.红点提示
 */
public class DriverSmallView extends LinearLayout {
    private TextView carNumberView;
    private TextView carColorView;
    private View warnView;
    private View lineView;

    public DriverSmallView(Context context) {
        super(context);
        initView(context);
    }

    public DriverSmallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.common_travel_small_driver_info, this, true);
        carNumberView = rootView.findViewById(R.id.tv_car_number);
        carColorView = rootView.findViewById(R.id.tv_car_color);
        warnView = rootView.findViewById(R.id.view_red_warn);
        lineView = rootView.findViewById(R.id.v_line);
    }

    public void setWarnShow(boolean isShow) {
        if (warnView != null) {
            warnView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setLineStatus(boolean isShow) {
        if (lineView != null) {
            lineView.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * driverAndCarInfo must not be null. A null or empty plate hides the plate view; otherwise the
     * plate is shown either as given or with a middle dot inserted after its second character.
     */
    public void bindDriver(DriverAndCarInfo driverAndCarInfo) {
        carColorView.setText(driverAndCarInfo.getCarColor());
        if (!TextUtils.isEmpty(driverAndCarInfo.getCarNumber())) {
            if (driverAndCarInfo.isNotInsetPoint()) {
                carNumberView.setText(driverAndCarInfo.getCarNumber());
            } else if (driverAndCarInfo.getCarNumber().length() > 2) {
                StringBuilder builder = new StringBuilder(driverAndCarInfo.getCarNumber());
                builder.insert(2, "·");
                carNumberView.setText(builder.toString());
            } else {
                carNumberView.setText(driverAndCarInfo.getCarNumber());
            }

            carNumberView.setVisibility(VISIBLE);
        } else {
            carNumberView.setVisibility(GONE);
        }
        // Sizes are forced to 14dp on every bind, overriding whatever the layout sets.
        carNumberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        carColorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    }
}
