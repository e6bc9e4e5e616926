/*
 * Builds a bottom dialog in code from a header row (cancel, title, confirm), a grey hint line and
 * a NumberPicker whose displayed values are the option texts. The title and hint may be set before
 * or after the content view exists. The setters store the value and also push it to the views once
 * they are built, and createContentView replays the stored values. Confirm reports the picker's
 * index into the options list and cancel reports onCancel; both then dismiss the dialog.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with one wheel over a list of texts (use-car delays, flights ...). The listener
 * gets the index of the chosen text.
 */
public class TimeWheelDialog extends UXBottomDialog implements View.OnClickListener {

    private final List<String> options;
    private String title;
    private String timeWarning;
    private TextView titleView;
    private TextView warningView;
    private TextView cancelView;
    private TextView confirmView;
    private NumberPicker picker;
    private TimeSelectListener listener;

    public TimeWheelDialog(Context context, List<String> options) {
        super(context);
        // The list is copied, so later changes to the caller's list cannot shift the reported
        // indexes. A null list becomes an empty one, which leaves the picker without option texts.
        this.options = options == null ? new ArrayList<String>() : new ArrayList<>(options);
    }

    public void setTitle(String title) {
        this.title = title;
        // titleView stays null until createContentView runs, which then applies the stored title
        // itself.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * A hint under the title; hidden when empty.
     */
    public void setTimeWarning(String timeWarning) {
        this.timeWarning = timeWarning;
        if (warningView != null) {
            warningView.setText(timeWarning);
            warningView.setVisibility(TextUtils.isEmpty(timeWarning) ? View.GONE : View.VISIBLE);
        }
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    private TextView text(int sizeSp, String color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(sizeSp);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16dp to pixels; at density 2.0 this gives 32 px, and the cast drops any
        // fraction.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = text(15, "#666666");
        cancelView.setText("取消");
        confirmView = text(15, "#222222");
        confirmView.setText("确定");
        titleView = text(16, "#222222");
        header.addView(cancelView);
        // Width 0 with weight 1 lets the title take all the space left between the two buttons.
        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirmView);
        root.addView(header);
        warningView = text(12, "#999999");
        root.addView(warningView);

        picker = new NumberPicker(getContext());
        // With no options the picker keeps its default range. Calling setMaxValue(options.size() -
        // 1) would pass -1, which NumberPicker rejects.
        if (!options.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(options.size() - 1);
            picker.setDisplayedValues(options.toArray(new String[0]));
            // Stops the wheel from wrapping from the last option back to the first.
            picker.setWrapSelectorWheel(false);
        }
        root.addView(picker);

        // Replays the values set before the views existed; if no hint was set, this hides the
        // warning line.
        setTitle(title);
        setTimeWarning(timeWarning);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            // With no options the picker's value maps to no text, so no index is reported, though
            // the dialog still closes.
            if (listener != null && !options.isEmpty()) {
                listener.onSelected(picker.getValue());
            }
            dismiss();
        } else if (v == cancelView) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }

    public interface TimeSelectListener {
        void onSelected(int index);

        void onCancel();
    }
}
