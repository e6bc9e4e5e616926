package belvivo.cccx.ui.ui.views.time;

import android.content.Context;
import android.util.AttributeSet;

import cn.belvivo.vip.time.WheelView;

import java.util.ArrayList;

/**
 * 滚轮选择器（文字项）：the wheel of {@link WheelView} under the name the shared dialogs and
 * layouts use.
 */
public class TimeWheelView extends WheelView {

    /** 滚动中经过中心的项 (selecting) 和停下时选中的项 (endSelect) */
    public interface OnSelectListener extends WheelSelectListener {
    }

    public TimeWheelView(Context context) {
        super(context);
    }

    public TimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 换一组数据（same as {@link #updateData}） */
    public void refreshData(ArrayList<String> data) {
        updateData(data);
    }
}
