/*
 * Provides the shared dark rounded panel and its text and icon children for the toast styles. Each
 * child gets the id that ToastViewLocator searches for, so any style built from these parts can
 * have its text and icon found the same way.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.sdk.uximage.UXImageView;

/**
 * View parts shared by the toast styles: the dark rounded panel and its text lines.
 */
final class ToastStyles {

    private ToastStyles() {
    }

    static int dp(Context context, float dp) {
        // The pixel value is truncated to an int; at density 1.5, 8dp gives 12px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static LinearLayout panel(Context context, int horizontalPadding, int verticalPadding) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        // ARGB black with alpha 0xCC, which is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        panel.setBackground(background);
        panel.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // A minimum width of 96dp keeps a short message from making the panel too narrow.
        panel.setMinimumWidth(dp(context, 96));
        return panel;
    }

    static TextView message(Context context, float textSizeSp) {
        TextView message = new TextView(context);
        // ToastViewLocator.findMessage looks this view up by this id.
        message.setId(android.R.id.message);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        message.setGravity(Gravity.CENTER);
        // Text longer than 240dp wraps onto further lines instead of widening the panel.
        message.setMaxWidth(dp(context, 240));
        return message;
    }

    static TextView title(Context context) {
        TextView title = new TextView(context);
        title.setId(R.id.cccx_ui_toast_title);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.getPaint().setFakeBoldText(true);
        title.setGravity(Gravity.CENTER);
        // Starts GONE, so the title takes no space unless it is made visible.
        title.setVisibility(android.view.View.GONE);
        return title;
    }

    static UXImageView icon(Context context) {
        UXImageView icon = new UXImageView(context);
        icon.setId(R.id.cccx_ui_toast_icon);
        // A 40dp square with an 8dp gap below it, above the title and message.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40));
        params.bottomMargin = dp(context, 8);
        icon.setLayoutParams(params);
        return icon;
    }

    static LinearLayout.LayoutParams wrap() {
        // Returns new params on every call, so no two children share one params object.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
