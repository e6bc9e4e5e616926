package shadows;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.os.Bundle;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's side of the widgets under Robolectric: a partial update reaches the placed widget
 * (the stock shadow drops it), and a pin request the user accepts places the widget, as a launcher
 * that supports pinning does.
 */
@Implements(AppWidgetManager.class)
public class ShadowLauncherWidgets extends ShadowAppWidgetManager {

    /** The id of the widget the last accepted pin request placed, or 0. */
    public static int lastPinned;

    @Implementation
    protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
        updateAppWidget(appWidgetId, views);
    }

    @Implementation
    @SuppressWarnings("unchecked")
    @Override
    protected boolean requestPinAppWidget(ComponentName provider, Bundle extras, PendingIntent successCallback) {
        if (!super.requestPinAppWidget(provider, extras, successCallback)) {
            return false;
        }
        try {
            lastPinned = createWidget((Class<? extends AppWidgetProvider>) Class.forName(provider.getClassName()), android.R.layout.simple_list_item_1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
