/*
 * Builds and shows a toolbox dialog for a web page and reports what happens to it to a single
 * static ToolBoxListener. showToolBox checks the activity and the entry list, then opens a
 * ToolBoxDialog. The dialog lays out one sideways-scrolling row of icon-and-title entries above a
 * cancel line. Tapping an entry sets the dialog's chosen flag, closes the dialog, reports the
 * entry to the listener and runs the entry's function. Any other close reports onOtherCancel with
 * the page url. The flag links the click path to the dismiss callback, so at most one of these two
 * reports is made per dialog.
 */
package belvivo.sdk.webview.jslauncher;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.webview.baseui.ToolBoxBaseDialog;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.handler.interf.ToolBoxListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the toolbox (share and page functions) of a web page and reports its events to the app's
 * listener.
 */
public class UXToolBoxManager {
    /**
     * onOtherCancel type: closed without choosing an entry.
     */
    public static final int CANCEL_TYPE_DISMISS = 0;

    /**
     * The listener is read when each event happens, not when a dialog is built. Replacing it also
     * redirects events from dialogs that are already open. While it is null, events are dropped
     * without error.
     */
    private static ToolBoxListener sToolboxDialogListener;

    /**
     * There is only one listener for the whole app, so a second caller replaces the first. Passing
     * null stops all reports.
     */
    public static void setToolboxDialogListener(ToolBoxListener listener) {
        sToolboxDialogListener = listener;
    }


    /**
     * Shows the entries as a bottom dialog; choosing one runs its function.
     *
     * @param url the page the toolbox belongs to, reported when the dialog is closed unused
     */
    public static void showToolBox(Activity activity, List<ToolBoxMenu> menus, String url) {
        // A finishing activity's window may already be gone, so it is skipped. A null or empty
        // list shows nothing and reports nothing: no onShow and no onOtherCancel.
        if (activity == null || activity.isFinishing() || menus == null || menus.isEmpty()) {
            return;
        }
        new ToolBoxDialog(activity, menus, url).show();
    }

    /**
     * One row of icon + title entries, scrolling sideways, and a cancel line.
     */
    static class ToolBoxDialog extends ToolBoxBaseDialog implements DialogInterface.OnShowListener,
            DialogInterface.OnDismissListener {
        private final Activity activity;
        private final List<ToolBoxMenu> menus;
        private final String url;
        /**
         * True once an entry has been tapped. onDismiss checks it so that a tap is not also
         * reported as a cancel.
         */
        private boolean chosen;

        ToolBoxDialog(Activity activity, List<ToolBoxMenu> menus, String url) {
            super(activity);
            this.activity = activity;
            // The list is copied, so later changes to the caller's list do not change the entries
            // of a dialog that was already created.
            this.menus = new ArrayList<>(menus);
            this.url = url;
            // The dialog is its own show and dismiss listener. These two calls are what connect it
            // to the static ToolBoxListener.
            setOnShowListener(this);
            setOnDismissListener(this);
        }

        @Override
        protected View createContentView() {
            Context context = getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.setHorizontalScrollBarEnabled(false);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The row gets half of the padding on its sides and each entry gets the other half.
            // For 16dp this gives 8+8 = 16dp at the outer edges and 8+8 = 16dp between
            // neighbouring entries.
            int pad = dp(context, 16);
            row.setPadding(pad / 2, pad, pad / 2, pad);
            for (final ToolBoxMenu menu : menus) {
                // Null entries and entries without an IToolBox are skipped. If every entry is
                // skipped, the dialog still shows, with only the cancel line.
                final IToolBox toolBox = menu == null ? null : menu.getToolBox();
                if (toolBox == null) {
                    continue;
                }
                LinearLayout item = new LinearLayout(context);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_HORIZONTAL);
                item.setPadding(pad / 2, 0, pad / 2, 0);
                ImageView icon = new ImageView(context);
                // An icon resource of 0 means there is no icon. The empty 48dp box is still added,
                // so the titles stay on one line.
                if (toolBox.getIconResource() != 0) {
                    icon.setImageResource(toolBox.getIconResource());
                }
                item.addView(icon, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
                TextView title = new TextView(context);
                title.setText(toolBox.getTitle());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                title.setTextColor(0xFF666666);
                title.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleParams.topMargin = dp(context, 8);
                item.addView(title, titleParams);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap uses the final toolBox and menu captured for this item, so every
                        // entry reports its own values.
                        onMenuClick(toolBox, menu);
                    }
                });
                row.addView(item);
            }
            scroll.addView(row);
            root.addView(scroll);

            TextView cancel = new TextView(context);
            cancel.setText("取消");
            cancel.setGravity(Gravity.CENTER);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cancel.setTextColor(0xFF333333);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing here leaves chosen false, so onDismiss reports CANCEL_TYPE_DISMISS
                    // with the page url.
                    dismiss();
                }
            });
            root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 52)));
            return root;
        }

        private void onMenuClick(IToolBox toolBox, ToolBoxMenu menu) {
            // The flag is set before dismiss(), so the dismiss callback sees it whenever it runs
            // and does not report a cancel.
            chosen = true;
            dismiss();
            // The order is: close the dialog, report the tap to the listener, then run the
            // function. The listener therefore hears about the tap before the function starts.
            if (sToolboxDialogListener != null) {
                sToolboxDialogListener.onToolBoxMenuClick(toolBox.getChannel(), menu);
            }
            toolBox.function(activity, menu.getFuncInfo(), true);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if (sToolboxDialogListener != null) {
                sToolboxDialogListener.onShow();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Reached by every close that was not an entry tap, including the cancel line.
            if (!chosen && sToolboxDialogListener != null) {
                sToolboxDialogListener.onOtherCancel(CANCEL_TYPE_DISMISS, url);
            }
        }

        private static int dp(Context context, float dp) {
            // Converts dp to pixels and truncates the result. For example, 16dp at density 1.33
            // gives 21.28, which becomes 21px. At density 2.75, 48dp gives exactly 132px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }
    }
}
