package cn.belvivo.aide.utils;

import android.text.TextUtils;

import cn.belvivo.aide.server.H5UrlFactory;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.h5.H5Launcher;

/**
 * Opens the H5 pages the errand pages send the user to: the balance page, where the balance is
 * topped up (the errands are paid from it), and any link an ad or the trip-over page gives.
 */
public final class BalanceHelper {

    private BalanceHelper() {
    }

    /** The user's balance page (H5UrlFactory's bank page) for the city located. */
    public static void openBalance() {
        H5Launcher.open(H5UrlFactory.buildCbankUrl(AppConfig.getLocationCityCode()), true);
    }

    /** Same as openBalance (the pages' other names for it: top up, recharge, refresh the balance). */
    public static void openTopUp() {
        openBalance();
    }

    public static void goRecharge() {
        openBalance();
    }

    public static void refresh() {
        openBalance();
    }

    /** A link: a full URL as it is, a path on the H5 host. */
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        H5Launcher.open(url, !url.startsWith("http"));
    }

    public static void openLink(String url) {
        openUrl(url);
    }
}
