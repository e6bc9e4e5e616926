/*
 * Shows the chosen departure time and an optional warning beneath it. setTime formats a Calendar
 * through TimeUtils or clears the text for null. setTimeWarn shows the warning only for non-empty
 * text.
 */
package cn.belvivo.common.travel.widget.home.travelinput.parts;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.time.TimeUtils;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

import java.util.Calendar;

public class TimeInputView extends BaseCustomView {

    private TextView timeText;
    private TextView timeWarnText;

    public TimeInputView(@NonNull Context context) {
        super(context);
    }

    public TimeInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_input_time;
    }

    @Override
    protected void initViews() {
        timeText = ((TextView) findViewById(R.id.tv_time));
        timeWarnText = ((TextView) findViewById(R.id.tv_time_warn));
    }

    /**
     * Only the Date from the calendar is formatted, so the calendar's own time zone is not passed
     * along. Null clears the text instead of showing a placeholder.
     */
    public void setTime(Calendar calendar) {
        if (calendar == null) {
            timeText.setText(null);
        } else {
            timeText.setText(TimeUtils.getTimeDialogResultTimeFormat(calendar.getTime()));
        }
    }

    public void setTimeWarn(CharSequence warn) {
        // Null or empty text hides the warning line and leaves its old text in place but hidden.
        if (TextUtils.isEmpty(warn)) {
            timeWarnText.setVisibility(GONE);
        } else {
            timeWarnText.setText(warn);
            timeWarnText.setVisibility(VISIBLE);
        }
    }

}
