package belvivo.sdk.dynamic.page;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import belvivo.sdk.dynamic.DynamicView;

import com.alibaba.fastjson.JSONObject;

/**
 * A full-screen, see-through dialog showing one dynamic container: the material matching the
 * condition key is looked up and rendered with the given data. The template can close the dialog
 * ("/dynamicView/closeWindow"), and so does a failed load, so no empty dialog stays on screen.
 */
public class DynamicDialog extends Dialog {

    private final DynamicView dynamicView;
    private DynamicView.LoadListener loadListener;

    public DynamicDialog(Activity activity, String containerId, String conditionKey, JSONObject data) {
        this(activity, containerId, conditionKey, null, null, data, null);
    }

    /**
     * @param extendData extra data handed to the template's actions, may be null
     */
    public DynamicDialog(Activity activity, String containerId, String conditionKey, JSONObject data, JSONObject extendData) {
        this(activity, containerId, conditionKey, null, null, data, extendData);
    }

    /**
     * @param bizId      with templateId, names a bundled template to render directly; empty means
     *                   "look the material up by the condition key"
     * @param templateId see bizId
     */
    public DynamicDialog(Activity activity, String containerId, String conditionKey, String bizId, String templateId, JSONObject data) {
        this(activity, containerId, conditionKey, bizId, templateId, data, null);
    }

    private DynamicDialog(Activity activity, String containerId, String conditionKey, String bizId, String templateId,
                          JSONObject data, JSONObject extendData) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dynamicView = new DynamicView(activity);
        dynamicView.setContainerId(containerId);
        if (extendData != null) {
            dynamicView.setExtendData(extendData);
        }
        setContentView(dynamicView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        DynamicView.LoadCallback callback = new DynamicView.LoadCallback() {
            @Override
            public void onLoadStart() {
                if (loadListener != null) {
                    loadListener.onLoadStart();
                }
            }

            @Override
            public void onLoadSuccess() {
                if (loadListener != null) {
                    loadListener.onLoadSuccess();
                }
            }

            @Override
            public void onLoadFailed() {
                if (isShowing()) {
                    dismiss();
                }
                if (loadListener != null) {
                    loadListener.onLoadFailed();
                }
            }
        };
        if (!TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(templateId)) {
            dynamicView.loadFromAssets(this, bizId, templateId, data, callback);
        } else {
            dynamicView.loadByCondition(this, conditionKey, data, callback);
        }
    }

    /** Told of the load's progress after the dialog's own handling (a failed load closes it). */
    public void setLoadListener(DynamicView.LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dynamicView.destroy();
    }
}
