/*
 * Builds a titled list of pick-up point labels with cancel and confirm buttons, and marks the
 * chosen label green. Tapping a label only moves the mark; confirm reports the marked index,
 * cancel reports nothing but the cancel, and any other dismissal reports a close. The answered
 * flag ties the buttons to the dismiss listener so each dismissal reaches the listener through
 * exactly one callback. The listener is read when a button is pressed, so it may be set after
 * construction but must be set before the user answers.
 */
package cn.belvivo.autodrive.rp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belvivo.autodrive.rp.draw.adapter.base.PathData;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick-up points of a fence (an area where the car may only stop at set points), for the user
 * to choose one: the labels in point order, the current one marked. "确定" hands the chosen
 * position to the listener, "取消" cancels, closing it any other way closes.
 */
public class PointFenceDialog extends Dialog {

    public interface Listener {
        void onClose();

        void onCancel();

        void onConfirm(int position);
    }

    private final PathData pathData;
    private final List<TextView> items = new ArrayList<>();
    private Listener listener;
    /**
     * Index of the marked label, starting at the constructor's value, which need not lie within
     * labels: with three labels and 5, no label turns green, yet confirm still passes 5.
     */
    private int selected;
    /**
     * Set by either button, so the dismiss listener can tell a button press from a back key,
     * outside tap or dismiss from code; only the latter calls onClose.
     */
    private boolean answered;

    public PointFenceDialog(@NonNull Context context, List<String> labels, PathData pathData, int selected) {
        super(context);
        this.pathData = pathData;
        this.selected = selected;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("请选择上车点");
        title.setTextSize(17);
        title.setPadding(40, 40, 40, 20);
        root.addView(title);
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                final int position = i;
                TextView item = new TextView(context);
                item.setText(labels.get(i));
                item.setTextSize(15);
                item.setPadding(40, 24, 40, 24);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(position);
                    }
                });
                items.add(item);
                root.addView(item);
            }
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so the dismiss listener, whenever it runs, already sees the
                // flag and skips onClose.
                answered = true;
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }));
        buttons.addView(button(context, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answered = true;
                dismiss();
                if (listener != null) {
                    // Reports the index last tapped, or the constructor's value if no label was
                    // tapped.
                    listener.onConfirm(PointFenceDialog.this.selected);
                }
            }
        }));
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnDismissListener(dialog -> {
            if (!answered && listener != null) {
                listener.onClose();
            }
        });
        // Runs after the rows are built, so the starting label gets its colour.
        select(selected);
    }

    private static TextView button(Context context, String text, View.OnClickListener click) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(click);
        return button;
    }

    private void select(int position) {
        selected = position;
        // Recolours every row, so exactly one is green when position is in range and none
        // otherwise.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setTextColor(i == position ? Color.parseColor("#1BBE88") : Color.BLACK);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public PathData getPathData() {
        return pathData;
    }
}
