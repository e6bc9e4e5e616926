/*
 * Tells the web page whether the app may draw overlay windows. If the page asks and permission is
 * missing, it also shows a dialog whose right button opens overlay settings. isAppOpsOpen does the
 * check: from API 23 it asks Settings, and on older versions it calls checkOp on the app-ops
 * service by reflection. handle replies with that boolean under "permission" right away, and the
 * dialog listener never calls back.
 */
package cn.belvivo.common.h5.handler;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.utils.IntentUtil2;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

/**
 * 检查是否有悬浮窗权限
 */
@JsBridgeHandler
public class NativeCheckSuperWindowHandler
    extends JSBHandler<NativeCheckSuperWindowHandler.Parameter> {

  /**
   * 判断是否有悬浮窗权限
   */
  public static boolean isAppOpsOpen(Context context) {
    // Settings.canDrawOverlays exists only from API 23, so older versions take the reflective path
    // below.
    if (Build.VERSION.SDK_INT >= 23) {
      return Settings.canDrawOverlays(context);
    } else {
      // 低版本通过反射调用 AppOpsManager.checkOp 检查悬浮窗操作（op 24）
      try {
        // A null service, a missing method or any exception from the reflective call all end in
        // false, so any failure is reported as no permission.
        Object object = context.getSystemService(Context.APP_OPS_SERVICE);
        if (object == null) {
          return false;
        }
        Class localClass = object.getClass();
        // The parameter types (int, int, String) select the checkOp overload that takes an op, a
        // uid and a package name.
        Class[] arrayOfClass = new Class[3];
        arrayOfClass[0] = Integer.TYPE;
        arrayOfClass[1] = Integer.TYPE;
        arrayOfClass[2] = String.class;
        Method method = localClass.getMethod("checkOp", arrayOfClass);
        if (method == null) {
          return false;
        }
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = Integer.valueOf(24);
        // Outside an incoming binder call, getCallingUid gives this process's own uid, which pairs
        // with this package name.
        arrayOfObject[1] = Integer.valueOf(Binder.getCallingUid());
        arrayOfObject[2] = context.getPackageName();
        int m = (Integer) method.invoke(object, arrayOfObject);
        // Only MODE_ALLOWED counts as granted, so modes such as MODE_IGNORED or MODE_DEFAULT give
        // false.
        return (m == AppOpsManager.MODE_ALLOWED);
      } catch (Exception ex) {
      }
      return false;
    }
  }

  @Override
  protected void handle(Parameter parameter, CallBackFunction callBackFunction) {
    // 如果需要提示弹窗
    boolean tip = parameter.isShowDialog();

    // The check needs only a Context, while the dialog and the settings screen use the activity in
    // mActivity.
    boolean enabled = isAppOpsOpen(getContext());

    // 需要提示且权限是关闭的
    if (tip && !enabled) {
      // Unlike the notification check, this dialog has no titled form and records no tracking.
      // Only the right button does anything: it opens overlay settings.
      DialogUtil.show(mActivity.get(), parameter.getMessage(),
          parameter.getCancelContent(), parameter.getSetContent(), new DialogUtil.ClickListener() {

            @Override
            public void onRightClicked() {
              IntentUtil2.openOverlaySettings(mActivity.get());
            }
          });
    }

    JSONObject jsonObject = new JSONObject();
    jsonObject.put("permission", enabled);

    JSBResponseEntity<JSONObject> jsbResponseEntity = new JSBResponseEntity(jsonObject);
    callBackFunction.onCallBack(jsbResponseEntity.toJsonString());
  }

  private static final String METHOD_NAME = "nativeCheckSuperWindow";

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }

  /**
   * Request data from the page: the dialog flag, its message and the two button texts, shaped like
   * the notification handler's Parameter without a title.
   */
  public static class Parameter extends JSBRequestParams {
    private boolean isShowDialog; //是否显示弹窗
    private String message; //弹窗内容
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
  }
}
