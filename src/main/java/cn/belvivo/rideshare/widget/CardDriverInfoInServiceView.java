package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;

/**
 * desc :服务中司机信息module. Written from its callers: the passenger's in-trip card layout
 * (rs_fragment_passenger_travel_start) holds it and PassengerTravelStartFragment hands it the trip; it shows the
 * driver's car (brand·colour) and plate.
 */
public class CardDriverInfoInServiceView extends FrameLayout {

    /** What the host hears of the card; its callers take no events yet. */
    public interface ClickCallback {
    }

    private final TextView carText;
    private ClickCallback clickCallback;

    public CardDriverInfoInServiceView(@NonNull Context context) {
        this(context, null);
    }

    public CardDriverInfoInServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        carText = new TextView(context);
        addView(carText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void bindData(OrderTravelInfo info) {
        if (info == null) {
            return;
        }
        carText.setText(String.format("%s·%s %s", info.getCarBrand(), info.getCarColor(), info.getCarPlate()));
    }
}
