/*
 * Builds and schedules toasts on the main thread, picking a toast class from overlay permission,
 * app state, platform level and notification permission. showToast posts a show runnable on a
 * shared main-looper handler, tagged with this factory's show token so that a newer request
 * replaces a pending one. That runnable cancels the previous toast, builds the new one and
 * remembers it through a weak reference, which cancelToast's runnable later reads. The reference
 * is touched only inside these runnables, so on the main thread.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ToastFactory {
    /**
     * Holds the last toast shown. Because the reference is weak, a collected toast simply has no
     * cancel applied.
     */
    private WeakReference<IToast> mToastReference;
    /**
     * 默认的延迟显示时长
     */
    private static final int DEFAULT_DELAY_TIMEOUT = 200;
    //统一的handler 对象
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final Application mApplication;


    //用于控制 Toast 显示的Token
    private final Object mShowMessageToken = new Object();
    //用于控制 Toast 取消的Token
    private final Object mCancelMessageToken = new Object();
    //用于消息显示的处理方式
    private final int mShowType;


    //立即执行
    public static final int SHOW_TYPE_IMMEDIATELY = 0;

    public ToastFactory(Application application) {
        this(SHOW_TYPE_IMMEDIATELY, application);
    }

    /**
     * With any show type other than SHOW_TYPE_IMMEDIATELY, showToast ignores every request.
     */
    public ToastFactory(int showType, Application application) {
        mShowType = showType;
        mApplication = application;
    }


    @SuppressLint("PrivateApi")
    private boolean isNotificationEnabled(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 to 23 the check calls checkOpNoThrow with OP_POST_NOTIFICATION, both found
            // by reflection, and compares the result with MODE_ALLOWED.
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class appOpsClass = mAppOps.getClass();
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = mAppOps.getClass().getDeclaredField("OP_POST_NOTIFICATION");
                int value = (int) opPostNotificationValue.get(Integer.class);
                ApplicationInfo appInfo = context.getApplicationInfo();
                int uid = appInfo.uid;
                String pkg = context.getPackageName();
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                e.printStackTrace();
                // Any reflection or runtime failure counts as enabled, as do platforms below API
                // 19. The notification-based toast is therefore chosen only when the check
                // actually reports the permission as not allowed.
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 应用是否在后台，或当前 Activity 已销毁/正在结束
     */
    private boolean isSystemInBackgroundForToast(Activity activity) {
        // This groups as not-foreground OR (activity non-null AND destroyed-or-finishing), so a
        // null activity while the app is in front counts as foreground.
        return !ActivityStateMonitor.isAppOnForeground() ||
                (activity != null)
                        && (activity.isDestroyed() ||
                        activity.isFinishing());
    }


    /**
     * 取消吐司
     */
    public void cancelToast() {
        // Drops this factory's pending shows and cancels; the tokens leave other factories on the shared
        // handler untouched. Repeated calls collapse into one cancel, run as soon as possible.
        HANDLER.removeCallbacksAndMessages(mShowMessageToken);
        HANDLER.removeCallbacksAndMessages(mCancelMessageToken);
        HANDLER.postAtTime(new CancelToastRunnable(),
                mCancelMessageToken,
                SystemClock.uptimeMillis());
    }

    /**
     * 构建 Toast
     */
    public IToast createToast(IToastStyle<?> style, CharSequence text) {
        IToast toast;
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        boolean systemToast = true;
        // The checks run in order and the first match wins: overlay permission on API 23+, then
        // background or ending activity, then API 25, then below API 29 with notifications off,
        // else SystemToast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(mApplication)) {
            //有悬浮窗权限时，使用自定义悬浮的吐司
            toast = new GlobalToast(mApplication);
            // Only this branch gets millisecond durations; every other class gets
            // Toast.LENGTH_SHORT or LENGTH_LONG.
            systemToast = false;
        } else if (isSystemInBackgroundForToast(activity)) {
            //当app在后台或者activity因为异常销毁了，那么使用内部自带的utils Toast处理
            toast = new SystemDefaultToast(mApplication);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            toast = new SafeFixToast(mApplication);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                !isNotificationEnabled(mApplication)) {
            toast = new NotificationFixToast(mApplication);
        } else {
            toast = new SystemToast(mApplication);
        }
        View toastView = style.createView(mApplication);
        // The layout is set before text, title and icon, so the view-based toasts can locate their
        // child views.
        toast.setView(toastView);

        toast.setGravity(Gravity.CENTER, 0, 0);
        // The text here only sets the duration; ShowToastRunnable writes it into the toast
        // afterwards.
        toast.setDuration(getToastDuration(text, systemToast));
        return toast;
    }

    /**
     * 取消显示吐司的线程类
     */
    private class CancelToastRunnable implements Runnable {
        @Override
        public void run() {
            // If no toast has been shown yet, or it was already collected, there is nothing to
            // cancel.
            IToast toast = mToastReference != null ? mToastReference.get() : null;
            if (toast == null) {
                return;
            }
            toast.cancel();
        }
    }

    /**
     * 系统 Toast 返回 Toast.LENGTH_SHORT / Toast.LENGTH_LONG，自定义悬浮 Toast 返回毫秒数
     */
    public int getToastDuration(CharSequence message, boolean isSystemToast) {
        if (isSystemToast) {

            if (TextUtils.isEmpty(message)) {
                return Toast.LENGTH_SHORT;
            }
            // For example, a 14-character message stays LENGTH_SHORT and a 15-character one
            // becomes LENGTH_LONG.
            if (message.length() <= 14) {
                return Toast.LENGTH_SHORT;
            } else {
                return Toast.LENGTH_LONG;
            }
        } else {

            if (TextUtils.isEmpty(message)) {
                return 1000;
            }
            // The milliseconds grow with length: 6 or fewer gives 1000, 7 to 10 gives 1500, 11 to
            // 14 gives 2000, and longer gives 3000, so an 8-character message lasts 1500.
            int length = message.length();
            if (length <= 6) {
                return 1000;
            } else if (length <= 10) {
                return 1500;
            } else if (length <= 14) {
                return 2000;
            } else {
                return 3000;
            }
        }
    }

    public void showToast(UXToastParams toastParams) {
        if (mShowType == SHOW_TYPE_IMMEDIATELY) {
            // Only the latest request within the delay survives: this factory's pending show is
            // dropped, then the new one is posted delayMillis after the current uptime.
            HANDLER.removeCallbacksAndMessages(mShowMessageToken);

            HANDLER.postAtTime(new ShowToastRunnable(toastParams),
                    mShowMessageToken,
                    SystemClock.uptimeMillis() + toastParams.delayMillis);
        }
    }


    /**
     * 用于显示Toast的外部线程类
     */
    private class ShowToastRunnable implements Runnable {

        private final UXToastParams mToastParams;

        private ShowToastRunnable(UXToastParams toastParams) {

            mToastParams = toastParams;
        }

        @Override
        public void run() {
            //移除上一个没有处理的 Toast
            IToast oldToast = mToastReference != null ? mToastReference.get() : null;
            if (oldToast != null) {
                // The previous toast is cancelled before the new one is built, so it is dismissed
                // before the new one appears.
                oldToast.cancel();
            }
            IToast toast = createToast(mToastParams.style, mToastParams.text);

            // The toast is stored before show, so a later cancelToast or show can reach it.
            mToastReference = new WeakReference<>(toast);
            toast.setText(mToastParams.text);
            toast.setTitle(mToastParams.title);
            toast.setIcon(mToastParams.icon);
            toast.show();

        }
    }
}
