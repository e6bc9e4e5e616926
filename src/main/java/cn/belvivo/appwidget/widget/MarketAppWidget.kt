/*
 * Home-screen widget provider for a small layout. Until AppSettings reports the protocol loaded,
 * every widget gets the static default layout. After that, onUpdate passes a callback to
 * WidgetRenderer.refresh, and the callback renders the data layout for each widget, or the default
 * layout when the data is null. The default layout gets a rounded background and a fixed click
 * link and is applied as a partial update. Data widgets are handed to WidgetRenderer with the data
 * and then receive a full update. hasActiveWidgets lets other code check whether any instance is
 * placed.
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
import belvivo.sdk.log.Logger3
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
class MarketAppWidget : AppWidgetProvider() {

    private val TAG = "AppWidgetS"
    /**
     * Click target for the default layout; the data layout takes its link from the fetched data
     * instead.
     */
    private val WIDGET_URL = "caocaoapp://specialCar/widgetCallCar?needLogin=1&shouldExchangeBiz=1&destination=0"


    companion object {

        /**
         * The refresh callback calls this helper with the provider instance so it can reach the
         * private default renderer. The shared reference receives each new RemoteViews and ends up
         * holding the last widget's views.
         */
        private fun updateWidgets(
            appWidgetIds: IntArray,
            widget: MarketAppWidget,
            remoteViews: Ref.ObjectRef<RemoteViews>,
            context: Context,
            appWidgetManager: AppWidgetManager,
            data: CommonWidgetData?
        ) {
            // There may be multiple widgets active, so update all of them
            for (appWidgetId in appWidgetIds) {
                val countMsg = "onUpdate s: appWidgetIds：" + appWidgetIds.size
                Logger3.i(
                    widget.TAG, "onUpdate: 用户同意了隐私协议"
                )
                if (data == null) {
                    widget.updateDefaultWidget(appWidgetManager, appWidgetId, context)
                } else {
                    val smallMsg =
                        "onUpdate s: appWidgetIds：" + appWidgetIds.size + "  id:" + appWidgetId
                    // A new RemoteViews is built for each widget, so click intents and content
                    // never carry over between IDs; a null jumpUrl is passed to IntentFactory as
                    // is.
                    remoteViews.element =
                        RemoteViews(context.packageName, R.layout.aw_view_small).apply {
                            setOnClickPendingIntent(
                                R.id.aw_small_root,
                                IntentFactory.getPendingIntent(
                                    context,
                                    data.bizWidgetDTO?.docContentDTO?.jumpUrl,
                                    14
                                )
                            )
                        }
                    WidgetRenderer.updateSmallWidget(
                        appWidgetManager,
                        appWidgetId,
                        remoteViews.element!!,
                        data
                    )
                    // A full update replaces the widget's current views, so the layout can switch.
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews.element)
                }
            }
        }

        /** 检查是否有启用的小组件 */
        fun hasActiveWidgets(context: Context): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context, MarketAppWidget::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            // True when at least one instance of this provider is on the home screen.
            return appWidgetIds.isNotEmpty()
        }
    }

    private fun updateDefaultWidget(manager: AppWidgetManager, i: Int, context: Context) {
        val widgets = RemoteViews(context.packageName, R.layout.aw_view_small_default)
        val sourceBitmap =
            BitmapFactory.decodeResource(context.resources, R.drawable.aw_bg_sun_small)
        widgets.setImageViewBitmap(
            R.id.aw_small_default_root_bg, BitmapHelper.Companion.roundCorners(
                sourceBitmap,
                SizeUtil.dpToPx(16f), BitmapHelper.Companion.cornerType()
            )
        )
        widgets.setOnClickPendingIntent(
            R.id.aw_small_default_root,
            IntentFactory.getPendingIntent(context, WIDGET_URL, 11)
        )
        // A partial update merges these actions into the widget's current views rather than
        // replacing the layout as updateAppWidget does.
        manager.partiallyUpdateAppWidget(
            i, widgets
        )
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        // Enter relevant functionality for when the first widget is created
        super.onEnabled(context)
        WidgetRenderer.logDebug("== MarketAppWidget onEnabled==")
        if (AppSettings.isProtocolLoaded()) {
            // Only the toast depends on the foreground check; the log line below runs whenever the
            // protocol is loaded.
            if (ActivityStateMonitor.isAppOnForeground())
                ToastUtil.showMessage("已成功添加到手机桌面")
            Logger3.i(
                TAG, "已成功添加到手机桌面"
            )
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetRenderer.logDebug("== MarketAppWidget onUpdate==")
        // There may be multiple widgets active, so update all of them
        val remoteViews = Ref.ObjectRef<RemoteViews>()
        // Before the protocol is loaded no data is requested, and each widget gets the default
        // layout directly.
        if (!AppSettings.isProtocolLoaded()) {
            for (appWidgetId in appWidgetIds) {
                updateDefaultWidget(appWidgetManager, appWidgetId, context)
            }
            return
        }
        WidgetRenderer.refresh {
            updateWidgets(appWidgetIds, this, remoteViews, context, appWidgetManager, it)
        }
    }
}
