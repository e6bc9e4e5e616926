/*
 * Builds one tappable row for each destination of the order, in list order, followed by a cancel
 * row. Every tap dismisses the dialog first and then calls the listener once, with the row's
 * destinationId or with onCancel.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.OrderDetailEntity;

/**
 * Lets the user pick one receiver of an errand with several (the in-service page's destination
 * button): one row a receiver (address, then name); a row tells the listener its destinationId,
 * the cancel row onCancel.
 */
public class DestinationPickDialog extends UXMiddleDialog {

    public interface PickListener {
        void onCancel();

        void onPick(long destinationId);
    }

    private final OrderDetailEntity order;
    /**
     * Must not be null, since both click paths call it without a check.
     */
    private final PickListener listener;

    public DestinationPickDialog(@NonNull Context context, OrderDetailEntity order, PickListener listener) {
        super(context);
        this.order = order;
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtil.dpToPx(14);
        // With no destinations list only the cancel row is shown, so the dialog can still be
        // closed.
        if (order.destinations != null) {
            for (final OrderDetailEntity.Destination destination : order.destinations) {
                TextView row = new TextView(getContext());
                // For an address A and a name N the row reads A, then a line break, then N; with
                // an empty name it reads just A.
                String name = TextUtils.isEmpty(destination.receiverName) ? "" : "\n" + destination.receiverName;
                row.setText(destination.receiverAddress + name);
                row.setTextColor(Color.parseColor("#333333"));
                row.setPadding(padding, padding, padding, padding);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The id is the one captured for this row's destination, sent after the
                        // dialog is dismissed.
                        listener.onPick(destination.destinationId);
                    }
                });
                content.addView(row);
            }
        }
        TextView cancel = new TextView(getContext());
        cancel.setText(R.string.aide_cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        content.addView(cancel);
        return content;
    }
}
