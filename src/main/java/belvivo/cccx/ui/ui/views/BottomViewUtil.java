/*
 * Builds a bottom sheet in code from a plain Dialog. showList stacks one 52dp row per item and a
 * footer row on a white vertical panel, then moves the dialog's window to the bottom of the screen
 * at full width. It reports the outcome through ItemClickListener: row and footer clicks dismiss
 * the dialog, while back or a touch outside cancels it, so at most one callback fires per use.
 */
package belvivo.cccx.ui.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A choice list that slides up from the bottom of the screen: one row per item and a footer row
 * (usually "取消") below them.
 */
public final class BottomViewUtil {

    public interface ItemClickListener {
        /** A row was chosen; the list closes first. */
        void onItemClicked(int position, String item);

        /** The list was closed without a choice (back key or a touch outside). */
        void onCanceled();

        /** The footer row was pressed; the list closes first. */
        void onFooterClicked();
    }

    private BottomViewUtil() {
    }

    /**
     * Returns null and shows nothing when the activity is null or finishing; otherwise it returns
     * the shown dialog, which the caller may dismiss. items must not be null; an empty list leaves
     * only the footer row.
     */
    public static Dialog showList(Activity activity, String footer, final List<String> items,
                                  final ItemClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        // Rows are 52dp tall: at density 3 that is (int) 156.0 = 156px.
        int rowHeight = (int) (52 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // The loop index is copied into a final local so that each click handler keeps its own
            // row's position.
            final int position = i;
            TextView row = makeRow(activity, items.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss, unlike cancel, does not fire the cancel listener, so choosing a row
                    // never also reports onCanceled.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClicked(position, items.get(position));
                    }
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        TextView footerRow = makeRow(activity, footer);
        footerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onFooterClicked();
                }
            }
        });
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        // An 8dp gap sets the footer apart from the item rows.
        footerParams.topMargin = (int) (8 * density);
        content.addView(footerRow, footerParams);

        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        // Fires on back or on a touch outside, but not on the dismiss calls in the click handlers
        // above.
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                if (listener != null) {
                    listener.onCanceled();
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background, bottom gravity and full width let the white panel
            // span the screen from edge to edge at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Centered 16sp dark gray text on white; the row's height comes from the layout params the
     * caller adds it with.
     */
    private static TextView makeRow(Activity activity, String text) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }
}
