/*
 * Screenshots the whole activity window and hands the picture to the system share sheet. The
 * capture runs in a runnable posted to the decor view, then capture draws the view into a bitmap
 * and writes it as a JPEG in the cache dir. The file is exposed through a FileProvider URI with
 * read permission granted to the app the user picks. The bridge reply is sent before any of this
 * runs.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏分享：截取当前页面，通过系统分享发送图片
 */
@JsBridgeHandler
public class NativeSharePicHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {
    public static final String METHOD_NAME = "nativeSharePic";

    @Override
    protected void handle(ToolBoxFuncInfo info, CallBackFunction callBackFunction) {
        // With no activity there is no window to capture, so the page gets error code 10005.
        if (getActivity() == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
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
        // Channel number returned to the toolbox, fixed at 12 for this menu.
        return 12;
    }

    @Override
    public String getTitle() {
        return "截屏分享";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_playbill;
    }

    @Override
    public void function(final Activity activity, ToolBoxFuncInfo obj, boolean isShare) {
        // A window is needed because the decor view is its root view; without one nothing is
        // shared.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // The decor view covers the whole window, so the shot includes the system bar areas drawn
        // by the activity and not only the WebView.
        final View content = activity.getWindow().getDecorView();
        // After the toolbox dialog has gone, so it is not in the picture.
        content.post(new Runnable() {
            @Override
            public void run() {
                File file = capture(activity, content);
                // capture returns null on a view not laid out yet or on a write error; nothing is
                // shared then.
                if (file == null) {
                    return;
                }
                // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                // with authority "<package>.webview.provider" is declared whose paths cover the
                // cache dir used.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".webview.provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this grant the receiving app could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Guarded because startActivity throws when no app accepts ACTION_SEND for
                // image/jpeg.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(Intent.createChooser(intent, "分享"));
                }
            }
        });
    }

    private static File capture(Activity activity, View view) {
        // A view with no size yet would make createBitmap throw, so it returns null instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes a pixel; a 1080 x 2340 window needs 1080 * 2340 * 4 = 10,108,800
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Falls back to the internal cache dir when external storage is not available.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // The current time in the name gives each capture its own file.
        File file = new File(dir, "share_pic_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90, which matches the image/jpeg type set on the share intent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycled on every path, because the pixels are only needed until compress has
            // written them.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
