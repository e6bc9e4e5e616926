/*
 * Builds the app's dialogs in code, with no layout files. Every show, showBig, showSingle and
 * showSingleBig overload fills in its defaults and funnels into build, which unwraps the context
 * to an Activity, stacks the title and content over a row of one or two buttons on a rounded white
 * panel 280dp wide, and wires the clicks. showDialog then shows the result only while that
 * activity is alive. makeLoadingDialog builds a spinner panel on its own, and showLoading and
 * dismissLoading keep at most one such dialog in the static sLoadingDialog. The permission dialogs
 * are two-button dialogs whose right button opens this app's system settings page.
 */
package belvivo.cccx.ui.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's standard dialogs: a title and/or content with one or two buttons, the large-text
 * variants, and the loading dialog. Every show* returns the dialog it showed, or null when the
 * page is gone.
 * <p>
 * Parameter order: (context, title, content, left button, right button, cancelable, ...). An empty
 * title or content line is left out; a two-button dialog without left text shows "取消".
 */
public class DialogUtil {
    /**
     * Left text used when a two-button caller passes none; it is also the left button of the
     * permission dialogs.
     */
    private static final String DEFAULT_LEFT = "取消";
    /**
     * Default single-button text; build also falls back to it when a one-button dialog gets an
     * empty button text.
     */
    private static final String DEFAULT_SINGLE = "知道了";
    /**
     * ARGB colors: a dark title, lighter gray content, dark buttons, and blue for the right (main)
     * button.
     */
    private static final int COLOR_TITLE = 0xFF222222;
    private static final int COLOR_CONTENT = 0xFF666666;
    private static final int COLOR_BUTTON = 0xFF333333;
    private static final int COLOR_BUTTON_MAIN = 0xFF0D7EF5;

    /**
     * The loading dialog showLoading last showed, or null when none. It is static, so it outlives
     * the page that showed it; its dismiss listener and dismissLoading clear it.
     */
    private static Dialog sLoadingDialog;

    /**
     * Clicks of a two-button dialog; the dialog is closed before the call.
     */
    public abstract static class ClickListener {
        /**
         * Both clicks default to no-ops, so a caller overrides only the button it cares about.
         */
        public void onLeftClicked() {
        }

        public void onRightClicked() {
        }
    }

    /**
     * Click of a one-button dialog; the dialog is closed before the call.
     */
    public interface SingleClickListener {
        void onClicked();
    }

    /* ********************************* two buttons ********************************* */

    public static Dialog show(Context context, String title, String right, ClickListener listener) {
        // No content, a left button of "取消", and the dialog closes on back or on a touch outside.
        return show(context, title, null, DEFAULT_LEFT, right, true, listener);
    }

    public static Dialog show(Context context, String title, String left, String right, ClickListener listener) {
        return show(context, title, null, left, right, true, listener);
    }

    public static Dialog show(Context context, String title, String content, String left, String right, ClickListener listener) {
        return show(context, title, content, left, right, true, listener);
    }

    public static Dialog show(Context context, String title, String content, String left, String right,
                              boolean cancelable, ClickListener listener) {
        return show(context, title, content, left, right, cancelable, listener, true);
    }

    /**
     * @param autoDismiss false: the dialog stays open after a click (the caller closes it)
     */
    public static Dialog show(Context context, String title, String content, String left, String right,
                              boolean cancelable, ClickListener listener, boolean autoDismiss) {
        // A touch outside closes the dialog exactly when back does.
        return show(context, title, content, left, right, cancelable, cancelable, listener, autoDismiss);
    }

    public static Dialog show(Context context, String title, String content, String left, String right,
                              boolean cancelable, boolean cancelOnTouchOutside, ClickListener listener, boolean autoDismiss) {
        // createDialog yields null when no Activity is behind the context, and showDialog passes
        // that null back.
        return showDialog(createDialog(context, title, content, left, right, cancelable, cancelOnTouchOutside, listener, autoDismiss));
    }

    /**
     * A dialog whose body is the given view.
     */
    public static Dialog show(Context context, View content) {
        // A context without an Activity behind it, or a null view, gives null and shows nothing.
        Activity activity = activityOf(context);
        if (activity == null || content == null) {
            return null;
        }
        Dialog dialog = newDialog(activity, true, true);
        LinearLayout panel = panel(activity);
        // A view can have only one parent, and addView would throw while it still has one, so it
        // is first taken out of its old parent (for example, the panel of an earlier dialog).
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        panel.addView(content);
        // Unlike build, this sets no 280dp window width, so the given view and the window's
        // defaults decide the size.
        dialog.setContentView(panel);
        return showDialog(dialog);
    }

    public static Dialog showBig(Context context, String title, String left, String right, ClickListener listener) {
        return showBig(context, title, null, left, right, true, listener);
    }

    public static Dialog showBig(Context context, String title, String content, String left, String right, ClickListener listener) {
        return showBig(context, title, content, left, right, true, listener);
    }

    /**
     * Same as show, with the large text of the elder mode.
     */
    public static Dialog showBig(Context context, String title, String content, String left, String right,
                                 boolean cancelable, ClickListener listener) {
        // Two buttons with big set: text grows by 1.3 and buttons are 56dp tall. A touch outside
        // closes it exactly when back does.
        return showDialog(build(context, title, content, left, right, true, cancelable, cancelable, listener, null, true, true));
    }

    public static Dialog createDialog(Context context, String title, String left, String right, ClickListener listener) {
        return createDialog(context, title, null, left, right, true, true, listener, true);
    }

    /**
     * Builds the two-button dialog without showing it.
     */
    public static Dialog createDialog(Context context, String title, String content, String left, String right,
                                      boolean cancelable, boolean cancelOnTouchOutside, ClickListener listener, boolean autoDismiss) {
        // Normal size and not shown; the caller shows it, for example with Dialog.show, and can
        // keep it to dismiss later.
        return build(context, title, content, left, right, true, cancelable, cancelOnTouchOutside, listener, null, autoDismiss, false);
    }

    /* ********************************* one button ********************************* */

    public static Dialog showSingle(Context context, String content) {
        return showSingle(context, null, content, DEFAULT_SINGLE, true, null);
    }

    public static Dialog showSingle(Context context, String content, String button, SingleClickListener listener) {
        return showSingle(context, null, content, button, true, listener);
    }

    public static Dialog showSingle(Context context, String title, String content, String button, SingleClickListener listener) {
        return showSingle(context, title, content, button, true, listener);
    }

    public static Dialog showSingle(Context context, String title, String content, String button, boolean cancelable,
                                    SingleClickListener listener) {
        return showSingle(context, title, content, button, cancelable, cancelable, listener);
    }

    public static Dialog showSingle(Context context, String title, String content, String button, boolean cancelable,
                                    boolean cancelOnTouchOutside, SingleClickListener listener) {
        // One button: left and the two-button listener are null, so the right button calls only
        // the given listener.
        return showDialog(build(context, title, content, null, button, false, cancelable, cancelOnTouchOutside, null, listener, true, false));
    }

    public static Dialog showSingleBig(Context context, String content, String button, SingleClickListener listener) {
        return showSingleBig(context, null, content, button, listener);
    }

    public static Dialog showSingleBig(Context context, String title, String content, String button, SingleClickListener listener) {
        // Always closable by back or by a touch outside.
        return showDialog(build(context, title, content, null, button, false, true, true, null, listener, true, true));
    }

    /* ********************************* loading ********************************* */

    public static Dialog makeLoadingDialog(Context context) {
        return makeLoadingDialog(context, null, true);
    }

    public static Dialog makeLoadingDialog(Context context, String message) {
        return makeLoadingDialog(context, message, true);
    }

    /**
     * A loading dialog (spinner and optional message), not yet shown.
     */
    public static Dialog makeLoadingDialog(Context context, String message, boolean cancelable) {
        // Built on the context as given, without unwrapping it to an Activity, and not shown here.
        // showLoading unwraps to a live Activity before calling this.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int pad = dp(context, 20);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xCC (204 of 255), so the page shows faintly behind the spinner.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        panel.setBackground(background);
        panel.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));
        // Without a message, only the 36dp spinner is shown.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams params = wrap();
            params.topMargin = dp(context, 12);
            panel.addView(text, params);
        }
        dialog.setContentView(panel);
        dialog.setCancelable(cancelable);
        // A touch outside never closes it; back does only when cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows the shared loading dialog (one at a time).
     */
    public static void showLoading(Context context) {
        // Closing the previous dialog first keeps a single loading dialog on screen, even when two
        // pages call this in turn.
        dismissLoading();
        Activity activity = activityOf(context);
        // When there is no live Activity, nothing is shown and sLoadingDialog stays null from the
        // dismiss above.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = makeLoadingDialog(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The field is cleared only if it still points at this dialog, so a late dismiss
                // of an older dialog cannot drop the newer one.
                if (sLoadingDialog == dialog) {
                    sLoadingDialog = null;
                }
            }
        });
        sLoadingDialog = dialog;
        sLoadingDialog.show();
    }

    /**
     * With nothing stored, this does nothing.
     */
    public static void dismissLoading() {
        if (sLoadingDialog != null) {
            try {
                if (sLoadingDialog.isShowing()) {
                    sLoadingDialog.dismiss();
                }
            } catch (RuntimeException ignored) {
                // its window is already gone
            }
            // Cleared even when dismiss threw, so the next showLoading starts fresh.
            sLoadingDialog = null;
        }
    }

    /* ********************************* permissions ********************************* */

    /**
     * Tells that a permission is off and offers the app's settings page.
     */
    public static Dialog showPermissionDialog(final Context context, String message) {
        // Only the right "去设置" button acts; the left one just closes the dialog.
        return show(context, message, null, DEFAULT_LEFT, "去设置", true, new ClickListener() {
            @Override
            public void onRightClicked() {
                openAppSettings(context);
            }
        });
    }

    public static Dialog showStorageDeniedDialog(Context context) {
        return showPermissionDialog(context, "没有存储权限，请前往系统设置-应用权限中开启");
    }

    public static Dialog showCameraDeniedDialog(Context context) {
        return showPermissionDialog(context, "没有相机权限，请前往系统设置-应用权限中开启");
    }

    private static void openAppSettings(Context context) {
        // The details page of this app, addressed by a package: URI built from its package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no activity handles the intent, the click only closes the dialog.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /* ********************************* building ********************************* */

    private static Dialog showDialog(Dialog dialog) {
        // build returns null when no Activity is behind the context.
        if (dialog == null) {
            return null;
        }
        // The dialog's own context may wrap the activity, so activityOf unwraps it.
        Activity activity = activityOf(dialog.getContext());
        // Dialogs of a finishing or destroyed activity are not shown, and null tells the caller
        // so.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        dialog.show();
        return dialog;
    }

    /**
     * twoButtons picks the layout. listener serves two-button dialogs and singleListener
     * one-button dialogs. autoDismiss closes the dialog before the callback. big scales the text
     * by 1.3 and makes buttons 56dp tall.
     */
    private static Dialog build(Context context, String title, String content, String left, String right,
                                boolean twoButtons, boolean cancelable, boolean cancelOnTouchOutside,
                                final ClickListener listener, final SingleClickListener singleListener,
                                final boolean autoDismiss, boolean big) {
        Activity activity = activityOf(context);
        // Without an Activity there is no window for the dialog, so none is built.
        if (activity == null) {
            return null;
        }
        final Dialog dialog = newDialog(activity, cancelable, cancelOnTouchOutside);
        LinearLayout panel = panel(activity);
        int pad = dp(activity, 24);
        // For example, with big the title is 17 × 1.3 = 22.1sp, the content 18.2sp and the buttons
        // 20.8sp.
        float scale = big ? 1.3f : 1f;

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, pad, pad, pad);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(activity, title, 17 * scale, COLOR_TITLE);
            titleView.getPaint().setFakeBoldText(true);
            texts.addView(titleView, wrap());
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = text(activity, content, 14 * scale, COLOR_CONTENT);
            LinearLayout.LayoutParams params = wrap();
            // The 8dp gap is added only when a title sits above the content.
            if (!TextUtils.isEmpty(title)) {
                params.topMargin = dp(activity, 8);
            }
            texts.addView(contentView, params);
        }
        panel.addView(texts, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(activity);
        line.setBackgroundColor(0xFFEEEEEE);
        // A height of 1 here is one pixel, not 1dp.
        panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = dp(activity, big ? 56 : 48);
        if (twoButtons) {
            TextView leftButton = text(activity, TextUtils.isEmpty(left) ? DEFAULT_LEFT : left, 16 * scale, COLOR_BUTTON);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (autoDismiss) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onLeftClicked();
                    }
                }
            });
            // Zero width with weight 1 on both buttons splits the row in half, with the 1px
            // divider between them; a lone right button fills the row.
            buttons.addView(leftButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            View divider = new View(activity);
            divider.setBackgroundColor(0xFFEEEEEE);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Empty right text falls back to "确定" with two buttons and to "知道了" with one.
        TextView rightButton = text(activity, TextUtils.isEmpty(right) ? (twoButtons ? "确定" : DEFAULT_SINGLE) : right,
                16 * scale, COLOR_BUTTON_MAIN);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback, so a callback may open another dialog.
                // With autoDismiss false, the caller must close it.
                if (autoDismiss) {
                    dialog.dismiss();
                }
                // The callers here pass only one of the two listeners, and both are checked, so
                // one handler serves both kinds of dialog.
                if (listener != null) {
                    listener.onRightClicked();
                }
                if (singleListener != null) {
                    singleListener.onClicked();
                }
            }
        });
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        panel.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(panel);
        if (dialog.getWindow() != null) {
            // Fixed width of 280dp; the height follows the content.
            dialog.getWindow().setLayout(dp(activity, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static Dialog newDialog(Activity activity, boolean cancelable, boolean cancelOnTouchOutside) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // A touch outside closes only a dialog that back can close, so cancelable false wins over
        // cancelOnTouchOutside true.
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        return dialog;
    }

    private static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // 12dp corners for the text dialogs, against 8dp for the loading panel.
        background.setCornerRadius(dp(context, 12));
        panel.setBackground(background);
        return panel;
    }

    private static TextView text(Context context, CharSequence text, float sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds down: 24dp at density 2.75 is 66px, and 1.5dp at density 1 is 1px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Walks down ContextWrapper layers, for example a ContextThemeWrapper, to the first Activity.
     * An Application context or null ends the walk with null.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
