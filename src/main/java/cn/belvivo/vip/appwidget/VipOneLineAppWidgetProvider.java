/*
 * Home-screen widget provider that redraws each widget instance with the one-line layout and makes
 * its search area open the third-destination widget link with oneParam appended.
 */
package cn.belvivo.vip.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import cn.belvivo.vip.R;

import static cn.belvivo.vip.appwidget.WidgetIntents.buildPendingIntent;
import static cn.belvivo.vip.appwidget.WidgetIntents.callCarDestThreeWidget;
import static cn.belvivo.vip.appwidget.WidgetIntents.oneParam;

public class VipOneLineAppWidgetProvider extends AppWidgetProvider {


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
                updateWidget(context, appWidgetManager, id);
        }
    }

    @Override
    public void onEnabled(Context context) {}

    @Override
    public void onDisabled(Context context) {

    }

    /**
     * Builds a new RemoteViews on every call and pushes it for a single widget id. Request code 0
     * is not one of the codes 1 to 5 used by the two-line widget.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.vip_app_widget_one_line);
        views.setOnClickPendingIntent(R.id.oneWidgetSearchVr, buildPendingIntent(context, callCarDestThreeWidget, 0, oneParam));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
