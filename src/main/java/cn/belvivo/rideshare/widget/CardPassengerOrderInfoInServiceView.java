/*
 * The passenger variant of the order info view: once the parent has set up, it recolours the time,
 * start-address and end-address text to one shared colour. Both shorter constructors delegate to
 * the three-argument one, so the recolour runs exactly once whichever constructor is used.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;

public class CardPassengerOrderInfoInServiceView extends CardOrderInfoInServiceView {
    public CardPassengerOrderInfoInServiceView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Depends on the parent constructor having assigned the three text fields, which is why it is
     * only called after super.
     */
    private void initTextColors() {
        //设置三个字段的颜色
        timeText.setTextColor(getResources().getColor(R.color.rs_color_43434a));
        startAddressText.setTextColor(getResources().getColor(R.color.rs_color_43434a));
        endAddressText.setTextColor(getResources().getColor(R.color.rs_color_43434a));
    }

    public CardPassengerOrderInfoInServiceView(@NonNull Context context,
                                               @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardPassengerOrderInfoInServiceView(@NonNull Context context,
                                               @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextColors();
    }
}
