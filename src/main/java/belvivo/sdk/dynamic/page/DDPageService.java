package belvivo.sdk.dynamic.page;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;

/**
 * The "/dynamicView/alertViewController" route: the same query as {@link DDDialogService}, shown as a
 * full-screen dynamic page ({@link DynamicPageDialog}).
 */
public class DDPageService extends DDDialogService {

    @Override
    protected Dialog createDialog(Activity activity, String containerId, String conditionKey, JSONObject data) {
        return new DynamicPageDialog(activity, containerId, conditionKey, data);
    }
}
