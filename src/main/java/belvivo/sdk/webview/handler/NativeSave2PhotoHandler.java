/*
 * Saves a picture into the phone's Pictures collection from a bridge call or the toolbox menu. A
 * data URL with a base64 payload is decoded in place; any other link is first downloaded to the
 * external cache dir and then copied from that file. Both paths end in saveToAlbum, which inserts
 * a MediaStore entry and streams the bytes into it, and the outcome is shown only as a toast. The
 * bridge reply is sent before the save ends, so it does not say whether the save worked.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存图片到手机相册：link 为图片地址，或 data:image/...;base64 形式的图片数据
 */
@JsBridgeHandler
public class NativeSave2PhotoHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {
    public static final String METHOD_NAME = "nativeSave2Photo";
    /**
     * Separator between a data URL's header and its base64 payload.
     */
    private static final String BASE64_MARK = ";base64,";

    @Override
    protected void handle(ToolBoxFuncInfo info, CallBackFunction callBackFunction) {
        if (getActivity() == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        // Rejects a missing or empty link with code 1001 and a message, before any work starts.
        if (info == null || TextUtils.isEmpty(info.getLink())) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(1001, "link字段为空").toJsonString());
            return;
        }
        // For a remote link this returns while the download is still running, so the success below
        // only means the request started.
        function(getActivity(), info, false);
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public String getHandlerName() {
        return METHOD_NAME;
    }

    @Override
    public int getChannel() {
        return 13;
    }

    @Override
    public String getTitle() {
        return "保存图片";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_download;
    }

    @Override
    public void function(final Activity activity, ToolBoxFuncInfo obj, boolean isShare) {
        if (activity == null || obj == null || TextUtils.isEmpty(obj.getLink())) {
            return;
        }
        String link = obj.getLink();
        // For "data:image/png;base64,xyz" mark is 14, so the payload starts at index 14 + 8 = 22.
        int mark = link.indexOf(BASE64_MARK);
        // mark > 0 means the separator is present after some header; other data URLs fall through
        // to the download path.
        if (link.startsWith("data:") && mark > 0) {
            try {
                // Base64.DEFAULT accepts line breaks in the payload.
                byte[] data = Base64.decode(link.substring(mark + BASE64_MARK.length()), Base64.DEFAULT);
                showResult(saveToAlbum(activity, new java.io.ByteArrayInputStream(data)));
            } catch (IllegalArgumentException e) {
                showResult(false);
            }
            return;
        }
        // The file is downloaded into the external cache dir, then copied into the album.
        DownloadUtil.download(activity.getExternalCacheDir(), link, new DownloadCallback(false) {
            @Override
            public void onSuccess(File file) {
                boolean saved = false;
                try {
                    // saveToAlbum closes the FileInputStream itself, in its finally block.
                    saved = saveToAlbum(activity, new FileInputStream(file));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                showResult(saved);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // super.onFailed runs first, then the user gets the failure toast.
                super.onFailed(errCode, errMsg);
                showResult(false);
            }
        });
    }

    /**
     * The single place that tells the user the outcome, since the bridge reply has already been
     * sent.
     */
    private static void showResult(boolean saved) {
        ToastUtil.showMessage(saved ? "已保存到相册" : "保存失败");
    }

    /**
     * Writes the image into the Pictures collection.
     */
    private static boolean saveToAlbum(Context context, InputStream in) {
        // Each entry is named IMG_<current millis>.jpg and typed image/jpeg.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists from Android Q (API 29); from then on it puts the file under
        // Pictures, and older versions use the collection's default place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        OutputStream out = null;
        Uri uri = null;
        try {
            // insert returns null when the provider makes no entry; the method then reports
            // failure and writes nothing.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            out = context.getContentResolver().openOutputStream(uri);
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1, so any input size works without loading
            // it all.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the half-made entry on failure, so no empty picture is left in the album.
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            return false;
        } finally {
            // Runs on every path, early returns included, so the input stream is closed even when
            // no output stream was opened; close errors are ignored.
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
