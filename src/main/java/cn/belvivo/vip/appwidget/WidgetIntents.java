/*
 * Holds the deep-link URLs the widgets open and turns one of them into a PendingIntent that starts
 * a VIEW activity. Every URL is built from schemeBase by concatenation, and the *Param strings are
 * extra query pairs that buildPendingIntent appends.
 */
package cn.belvivo.vip.appwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

public class WidgetIntents {
    public static String schemeBase = "caocaoapp://";
    /**
     * Static fields initialise in declaration order, so each URL finds schemeBase and its base
     * link already set.
     */
    public static String callCarDestOne = schemeBase + "specialCar/callCar?shouldExchangeBiz=1&needLogin=1&destination=1";
    public static String callCarDestOneWidget = callCarDestOne + "&source=widget";
    public static String callCarDestTwo = schemeBase + "specialCar/callCar?shouldExchangeBiz=1&needLogin=1&destination=2";
    public static String callCarDestTwoWidget = callCarDestTwo + "&source=widget";
    public static String setHomeAddressUrl = schemeBase + "menu/setCommonAddress?needLogin=1&flag=home";

    public static String setCompanyAddressUrl = schemeBase + "menu/setCommonAddress?needLogin=1&flag=company";
    public static String callCarDestThree = schemeBase + "specialCar/callCar?shouldExchangeBiz=1&needLogin=1&destination=3";
    public static String callCarDestThreeWidget = callCarDestThree + "&source=widget";
    public static String callCarDestThreeUrl = callCarDestThree;
    public static String callCarDestThreeWidgetAlt = callCarDestThree + "&source=widget";
    public static String homeParam = "falg=home";
    public static String companyParam = "falg=company";
    public static String oneParam = "falg=1";
    public static String twoParam = "falg=2";

    public static PendingIntent buildPendingIntent(Context context, String url, int requestCode, @Nullable String args) {
        Intent mainIntent = new Intent();
        mainIntent.setAction(Intent.ACTION_VIEW);
        // Every URL here already has a query string, so args go after "&"; for example,
        // setHomeAddressUrl with homeParam ends in flag=home&falg=home.
        String newUrl = args != null ? url + "&" + args : url;
        mainIntent.setData(Uri.parse(newUrl));
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside any
        // activity task.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, requestCode, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
