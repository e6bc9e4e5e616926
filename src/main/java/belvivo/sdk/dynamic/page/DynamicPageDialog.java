package belvivo.sdk.dynamic.page;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * A home-page popup rendered from a dynamic container: the same full-screen dynamic dialog as
 * {@link DynamicDialog}, under the name the home pages use for their popups.
 */
public class DynamicPageDialog extends DynamicDialog {

    public DynamicPageDialog(Activity activity, String containerId, String conditionKey, JSONObject data) {
        super(activity, containerId, conditionKey, data);
    }
}
