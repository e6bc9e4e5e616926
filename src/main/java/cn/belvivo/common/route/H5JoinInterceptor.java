package cn.belvivo.common.route;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.annotation.Interceptor;
import belvivo.sdk.router.facade.callback.InterceptorCallback;
import belvivo.sdk.router.facade.template.IInterceptor;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Joins the app's parameters to the H5 page the web view route opens: the city, the app version
 * and the signed-in user's id are added to the "url" extra of /uxwebview/webview when the page is
 * on the app's own H5 host and does not carry them yet. Other routes pass unchanged.
 */
@Interceptor(priority = 6)
public class H5JoinInterceptor implements IInterceptor {

    private static final String WEBVIEW_PATH = "/uxwebview/webview";
    private static final String KEY_URL = "url";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        try {
            if (WEBVIEW_PATH.equalsIgnoreCase(postcard.getPath())) {
                String url = postcard.getExtras().getString(KEY_URL);
                String joined = join(url);
                if (joined != null && !joined.equals(url)) {
                    postcard.withString(KEY_URL, joined);
                }
            }
        } catch (Exception e) {
            // A url that cannot be joined is opened as it came.
            e.printStackTrace();
        }
        callback.onContinue(postcard);
    }

    private String join(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical() || !isOwnHost(uri.getHost())) {
            return url;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cityCode", AppSettings.getBestCityCode());
        if (context != null) {
            params.put("appVersion", VersionUtils.getVersionName(context));
        }
        User user = UserPrefs.getUser();
        if (user != null) {
            params.put("uid", user.getId());
        }
        Uri.Builder builder = uri.buildUpon();
        boolean changed = false;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue()) || uri.getQueryParameter(entry.getKey()) != null) {
                continue;
            }
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
            changed = true;
        }
        return changed ? builder.build().toString() : url;
    }

    /** The app's H5 hosts: the bare domain or one of its subdomains (as WebviewUriInterceptor). */
    private static boolean isOwnHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("belvivo.cn") || h.endsWith(".belvivo.cn");
    }
}
