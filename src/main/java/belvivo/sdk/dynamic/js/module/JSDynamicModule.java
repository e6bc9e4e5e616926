/*
 * Exposes native services to template scripts as the "UXDynamic" module; synchronous calls return
 * at once, and promise calls settle the IGXPromise they receive. request() moves to the main
 * thread, stores its JSON and promise in shared fields and runs one shared Runnable. That Runnable
 * builds parameters, picks a subscriber with or without a loading dialog and calls DynamicApi.
 * Replies resolve as {code: 0, data} or reject as {code, message}, and each reply also posts a
 * RequestNetInfo on the default EventBus. The other calls cover device and user info, logging,
 * dialogs, toasts, events forwarded to the hosting DynamicView, tracking, skin values, routing and
 * one global config object.
 */
package belvivo.sdk.dynamic.js.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.DynamicSdk2;
import belvivo.sdk.dynamic.engine.DynamicJsEngine;
import belvivo.sdk.dynamic.engine.GlobalConfig;
import belvivo.sdk.dynamic.network.DynamicApi;
import belvivo.sdk.dynamic.model.RequestNetInfo;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.js.api.GXJSBaseModule;
import com.alibaba.gaiax.js.api.IGXPromise;
import com.alibaba.gaiax.js.api.annotation.GXPromiseMethod;
import com.alibaba.gaiax.js.api.annotation.GXSyncMethod;
import com.alibaba.gaiax.js.proxy.GXJSRenderProxy;
import com.alibaba.gaiax.js.support.JSDataConvert;
import com.alibaba.gaiax.js.utils.MainThreadUtils;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class JSDynamicModule extends GXJSBaseModule {

  private static final String TAG = "DynamicSDK";

  /**
   * Holds the latest request's data and promise. request() posts a task that sets both on the main
   * thread just before executing run, and run copies the promise when it starts.
   */
  private JSONObject requestData;
  private IGXPromise promise;

  /**
   * Bound to the main looper, so request()'s task and run both execute on the main thread; the
   * shared fields are written and read only there.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Reads the current requestData and promise fields; request() is its only caller and sets them
   * right before running it.
   */
  private Runnable run =
          new Runnable() {
            @Override
            public void run() {
              // Copying into a local ties the callbacks below to this request's promise, so a
              // later request() that replaces the field cannot redirect an earlier response.
              final IGXPromise promise = JSDynamicModule.this.promise;
              // Rejections with code -1 come in this order: missing data, then an empty path
              // (checked after the parameters are built), then a dead Activity when a loading
              // dialog is wanted.
              if (requestData == null) {
                requestError(promise, -1, "requestData is null");
                return;
              }
              Logger3.i(TAG, requestData.toJSONString());
              final String baseUrl = requestData.getString("baseUrl");
              final String path = requestData.getString("path");
              String method = requestData.getString("method");
              // An empty or missing method defaults to POST.
              if (TextUtils.isEmpty(method)) {
                method = "POST";
              }
              final JSONObject params = requestData.getJSONObject("params");
              Map<String, String> paramsMap = new ArrayMap<>();
              // With no params only uid is sent; otherwise each non-null value is sent as its
              // toString and uid is not added. For example {page: 2, q: null} sends {page: "2"}.
              if (params == null || params.size() == 0) {
                paramsMap.put("uid", DynamicSdk2.getUid());
              } else {
                for (String key : params.keySet()) {
                  Object value = params.get(key);
                  if (value != null) {
                    paramsMap.put(key, value.toString());
                  }
                }
              }
              // Missing keys read as 0 and false here; isEncrypt instead stays true unless the key
              // is present.
              int timeoutInterval = requestData.getIntValue("timeoutInterval");
              boolean isShowLoading = requestData.getBooleanValue("showLoading");
              boolean isEncrypt = true;
              if (requestData.containsKey("isEncrypt")) {
                isEncrypt = requestData.getBooleanValue("isEncrypt");
              }
              if (TextUtils.isEmpty(path)) {
                requestError(promise, -1, "path is null");
                return;
              }
              BizSubscriber<String> subscriber;
              // showLoading picks a DialogSubscriber tied to the current Activity; both
              // subscribers give the same promise results and EventBus posts.
              if (isShowLoading) {
                Activity activity = ActivityStateMonitor.getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                  requestError(promise, -1, "activity is finish");
                  return;
                }
                subscriber =
                        new DialogSubscriber<String>(activity) {
                          @Override
                          protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            requestError(promise, code, message);
                            EventBus.getDefault().post(new RequestNetInfo(false, path));
                          }

                          @Override
                          protected void onCCSuccess(String s) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 0);
                            // For example the body {"a":1} resolves as {code: 0, data: {a: 1}},
                            // while plain text ok resolves as {code: 0, data: "ok"}.
                            if (isJsonString(s)) {
                              jsonObject.put("data", (JSONObject) JSDataConvert.convertTo("JSONObject", s));
                            } else {
                              jsonObject.put("data", s);
                            }
                            EventBus.getDefault().post(new RequestNetInfo(true, path));
                            promise.resolve().invoke(jsonObject);
                          }
                        };
              } else {
                subscriber =
                        new BizSubscriber<String>() {
                          @Override
                          protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            requestError(promise, code, message);
                            EventBus.getDefault().post(new RequestNetInfo(false, path));
                          }

                          @Override
                          protected void onCCSuccess(String s) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", 0);
                            if (isJsonString(s)) {
                              jsonObject.put("data", (JSONObject) JSDataConvert.convertTo("JSONObject", s));
                            } else {
                              jsonObject.put("data", s);
                            }
                            EventBus.getDefault().post(new RequestNetInfo(true, path));
                            promise.resolve().invoke(jsonObject);
                          }
                        };
              }
              // An exception thrown while building or subscribing rejects with -1 and the
              // exception's message.
              try {
                DynamicApi.request(
                        baseUrl, method, isEncrypt, path, paramsMap, timeoutInterval)
                        .subscribe(subscriber);
              } catch (Exception e) {
                e.printStackTrace();
                Logger2.e(TAG, e.getMessage());
                requestError(promise, -1, e.getMessage());
              }
            }
          };

  /**
   * True when fastjson parses the text as a JSON object; any parse exception gives false, so such
   * bodies are passed on as raw strings.
   */
  private boolean isJsonString(String content) {
    try {
      JSON.parseObject(content);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Rejects with {code, message} and logs the same pair.
   */
  private void requestError(IGXPromise promise, int code, String message) {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("code", code);
    jsonObject.put("message", message);
    promise.reject().invoke(jsonObject);
    Logger2.e(TAG, "code:" + code + "message:" + message);
  }

  @GXSyncMethod
  public JSONObject getDeviceInfo() {
    // Both info getters return an empty object while no SDK instance is set.
    if(DynamicJsEngine.getSdk() != null){
      return DynamicJsEngine.getSdk().getDeviceInfo();
    }
    return new JSONObject();
  }

  @GXSyncMethod
  public JSONObject getUserInfo() {
    if(DynamicJsEngine.getSdk() != null){
      return DynamicJsEngine.getSdk().getUserInfo();
    }
    return new JSONObject();
  }

  @GXSyncMethod
  public void log(Object msg) {
    // A null message logs an empty line rather than the text null.
    if (msg == null) {
      Logger3.i(TAG, "");
      return;
    }
    Logger3.i(TAG, msg.toString());
  }

  @GXPromiseMethod
  public void request(JSONObject data, IGXPromise promise) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        requestData = data;
        JSDynamicModule.this.promise = promise;
        run.run();
      }
    });
  }

  @GXPromiseMethod
  public void dialog(JSONObject data, IGXPromise promise) {
    // With no live Activity the promise is never settled. When reading the fields throws, the
    // promise is rejected.
    Activity activity = ActivityStateMonitor.getCurrentActivity();
    if (activity != null && !activity.isFinishing()) {
      try {
        // Values are cast to String, so a non-string field throws and is rejected by the catch
        // below.
        String title = (String) data.get("title");
        String content = (String) data.get("content");
        String rightText = (String) data.get("rightText");
        String leftText = (String) data.get("leftText");
        // The left button rejects and the right button resolves, each with an empty object.
        DialogUtil.show(
                activity,
                title,
                content,
                leftText,
                rightText,
                false,
                new DialogUtil.ClickListener() {
                  @Override
                  public void onLeftClicked() {
                    super.onLeftClicked();
                    JSONObject rejectData = new JSONObject();
                    promise.reject().invoke(rejectData);
                  }

                  @Override
                  public void onRightClicked() {
                    JSONObject resolveData = new JSONObject();
                    promise.resolve().invoke(resolveData);
                  }
                });
      } catch (Exception e) {
        e.printStackTrace();
        promise.reject().invoke(new JSONObject());
      }
    }
  }

  @Override
  @NonNull
  public String getName() {
    return "UXDynamic";
  }

  @GXSyncMethod
  public void showToast(JSONObject param) {
    try {
      final String title = param.getString("title");
      int len = Toast.LENGTH_SHORT;
      int duration = param.getIntValue("duration");
      // A missing duration reads as 0; 3 or more selects LONG, so 2 gives SHORT and 3 gives LONG.
      if (duration >= 3) {
        len = Toast.LENGTH_LONG;
      }
      final int length = len;
      // The message is shown on the UI thread, and dropped if no SDK instance is set at that
      // moment.
      MainThreadUtils.runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  if(DynamicJsEngine.getSdk() != null){
                    DynamicJsEngine.getSdk().showMessage(title, length);
                  }
                }
              });
    } catch (Exception e) {
      // A null param or a bad field is swallowed, and nothing is shown.
      e.printStackTrace();
    }
  }

  @GXSyncMethod
  public void sendEventToNative(String eventName, JSONObject params) {
    Logger3.i(TAG, "sendEventToNative eventName : " + eventName + " params : " + params);
    if (TextUtils.isEmpty(eventName)) {
      return;
    }
    if (params != null) {
      // The instance id arrives inside params under __instanceId__, and a missing id reads as 0.
      // The event is forwarded only when the registered view's direct parent is a DynamicView,
      // with params passed on including that id key.
      long gxInstanceId = params.getLongValue("__instanceId__");
      View gxView = GXJSRenderProxy.Companion.getInstance().getViews().get(gxInstanceId);
      if (gxView != null && gxView.getParent() instanceof DynamicView) {
        DynamicView dynamicView = (DynamicView) gxView.getParent();
        dynamicView.handleEvent(eventName, params);
      }
    }
  }

  @GXSyncMethod
  public void track(JSONObject data) {
    if (data == null) {
      return;
    }
    Logger2.e(TAG, "track data:" + data.toJSONString());
    String eventId = data.getString("eventId");
    int type = data.getIntValue("type");
    int exposureTime = data.getIntValue("exposureTime");
    JSONObject params = data.getJSONObject("params");
    String param1 = data.getString("param1");
    String param2 = data.getString("param2");
    String param3 = data.getString("param3");
    String param4 = data.getString("param4");
    String param5 = data.getString("param5");
    if (TextUtils.isEmpty(eventId)) {
      return;
    }
    Map<String, String> paramsMap = new ArrayMap<>();
    // Each non-null params value is copied as a string; realtime "1" also adds real_time "true"
    // and keeps the realtime key.
    if (params != null && params.size() > 0) {
      for (String key : params.keySet()) {
        Object value = params.get(key);
        if (value != null) {
          paramsMap.put(key, value.toString());
        }
      }
      if (TextUtils.equals(params.getString("realtime"), "1")) {
        paramsMap.put("real_time", "true");
      }
    }
    // The five fixed params are added last, so they overwrite same-named keys from params, and
    // they may be null when absent.
    paramsMap.put("param1", param1);
    paramsMap.put("param2", param2);
    paramsMap.put("param3", param3);
    paramsMap.put("param4", param4);
    paramsMap.put("param5", param5);
    // type 0 goes to trackEvent, 1 to trackEnter and 2 to trackDuration; any other value records
    // nothing.
    if (type == 0) {
      TrackUtil2.trackEvent(eventId, null, paramsMap);
    } else if (type == 1) {
      TrackUtil2.trackEnter(eventId, null, paramsMap);
    } else if (type == 2) {
      // the event spans the last exposureTime milliseconds up to now
      if (exposureTime < 0) {
        exposureTime = 0;
      }
      long eventEnterTime = System.currentTimeMillis();
      // For example, exposureTime 1500 at time T passes T-1500 and then T; a missing or negative
      // value gives a zero-length span.
      long eventQuitTime = eventEnterTime - exposureTime;
      TrackUtil2.trackDuration(eventId, null, eventQuitTime, eventEnterTime, paramsMap);
    }
  }

  @GXSyncMethod
  public String getSkinText(String className, String key) {
    // Each skin getter returns "" for an empty class name, an empty key or an empty lookup result,
    // so scripts never receive null.
    if (TextUtils.isEmpty(className) || TextUtils.isEmpty(key)) {
      return "";
    }

    String text = UXSkin.getText(className, key);
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    return text;
  }

  @GXSyncMethod
  public String getSkinColor(String className, String key) {
    if (TextUtils.isEmpty(className) || TextUtils.isEmpty(key)) {
      return "";
    }
    String textColorValue = UXSkin.getColorValue(className, key);
    if (TextUtils.isEmpty(textColorValue)) {
      return "";
    }
    return textColorValue;
  }

  @GXSyncMethod
  public String getSkinImagePath(String className, String key) {
    if (TextUtils.isEmpty(className) || TextUtils.isEmpty(key)) {
      return "";
    }
    String imageUrl = UXSkin.getDrawablePathValue(className, key);
    if (TextUtils.isEmpty(imageUrl)) {
      return "";
    }
    return imageUrl;
  }

  @GXSyncMethod
  public void openUrl(final String url) {
    // URLs the router cannot open are ignored. Opening itself is posted to the main thread.
    if (!Router.canOpen(url)) {
      return;
    }
    MainThreadUtils.runOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                Router.open(url);
              }
            });
  }

  @GXPromiseMethod
  public void getProps(String key, IGXPromise promise) {
    // Resolves with the whole global config, or with an empty object when none is set, and never
    // rejects.
    JSONObject jsonObject = GlobalConfig.getConfig();
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    promise.resolve().invoke(jsonObject);
  }

  @GXSyncMethod
  public void setProps(String key, JSONObject value) {
    // Replaces the whole global config with value, which getProps then returns.
    GlobalConfig.setConfig(value);
  }
}
