package cn.belvivo.business.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

/**
 * The use-time wheel of the official-car home and confirm page: times from half an hour ahead,
 * every 10 minutes, over three days. When the page checks times (setShowNow), each time the wheel
 * stops on is handed to onRequestTime for the page to check against the situation's rule; the page
 * may hide the wheel (pause) while it tells the user, and show it again (resume).
 */
public class TimePickerDialog extends UXBottomDialog implements View.OnClickListener {

    /** How far ahead the first time lies. */
    private static final long LEAD_MILLIS = 30 * 60 * 1000L;
    private static final int STEP_MINUTES = 10;
    private static final int DAYS = 3;

    public interface OnTimeSelectedListener {
        void onTimeSelected(Calendar time);

        void onCancel();

        void onRequestTime(long time);
    }

    private final List<Calendar> times = new ArrayList<>();
    private OnTimeSelectedListener listener;
    private boolean checkTime;
    private NumberPicker picker;
    private TextView cancelView;
    private TextView confirmView;

    public TimePickerDialog(Activity activity) {
        super(activity);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(System.currentTimeMillis() + LEAD_MILLIS);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        int minute = time.get(Calendar.MINUTE);
        time.add(Calendar.MINUTE, (STEP_MINUTES - minute % STEP_MINUTES) % STEP_MINUTES);
        long end = time.getTimeInMillis() + DAYS * 24 * 60 * 60 * 1000L;
        while (time.getTimeInMillis() < end) {
            times.add((Calendar) time.clone());
            time.add(Calendar.MINUTE, STEP_MINUTES);
        }
    }

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /** Whether each time the wheel stops on is handed to the page to check. */
    public void setShowNow(boolean checkTime) {
        this.checkTime = checkTime;
    }

    /** Hides the wheel while the page tells the user about the time. */
    public void pause() {
        if (isShowing() && getWindow() != null) {
            getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
    }

    /** Shows the wheel again after pause. */
    public void resume() {
        if (getWindow() != null) {
            getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
    }

    private TextView text(int sizeSp, String color, String words) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sizeSp);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        tv.setText(words);
        return tv;
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(getContext());
        cancelView = text(15, "#666666", "取消");
        confirmView = text(15, "#222222", "确定");
        header.addView(cancelView);
        header.addView(text(16, "#222222", "用车时间"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirmView);
        root.addView(header);

        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        String[] texts = new String[times.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = format.format(times.get(i).getTime());
        }
        picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(false);
        picker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && checkTime && listener != null) {
                    listener.onRequestTime(times.get(view.getValue()).getTimeInMillis());
                }
            }
        });
        root.addView(picker);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return root;
    }

    private Calendar getSelectedTime() {
        return (Calendar) times.get(picker == null ? 0 : picker.getValue()).clone();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == confirmView) {
            listener.onTimeSelected(getSelectedTime());
        } else if (v == cancelView) {
            listener.onCancel();
        }
    }
}
