/*
 * Builds a vertical content of the given text over a single button row; tapping the button only
 * dismisses the dialog, with no listener or result.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.aide.R;

/**
 * Shows the server's explanation of why a choice can't be made (the delivery fee row, when the
 * estimate gives no delivery), with a button that closes it.
 */
public class ExplainDialog extends UXMiddleDialog {

    /**
     * Shown as given; a null or empty text leaves an empty text row above the button.
     */
    private final String explain;

    public ExplainDialog(@NonNull Context context, String explain) {
        super(context);
        this.explain = explain;
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // The text gets 16dp padding on every side, while the button row below uses 12dp vertical
        // padding only.
        int padding = SizeUtil.dpToPx(16);
        TextView text = new TextView(getContext());
        text.setText(explain);
        text.setTextColor(Color.parseColor("#333333"));
        text.setPadding(padding, padding, padding, padding);
        content.addView(text);
        TextView known = new TextView(getContext());
        known.setText(R.string.aide_dialog_known);
        known.setGravity(Gravity.CENTER);
        known.setTextColor(Color.parseColor("#2DBB55"));
        known.setPadding(0, SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12));
        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing else happens on the tap, and no callback is passed in, so the caller
                // can't tell this close from any other dismissal.
                dismiss();
            }
        });
        content.addView(known);
        return content;
    }
}
