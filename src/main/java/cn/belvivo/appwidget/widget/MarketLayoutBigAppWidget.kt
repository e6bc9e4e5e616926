/*
 * Home-screen widget provider for the big layout, following the same flow as the small provider.
 * Until AppSettings reports the protocol loaded, each widget shows the default layout. After that,
 * data from the WidgetRenderer.refresh callback renders each widget with the big data layout, or
 * with the default layout when the data is null. The default layout also gets a date text from
 * WidgetRenderer and is applied as a partial update, while data widgets receive a full update.
 */
package cn.belvivo.appwidget.widget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import belvivo.cccx.ui.ui.views.ToastUtil
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.basis.tool.utils.SizeUtil
import cn.belvivo.appwidget.R
import cn.belvivo.appwidget.WidgetRenderer
import cn.belvivo.appwidget.dto.CommonWidgetData
import cn.belvivo.appwidget.widget.util.BitmapHelper
import cn.belvivo.appwidget.widget.utils.IntentFactory
import cn.belvivo.common.config2.AppSettings
import kotlin.jvm.internal.Ref

/**
 * Implementation of App Widget functionality.
 */
@SuppressLint("OverrideDetector", "LogUsage")
class MarketLayoutBigAppWidget : AppWidgetProvider() {

    private val TAG = "AppWidgetS"
    /**
     * Click target for the default layout; data widgets link to the jumpUrl from the fetched data.
     */
    private val WIDGET_URL = "caocaoapp://specialCar/widgetCallCar?needLogin=1&shouldExchangeBiz=1&destination=0"

    companion object {

        /**
         * Called from the refresh callback with the provider instance so the private default
         * renderer stays reachable; the shared reference is overwritten for each widget.
         */
        private fun updateBigWidgets(
            appWidgetIds: IntArray,
            widget: MarketLayoutBigAppWidget,
            remoteViews: Ref.ObjectRef<RemoteViews>,
            context: Context,
            appWidgetManager: AppWidgetManager,
            data: CommonWidgetData?
        ) {
            // There may be multiple widgets active, so update all of them
            for (appWidgetId in appWidgetIds) {
                // Null data leaves nothing to show, so every widget in the batch falls back to the
                // default layout.
                if (data == null) {
                    widget.updateBigDefaultWidget(appWidgetManager, appWidgetId, context)
                } else {
                    val bigMsg =
                        "onUpdate b: appWidgetIds：" + appWidgetIds.size + "  id:" + appWidgetId
                    remoteViews.element = RemoteViews(context.packageName, R.layout.aw_view_big).apply {
                        setOnClickPendingIntent(
                            R.id.aw_big_root,
                            IntentFactory.getPendingIntent(
                                context,
                                data.bizWidgetDTO?.docContentDTO?.jumpUrl,
                                14
                            )
                        )
                    }
                    // The views and data go to WidgetRenderer.updateBigWidget before the full
                    // update below pushes them; the non-null assertion holds because element was
                    // just assigned.
                    WidgetRenderer.updateBigWidget(
                        appWidgetManager,
                        appWidgetId,
                        remoteViews.element!!,
                        data
                    )
                    // A full update replaces the widget's current views with the data layout.
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews.element)
                }
            }
        }

        /** 检查是否有启用的小组件 */
        fun hasActiveWidgets(context: Context): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context, MarketLayoutBigAppWidget::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            // True when at least one big-layout instance is placed on the home screen.
            return appWidgetIds.isNotEmpty()
        }
    }

    private fun updateBigDefaultWidget(manager: AppWidgetManager, i: Int, context: Context) {
        val widgets = RemoteViews(context.packageName, R.layout.aw_view_big_default)
        val sourceBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.aw_bg_sun)
        widgets.setImageViewBitmap(
            R.id.aw_big_default_root_bg, BitmapHelper.Companion.roundCorners(
                sourceBitmap,
                SizeUtil.dpToPx(16f), BitmapHelper.Companion.cornerType()
            )
        )
        widgets.setOnClickPendingIntent(
            R.id.aw_big_default_root,
            IntentFactory.getPendingIntent(context, WIDGET_URL, 13)
        )
        // The date is set on the same RemoteViews before the partial update, so the background,
        // click target and date reach the widget together.
        WidgetRenderer.updateDateText(manager, i, widgets, R.id.aw_big_default_date)
        manager.partiallyUpdateAppWidget(
            i, widgets
        )
    }

    override fun onEnabled(context: Context?) {
        // Enter relevant functionality for when the first widget is created
        super.onEnabled(context)
        WidgetRenderer.logDebug("== MarketLayoutBigAppWidget onEnabled==")
        if (AppSettings.isProtocolLoaded()) {
            // The toast shows only if the app is in the foreground; unlike the small provider,
            // nothing is logged here.
            if (ActivityStateMonitor.isAppOnForeground())
                ToastUtil.showMessage("已成功添加到手机桌面")
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetRenderer.logDebug("== MarketLayoutBigAppWidget onUpdate==")
        // There may be multiple widgets active, so update all of them
        val remoteViews = Ref.ObjectRef<RemoteViews>()
        // Before the protocol is loaded no refresh is requested; every widget gets the default
        // layout and the method returns.
        if (!AppSettings.isProtocolLoaded()) {
            for (appWidgetId in appWidgetIds) {
                updateBigDefaultWidget(appWidgetManager, appWidgetId, context)
            }
            return
        }
        WidgetRenderer.refresh {
            updateBigWidgets(appWidgetIds, this, remoteViews, context, appWidgetManager, it)
        }
    }
}
