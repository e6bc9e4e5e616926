/*
 * Shows a toast view by adding it straight to a window manager and removing it again after
 * getShowMillis, using a timer on the main thread. show first calls cancel, which removes any view
 * and timer left from an earlier show. Subclasses change the window context, the window type and
 * the duration.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * Toast drawn as a floating window, used when the app may draw over other apps: it shows even when
 * the system hides the app's own toasts. getDuration is in milliseconds.
 */
public class GlobalToast extends CustomToast {
    /**
     * A single main-looper handler shared by all instances, so the removal runs on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Application mApplication;
    /**
     * The window manager holding the view; it is null whenever the view is not attached.
     */
    private WindowManager mShownIn;

    private final Runnable mCancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public GlobalToast(Application application) {
        mApplication = application;
    }

    /**
     * The context whose window manager shows the toast.
     */
    protected Context getWindowContext() {
        return mApplication;
    }

    protected int getWindowType() {
        // From API 26 an overlay window must use TYPE_APPLICATION_OVERLAY; earlier releases use
        // TYPE_PHONE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * How long the toast stays, in milliseconds.
     */
    protected long getShowMillis() {
        return getDuration();
    }

    @Override
    public void show() {
        View view = getView();
        Context context = getWindowContext();
        if (view == null || context == null) {
            return;
        }
        // Detaches an earlier showing first, because adding a view that already has a parent
        // throws.
        cancel();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = getWindowType();
        // Not focusable and not touchable, so input passes to the windows below; the screen stays
        // on while the toast is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = getGravity();
        params.windowAnimations = getAnimationsId();
        params.packageName = context.getPackageName();
        try {
            windowManager.addView(view, params);
            mShownIn = windowManager;
            // The removal timer is posted only after addView succeeds, so a failed add leaves no
            // timer behind.
            HANDLER.postDelayed(mCancelRunnable, getShowMillis());
        } catch (RuntimeException e) {
            // no permission or the window token is gone
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        HANDLER.removeCallbacks(mCancelRunnable);
        View view = getView();
        // Removes the view only while it is attached, so calling cancel twice or before show does
        // nothing.
        if (mShownIn != null && view != null && view.getParent() != null) {
            try {
                mShownIn.removeViewImmediate(view);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        mShownIn = null;
    }
}
