/*
 * Serves the web page's request to pick images, either from the photo album or by taking a photo,
 * and answers the page with a JSON result listing the image paths. handle picks the route from the
 * request's type: 0 shows a dialog, 1 goes to the camera and 2 goes to the album. The camera route
 * keeps the page's callback in mCallBackFunction and opens WebViewAssistActivity. When a
 * main-thread EventBusCreate event matches this handler, takePhotoReally starts the capture into
 * mPhotoFile. onActivityResult then answers the stored callback. EventBus registration happens in
 * onCreate and is removed in onDestory, so events only arrive while the handler is alive.
 */
package belvivo.sdk.webview.handler.picker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.ui.dialog.action.ActionDialog;
import belvivo.sdk.ui.photopicker.MimeType;
import belvivo.sdk.ui.photopicker.PickerHost;
import belvivo.sdk.ui.photopicker.callback.SelectCallback;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.utils.IntentUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@JsBridgeHandler
public class NativePickImageHandler extends JSBHandler<NativePickImageHandler.Params> implements WebViewAssistActivity.ActivityResultCallback {

  private final static String METHOD_NAME = "nativePickImage";
  /**
   * onActivityResult acts only on results carrying this request code and ignores all others.
   */
  private final static int CODE_CAMERA_REQUEST = 0xa1;
  /**
   * Created lazily in handle on the first call and reused by later captures of this instance; the
   * camera writes into it, and its absolute path is what gets reported.
   */
  private File mPhotoFile;
  private Uri mPhotoUri;
  /**
   * Carries the page's callback across the trip through WebViewAssistActivity, because the capture
   * result arrives later in onActivityResult; it is cleared after one answer is sent.
   */
  private CallBackFunction mCallBackFunction;

  //参数结构体
  public static class Params extends JSBRequestParams {

    private int limitCount;
    /**
     * 0 lets the user choose in a dialog, 1 goes straight to the camera, 2 goes straight to the
     * album.
     */
    private int type;

    public int getLimitCount() {
      return limitCount;
    }

    public int getType() {
      return type;
    }

    public void setLimitCount(int limitCount) {
      this.limitCount = limitCount;
    }

    public void setType(int type) {
      this.type = type;
    }
  }

  //拍照
  private void takePhoto(Activity activity, CallBackFunction callBackFunction) {
    // Storage permission is asked first and camera permission only after storage is granted; a
    // storage denial answers 401 and a camera denial answers 300.
    PermissionRequest.with(activity)
        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .setShowExplain(false)
        .request(new PermissionCallback2() {
          @Override
          public void onSuccess() {
            PermissionRequest.with(activity)
                .permission(Manifest.permission.CAMERA)
                .setShowExplain(false)
                .request(new PermissionCallback2() {
                  @Override
                  public void onSuccess() {
                    // Stored only once both permissions are granted, just before the helper
                    // activity starts.
                    mCallBackFunction = callBackFunction;
                    activity.startActivity(
                        WebViewAssistActivity.intent(activity, NativePickImageHandler.this));
                  }

                  @Override
                  public void onFail() {
                    callBackFunction.onCallBack(
                        new JSBResponseEntity(300).toJsonString());
                  }
                });
          }

          @Override
          public void onFail() {
            callBackFunction.onCallBack(
                new JSBResponseEntity(401).toJsonString());
          }
        });
  }

  //调起拍照
  private void takePhotoReally(WebViewAssistActivity activity) {
    // Registering first lets the capture result be routed back to this handler's onActivityResult.
    activity.setActivityResultCallback(this);
    mPhotoUri = Uri.fromFile(mPhotoFile);
    if (Build.VERSION.SDK_INT >= 24) {
      mPhotoUri = FileProvider
          .getUriForFile(activity,
              CommonUtil.getContext().getPackageName() + ".webview.provider",
              mPhotoFile);
    }
    IntentUtils.takePicture(activity, mPhotoUri, CODE_CAMERA_REQUEST);
  }

  //从相册选取照片
  private void takePhotosFromAlbum(Activity activity, final int maxPhotoCount,
      CallBackFunction callBackFunction) {
    PermissionRequest.with(activity)
        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .setShowExplain(false)
        .request(new PermissionCallback2() {
          @Override
          public void onSuccess() {

            PickerHost.of(activity)
                .choose(MimeType.ofImage())
                .setMaxCount(maxPhotoCount, maxPhotoCount == 1).setShowCamera(false)
                .launch(new SelectCallback() {
                  @Override
                  public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList,
                      boolean isOriginal) {
                    List<String> pathStr = new ArrayList<>();
                    for (String path : pathList) {
                      // Each path gets the H5LocalUtil.getUrl() prefix; for example, prefix P and
                      // path /x.jpg become P/x.jpg.
                      pathStr.add(H5LocalUtil.getUrl() + path);
                    }
                    JSONObject pickRst = new JSONObject();
                    // type 2 marks an album result and type 1 marks a camera result; clientType is
                    // 2 on both routes.
                    pickRst.put("type", 2);
                    pickRst.put("images", pathStr);
                    pickRst.put("clientType", 2);
                    callBackFunction.onCallBack(
                        new JSBResponseEntity(200, "调用成功", pickRst).toJsonString());
                  }
                });
          }

          @Override
          public void onFail() {
            callBackFunction.onCallBack(
                new JSBResponseEntity(401).toJsonString());
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data,
      WebViewAssistActivity activity) {

    if (requestCode == CODE_CAMERA_REQUEST) {
      // Only RESULT_OK reports the photo; any other result code, such as a cancel, answers 600.
      if (resultCode == Activity.RESULT_OK) {
        List<String> pathStr = new ArrayList<>();
        pathStr.add(H5LocalUtil.getUrl() + mPhotoFile.getAbsolutePath());
        JSONObject result = new JSONObject();
        result.put("images", pathStr);
        result.put("type", 1);
        result.put("clientType", 2);

        // With no stored callback there is nothing to answer; clearing it after sending keeps a
        // repeated result from answering twice.
        if (mCallBackFunction != null) {
          mCallBackFunction.onCallBack(
              new JSBResponseEntity(200, "调用成功", result).toJsonString());
          mCallBackFunction = null;
        }
      } else {
        if (mCallBackFunction != null) {
          mCallBackFunction.onCallBack(
              new JSBResponseEntity(600).toJsonString());
          mCallBackFunction = null;
        }
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Without this registration onEventBusCreate never fires and the camera never starts after the
    // permissions are granted.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestory() {
    super.onDestory();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusCreate(EventBusCreate eventBusCreate) {
    // Events for other handlers are skipped, so only the instance that opened the helper activity
    // starts the capture.
    if (eventBusCreate.equalsHandler(this)) {
      takePhotoReally(eventBusCreate.getWebViewAssistActivity());
    }
  }

  @Override
  protected void handle(Params params, CallBackFunction callBackFunction) {

    // The name is "<current millis>_webview_nativePickImage.jpg" in the external cache dir; it is
    // fixed at the first call and not renewed for later ones.
    if (mPhotoFile == null) {
      mPhotoFile = new File(getContext().getExternalCacheDir(),
          System.currentTimeMillis() + "_webview_" + METHOD_NAME + ".jpg");
    }
    BaseJsBridgeActivity activity = getBaseJsBridgeActivity();
    // Without a host activity the method returns and sends no answer.
    if (activity == null) {
      return;
    }
    if (params.getType() == 0) {
      ArrayList<String> list = new ArrayList<>();
      list.add("从相册选择");
      list.add("拍照上传");
      // Position 0 goes to the album and position 1 goes to the camera; both cancelling and
      // tapping the footer answer 500.
      new ActionDialog(activity, "取消", list, new ActionDialog.OnActionListener() {
        @Override
        public void onItemClick(int position, String value) {
          if (position == 0) {
            int maxPhotoCount = params.getLimitCount();
            takePhotosFromAlbum(activity, maxPhotoCount, callBackFunction);
          } else if (position == 1) {
            takePhoto(activity, callBackFunction);

          }
        }

        @Override
        public void onCancel() {
          callBackFunction.onCallBack(
              new JSBResponseEntity(500).toJsonString());
        }

        @Override
        public void onFooterClick(String footer) {
          callBackFunction.onCallBack(
              new JSBResponseEntity(500).toJsonString());
        }
      }).show();
    } else if (params.getType() == 1) {
      takePhoto(activity, callBackFunction);
    } else if (params.getType() == 2) {
      takePhotosFromAlbum(activity, params.getLimitCount(), callBackFunction);
    }
  }

  @Override
  public String getMethodName() {
    return METHOD_NAME;
  }

}
