/*
 * Answers the fuel SDK's OilHelper from the passenger app's own state, read fresh on every call.
 * The user getters read UserPrefs' stored user, the location getters read LocationHelper, and the
 * channel is a fixed constant. The page methods hand off to the login page, the web view, a map
 * app or the system location settings. Nothing is cached, so each answer reflects the state at the
 * moment the JS bridge asks.
 */
package cn.belvivo.oil.charg.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.oil.config.OilChannel;
import belvivo.sdk.oil.config.OilHelper;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.util.LoginHelper;
import cn.belvivo.common.webview.H5UrlBuilder;

/**
 * What the fuel pages' JS bridge handlers (belvivo.sdk.oil.handler) ask of the passenger app: its
 * signed-in user, its channel, its last location, and the pages it opens for them.
 */
public class VipImplOil implements OilHelper {

    /** The energy business line (tab 27), for which the login is opened. */
    private static final int BIZ_OIL = 27;

    @Override
    public boolean isLogin() {
        return UserPrefs.isLogin();
    }

    @Override
    public String getToken() {
        User user = UserPrefs.getUser();
        // When no user is stored (signed out), the answer is null instead of an exception; getUid
        // and getPhotoFileId follow the same rule.
        return user == null ? null : user.getToken();
    }

    @Override
    public String getUid() {
        User user = UserPrefs.getUser();
        return user == null ? null : user.getId();
    }

    @Override
    public String getPhotoFileId() {
        User user = UserPrefs.getUser();
        return user == null ? null : user.getPhotoFileId();
    }

    @Override
    public String getChannel() {
        return OilChannel.CCCX_ZHUANCHE_USER;
    }

    @Override
    public void startNavigationActivity(Activity activity, String lat, String lng) {
        // The point is given both as the map centre and as the query. For example, lat "31.2" and
        // lng "121.5" give "geo:31.2,121.5?q=31.2,121.5".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng));
        // Without an app that handles geo URIs, startActivity would throw
        // ActivityNotFoundException; here the request is dropped silently.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void jumpLogin() {
        LoginHelper.openLogin(null, null, BIZ_OIL);
    }

    @Override
    public void startNewPage(String url) {
        H5UrlBuilder.openWebView(url);
    }

    @Override
    public void jumpSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public String getLat() {
        UXLocation location = LocationHelper.getLocation();
        // Without a known location the answer is an empty string, not null as in the user getters;
        // getLng does the same.
        return location == null ? "" : String.valueOf(location.getLat());
    }

    @Override
    public String getLng() {
        UXLocation location = LocationHelper.getLocation();
        return location == null ? "" : String.valueOf(location.getLng());
    }
}
