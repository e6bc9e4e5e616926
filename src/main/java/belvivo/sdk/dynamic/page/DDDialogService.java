/*
 * Handles a route call in four steps: read three String values from the query map, turn
 * dynamicData into a JSON object, build a dialog with createDialog, and show it on the current
 * activity. DDPageService keeps this flow and only overrides createDialog to build a different
 * dialog.
 */
package belvivo.sdk.dynamic.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The "/dynamicView/alertView" route: shows the dynamic container named by the query (containerId,
 * conditionKey, dynamicData as JSON) in a {@link DynamicDialog} over the current page.
 */
public class DDDialogService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> data) {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        // A missing or finishing activity cannot host a dialog, so the call returns 500 before the
        // query is read.
        if (activity == null || activity.isFinishing()) {
            return new ServiceResult(500, "no page to show the dynamic view on");
        }
        // The values must be Strings or absent; any other type fails the cast.
        String containerId = (String) data.get("containerId");
        String conditionKey = (String) data.get("conditionKey");
        String dynamicData = (String) data.get("dynamicData");
        JSONObject json;
        try {
            // Absent or empty data becomes an empty object. Text that fastjson cannot parse ends
            // the call with 500, and no dialog is built.
            json = TextUtils.isEmpty(dynamicData) ? new JSONObject() : JSON.parseObject(dynamicData);
        } catch (RuntimeException e) {
            return new ServiceResult(500, "dynamicData is not a JSON object");
        }
        createDialog(activity, containerId, conditionKey, json).show();
        return new ServiceResult();
    }

    protected Dialog createDialog(Activity activity, String containerId, String conditionKey, JSONObject data) {
        return new DynamicDialog(activity, containerId, conditionKey, data);
    }

    @Override
    public void init(Context context) {
    }
}
