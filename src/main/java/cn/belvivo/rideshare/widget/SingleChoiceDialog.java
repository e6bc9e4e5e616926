/*
 * Shows a list of strings as tappable rows at the bottom of the screen, at full width. The rows
 * and the title are built once in onCreate, so setTitleText must be called before the dialog is
 * first shown. The listener is read only when a row or cancel is tapped, so it can be set at any
 * time before that.
 */
package cn.belvivo.rideshare.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.rideshare.R;

import java.util.List;

/**
 * A bottom dialog with a title and one row per option: a tapped row is reported (its position) and
 * closes the dialog; cancel closes it with no choice.
 */
public class SingleChoiceDialog extends Dialog {

    /**
     * Kept by reference; a row's reported position is its index in this list.
     */
    private final List<String> options;
    private String titleText;
    private OnItemSelectListener listener;

    public SingleChoiceDialog(Context context, List<String> options) {
        super(context, R.style.rs_dialogWithoutAnimationRent);
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_dialog_single_choice);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.rs_single_choice_title)).setText(titleText);
        LinearLayout rows = findViewById(R.id.rs_single_choice_options);
        // An empty list leaves only the title and the cancel button.
        for (int i = 0; i < options.size(); i++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.rs_item_single_choice, rows, false);
            row.setText(options.get(i));
            // Copied into a final local, so each click handler reports its own index rather than
            // the loop's last value.
            final int position = i;
            row.setOnClickListener(v -> {
                // Dismisses before reporting, so the callback runs with the dialog already
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            });
            rows.addView(row);
        }
        findViewById(R.id.rs_single_choice_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onCancel();

        void onItemSelected(int position);
    }
}
