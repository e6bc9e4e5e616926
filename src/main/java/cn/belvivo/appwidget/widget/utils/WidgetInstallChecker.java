package cn.belvivo.appwidget.widget.utils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.appwidget.widget.MarketAppWidget;
import cn.belvivo.appwidget.widget.MarketLayoutBigAppWidget;

/**
 * Whether a market widget (either size) is placed on the launcher, and whether the launcher lets
 * the app ask to pin one. Works without a context: the application's is used then.
 */
public class WidgetInstallChecker {

    public static final WidgetInstallChecker checker = new WidgetInstallChecker();

    public boolean isInstalled(Context context) {
        Context ctx = context != null ? context : CommonUtil.getContext();
        return MarketAppWidget.Companion.hasActiveWidgets(ctx)
                || MarketLayoutBigAppWidget.Companion.hasActiveWidgets(ctx);
    }

    /**
     * Only called on O and above, where AppWidgetManager can request a pin.
     */
    public boolean isPinSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return AppWidgetManager.getInstance(CommonUtil.getContext()).isRequestPinAppWidgetSupported();
    }
}
