/*
 * Tells the web page whether the app's notifications are enabled. If the page asks for it and
 * notifications are off, it also shows a dialog whose right button opens notification settings.
 * The reply always carries the state read at call time under "permission". It is sent without
 * waiting for a click, because neither click listener calls the callback. Whether the page
 * supplies a title chooses between two dialog forms.
 */
package cn.belvivo.common.h5.handler;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.utils.IntentUtil2;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * 检查app通知权限
 */
@JsBridgeHandler
public class NativeCheckNotificationHandler
    extends JSBHandler<NativeCheckNotificationHandler.Parameter> {
  @Override
  protected void handle(Parameter parameter, CallBackFunction callBackFunction) {

    // 如果需要提示弹窗
    boolean tip = parameter.isShowDialog();

    // The state is read once, before any dialog is shown, so the reply does not change if the user
    // then turns notifications on in settings.
    boolean enabled = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();

    // 需要提示且通知是关闭的
    if (tip && !enabled) {
      // A null or empty title picks the untitled dialog, which records a tracking event for both
      // buttons. The titled form handles only the right button and records nothing.
      if (TextUtils.isEmpty(parameter.title)) {
        DialogUtil.show(mActivity.get(), parameter.getMessage(),
            parameter.getCancelContent(), parameter.getSetContent(), new DialogUtil.ClickListener() {
              @Override
              public void onLeftClicked() {
                HashMap<String, String> datas = new HashMap<>();
                datas.put("param1", "1");

                // param1 tells the two buttons apart under one event id: "1" for the left button
                // and "2" for the right.
                TrackUtil2.trackEvent("E050610", null, datas);
              }

              @Override
              public void onRightClicked() {
                HashMap<String, String> datas = new HashMap<>();
                datas.put("param1", "2");
                TrackUtil2.trackEvent("E050610", null, datas);

                // Settings are opened from the activity held in mActivity, the same one the dialog
                // was shown on.
                IntentUtil2.openNotificationSettings(mActivity.get());
              }
            });
      } else {
        DialogUtil.show(mActivity.get(), parameter.title, parameter.getMessage(), parameter.getCancelContent(),
                parameter.getSetContent(), new DialogUtil.ClickListener() {
                  @Override
                  public void onRightClicked() {
                    IntentUtil2.openNotificationSettings(mActivity.get());
                  }
                });
      }
    }



    JSONObject jsonObject = new JSONObject();
    // Stored as a JSON boolean, so with notifications off the object is {"permission": false}.
    jsonObject.put("permission", enabled);

    JSBResponseEntity<JSONObject> jsbResponseEntity = new JSBResponseEntity(jsonObject);
    callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
  }

  private static final String METHOD_NAME = "nativeCheckNotification";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }

  /**
   * Request data from the page: whether to show a dialog when notifications are off, plus the
   * dialog's title, message and two button texts.
   */
  public static class Parameter extends JSBRequestParams {
    private boolean isShowDialog; //是否显示弹窗
    private String title; //弹窗标题
    private String message; //弹窗内容
    /**
     * cancelContent and setContent are passed to DialogUtil.show in that order, after the message,
     * as the two button texts.
     */
    private String cancelContent;
    private String setContent;

    public boolean isShowDialog() {
      return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
      isShowDialog = showDialog;
    }

    public String getMessage() {
      return message;
    }

    public String getTitle() {
      return title;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public String getCancelContent() {
      return cancelContent;
    }

    public void setCancelContent(String cancelContent) {
      this.cancelContent = cancelContent;
    }

    public String getSetContent() {
      return setContent;
    }

    public void setSetContent(String setContent) {
      this.setContent = setContent;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }
}
