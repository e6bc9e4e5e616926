/*
 * Home-screen widget provider for the two-line layout, which has a home slot, a company slot and a
 * slogan, each slot bound to a ride link or a set-address link. onUpdate first hands the context
 * to WidgetUserState, because the login and address checks read preferences through that stored
 * context. updateWidget then runs once per widget id. It picks one of four slot arrangements from
 * the login flag and the two address checks, always binds the search area, and pushes the views.
 */
package cn.belvivo.vip.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import cn.belvivo.vip.R;

import static cn.belvivo.vip.appwidget.WidgetIntents.buildPendingIntent;
import static cn.belvivo.vip.appwidget.WidgetIntents.callCarDestOneWidget;
import static cn.belvivo.vip.appwidget.WidgetIntents.callCarDestThreeWidgetAlt;
import static cn.belvivo.vip.appwidget.WidgetIntents.callCarDestTwoWidget;
import static cn.belvivo.vip.appwidget.WidgetIntents.companyParam;
import static cn.belvivo.vip.appwidget.WidgetIntents.homeParam;
import static cn.belvivo.vip.appwidget.WidgetIntents.setCompanyAddressUrl;
import static cn.belvivo.vip.appwidget.WidgetIntents.setHomeAddressUrl;
import static cn.belvivo.vip.appwidget.WidgetIntents.twoParam;

public class VipTwoLineAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Must run before updateWidget, since the WidgetStateChecks calls read preferences through
        // this stored context and WidgetPrefs.getPrefs returns null while none is set.
        WidgetUserState.setContext(context);
        for (int id : appWidgetIds) {
            updateWidget(context, appWidgetManager, id);
        }

    }

    @Override
    public void onEnabled(Context context) {

    }

    @Override
    public void onDisabled(Context context) {

    }
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.vip_app_widget_two_line);
        // Logged out: the slots show the go-home and go-company labels but are bound to the
        // set-address links, each of which carries needLogin=1.
        if(!WidgetStateChecks.isUserLoggedIn()) {
            views.setTextViewText(R.id.twoHomeTv,context.getString(R.string.vip_app_widget_go_home));
            views.setTextViewText(R.id.twoCompanyTv, context.getString(R.string.vip_app_widget_go_company));
            views.setTextViewText(R.id.twoSloganTv, context.getString(R.string.vip_app_widget_login_app_go_immediately));
            bindSetAddressClicks(views, context);
        } else {
            // These branches cover all four combinations of the two checks; for example,
            // hasHomeAddress true with hasCompanyAddress false picks showSetHomeAndGoCompany.
            if (WidgetStateChecks.hasHomeAddress() && WidgetStateChecks.hasCompanyAddress()) {
               showGoHomeAndGoCompany(views, context);
            } else if(WidgetStateChecks.hasHomeAddress() && !WidgetStateChecks.hasCompanyAddress()) {
                showSetHomeAndGoCompany(views, context);
            } else if(!WidgetStateChecks.hasHomeAddress() && WidgetStateChecks.hasCompanyAddress()) {
                showGoHomeAndSetCompany(views, context);
            } else {
                showUnsetAddresses(views, context);
            }
            views.setTextViewText(R.id.twoSloganTv, context.getString(R.string.vip_app_widget_app_go_immediately));
        }
        // Bound in every branch, logged in or not, with request code 5 and twoParam appended to
        // the link.
        views.setOnClickPendingIntent(R.id.twoSearchVr, buildPendingIntent(context, callCarDestThreeWidgetAlt, 5, twoParam));

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private static void showUnsetAddresses(RemoteViews views, Context context) {
        showSetHomeAndSetCompany(views, context);
    }

    /**
     * Shared by the logged-out branch and showSetHomeAndSetCompany. Codes 1 and 2 with homeParam
     * and companyParam give each slot its own PendingIntent.
     */
    private static void bindSetAddressClicks(RemoteViews views, Context context) {
        views.setOnClickPendingIntent(R.id.twoHomeVr, buildPendingIntent(context, setHomeAddressUrl, 1, homeParam));
        views.setOnClickPendingIntent(R.id.twoCompanyVr, buildPendingIntent(context,setCompanyAddressUrl, 2, companyParam));
    }

    private static void showSetHomeAndGoCompany(RemoteViews views, Context context) {
        views.setTextViewText(R.id.twoHomeTv,context.getString(R.string.vip_app_widget_set_home_address));
        views.setTextViewText(R.id.twoCompanyTv, context.getString(R.string.vip_app_widget_go_company));
        views.setOnClickPendingIntent(R.id.twoHomeVr, buildPendingIntent(context, setHomeAddressUrl, 1, homeParam));
        // Null args leave the ride URL unchanged, because buildPendingIntent appends "&" plus args
        // only when args is non-null.
        views.setOnClickPendingIntent(R.id.twoCompanyVr, buildPendingIntent(context, callCarDestTwoWidget, 4, null));
    }

    private static void showGoHomeAndSetCompany(RemoteViews views, Context context) {
        views.setTextViewText(R.id.twoHomeTv,context.getString(R.string.vip_app_widget_go_home));
        views.setTextViewText(R.id.twoCompanyTv, context.getString(R.string.vip_app_widget_set_company_address));
        // Code 3 always goes with the first-destination ride link and code 4 with the second, as
        // in showGoHomeAndGoCompany.
        views.setOnClickPendingIntent(R.id.twoHomeVr, buildPendingIntent(context, callCarDestOneWidget, 3, null));
        views.setOnClickPendingIntent(R.id.twoCompanyVr, buildPendingIntent(context, setCompanyAddressUrl, 2, companyParam));
    }

    private static void showSetHomeAndSetCompany(RemoteViews views, Context context) {
        views.setTextViewText(R.id.twoHomeTv,context.getString(R.string.vip_app_widget_set_home_address));
        views.setTextViewText(R.id.twoCompanyTv, context.getString(R.string.vip_app_widget_set_company_address));
        bindSetAddressClicks(views, context);
    }


    /**
     * The only arrangement in which both slots book rides directly, with no set-address link.
     */
    private static void showGoHomeAndGoCompany(RemoteViews views, Context context) {

        views.setTextViewText(R.id.twoHomeTv, context.getString(R.string.vip_app_widget_go_home));
        views.setTextViewText(R.id.twoCompanyTv, context.getString(R.string.vip_app_widget_go_company));
        views.setOnClickPendingIntent(R.id.twoHomeVr, buildPendingIntent(context, callCarDestOneWidget, 3, null));
        views.setOnClickPendingIntent(R.id.twoCompanyVr, buildPendingIntent(context, callCarDestTwoWidget, 4, null));

    }

}
