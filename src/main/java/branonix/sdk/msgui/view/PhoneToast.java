/*
 * Shows a caller-supplied view as a full-width strip pinned to the top of the screen by adding it
 * straight to the WindowManager. The constructor builds the layout params once and picks the
 * window type from the Android version. setView must be called before show, and isShowing lets
 * dismiss3 remove the view only after a show.
 */
package branonix.sdk.msgui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import branonix.sdk.msgui.util.MsgLog;
import branonix.sdk.msgui.util.PermissionUtil;

public class PhoneToast extends ToastBase {

    private View view;

    private WindowManager.LayoutParams layoutParams;

    private WindowManager windowManager;

    private Context appContext;
    /**
     * Set true in show just before addView and false in dismiss3 before removal, so a repeated
     * dismiss3 removes the view only once.
     */
    private boolean isShowing;      //toast状态

    public PhoneToast(Context context){
        appContext = context.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        initLayoutParams();
    }

    private void initLayoutParams(){
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // From Android O onward, TYPE_APPLICATION_OVERLAY is the window type for app overlays. Up
        // to N, TYPE_PHONE is used when PermissionUtil allows it and TYPE_TOAST otherwise, while
        // API 25 always gets TYPE_PHONE.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.N){
            if(PermissionUtil.canUsePhoneWindow()){
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }else{
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The window never takes focus and lets touches outside its bounds pass to the windows
        // behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        layoutParams.y = 0;
        layoutParams.x = 0;
    }

    @Override
    public void dismiss3() {
        MsgLog.log("ToastPhone", "dismiss() -> isShow=" + isShowing);
        if(!isShowing){
            return;
        }
        isShowing = false;
        try{
            // Removal is synchronous, and any exception it throws is only printed.
            windowManager.removeViewImmediate(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setView(View view) {
        this.view = view;
    }

    @Override
    public void show() {
        MsgLog.log("ToastPhone", "add() -> mView=" + view);
        if(view==null){
            MsgLog.log("ToastPhone", "mView不应该为null");
            return;
        }
        isShowing = true;
        windowManager.addView(view, layoutParams);
    }
}
