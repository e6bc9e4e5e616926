/*
 * Shows a view supplied by the caller as a full-width overlay window pinned to the top of the
 * screen, using WindowManager instead of a system toast. The constructor builds the window
 * parameters once, setView must be called before show, show adds the view to the window manager,
 * and dismiss removes it. The showing flag makes dismiss do nothing unless show has added the
 * view.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import msgsdk.ui.res.util.LogUtil;
import msgsdk.ui.res.util.OverlayCompat;

/**
 * 通过 WindowManager 悬浮窗显示的消息提示
 */
public class ToastPhone extends BaseToast {
    private WindowManager.LayoutParams layoutParams;//悬浮窗的参数
    private WindowManager windowManager;
    private boolean showing;

    public ToastPhone(Context context) {
        context.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        configureLayoutParams();
    }

    private View view;//悬浮窗View

    /**
     * 如果需要添加消息到悬浮窗里面这里设置自定义的消息显示Layout
     *
     * @param view
     */
    @Override
    public void setView(View view) {
        this.view = view;
    }

    /**
     * 把窗口参数配置一下
     */
    private void configureLayoutParams() {

        //宽度铺满，高度自适应
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.format = PixelFormat.RGBA_8888;
        //Android 7.0 及以下
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            if (OverlayCompat.usePhoneWindowType()) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0 及以上使用这个
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {

            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The window never takes focus, and touches outside its bounds pass through to the windows
        // behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        layoutParams.y = 0;
        layoutParams.x = 0;
    }

    @Override
    public void show() {
        LogUtil.log("ToastPhone", "add() -> mView=" + view);
        if (view == null) {
            LogUtil.log("ToastPhone", "mView不应该为null");
            return;
        }
        // Set before addView, so dismiss will still try removal even if adding fails.
        showing = true;
        windowManager.addView(view, layoutParams);
    }

    @Override
    public void dismiss() {
        LogUtil.log("ToastPhone", "dismiss() -> isShow=" + showing);
        if (!showing) {
            return;
        }
        showing = false;
        try {
            // Removes the view synchronously; any exception is printed, and showing has already
            // been cleared.
            windowManager.removeViewImmediate(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
