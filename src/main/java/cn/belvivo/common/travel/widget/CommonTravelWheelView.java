package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.belvivo.vip.time.WheelView;

/**
 * 出行通用滚轮（文字项）: the wheel of {@link WheelView} under the name the travel dialogs and
 * layouts use; selection is reported through {@link WheelView.WheelSelectListener}.
 */
public class CommonTravelWheelView extends WheelView {

    public CommonTravelWheelView(Context context) {
        super(context);
    }

    public CommonTravelWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
