/*
 * Host-app callbacks that supply login state, user identity, channel and location, and that open
 * login, settings, navigation or new pages.
 */
package belvivo.sdk.oil.config;

import android.app.Activity;

public interface OilHelper {

    boolean isLogin();

    String getToken();

    String getUid();

    String getPhotoFileId();

    String getChannel();

    void startNavigationActivity(Activity activity, String lat, String lng);

    void jumpLogin();

    void startNewPage(String url);

    void jumpSetting(Activity activity);

    String getLat();

    String getLng();
}
