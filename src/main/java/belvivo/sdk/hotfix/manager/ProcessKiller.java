/*
 * Kills the app's own process after a patch has merged, once the app has gone to the background
 * while the screen is on. register installs a screen on/off receiver and a foreground/background
 * callback, each at most once. Going to the background posts a task that rechecks after 1.5 s, and
 * returning to the foreground cancels that task. HotfixResultService arms the kill through
 * setPatchResult(true), and unregister removes both listeners. register must run before
 * unregister, because unregister uses the stored context.
 */
package belvivo.sdk.hotfix.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.log.Logger3;

/**
 * Process killer. 合成patch 之后，判断是否需要杀进程.
 *
 * <br> 在App 进入后台后，1.5s之后，二次确定 进行判断，调用 onDelayedKill() ，在 patch 已合成且屏幕未关闭时销毁应用进程
 */
public class ProcessKiller {
  /**
   * The flag stays false until the result service reports a merge that needs a restart.
   */
  private static boolean isPatchResult = false;   //patch已经合成完毕
  /**
   * Tracks the screen state; a screen that is off blocks the kill.
   */
  private static boolean isScreenOff = false;   // 屏幕关闭状态

  private static Context appContext;
  /**
   * Bound to the main looper, so the delayed kill task runs on the main thread.
   */
  private static Handler handler = new Handler(Looper.getMainLooper());
  private static Runnable delayedKillTask;
  private static BroadcastReceiver screenReceiver;
  private static ActivityStateMonitor.ActivityStateChangeCallback callback;

  static void onDelayedKill() {
    killProcessIfNeeded();
  }

  private static void killProcessIfNeeded() {
    Logger3.info("Hotfix.HotfixProcessKiller", "app is background now, i can kill quietly() -> isPatchResult=" + isPatchResult
      + "\t mScreenOff=" + isScreenOff);
    // Both conditions must hold; for example, a merged patch with the screen off leaves the
    // process running.
    if (isPatchResult && !isScreenOff) {
     android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

  /** 已经合成patch */
  public static void setPatchResult(boolean patchResult) {
    ProcessKiller.isPatchResult = patchResult;
  }

    public static void register(Context app) {
        appContext = app;

        // 注册 屏幕开关监听
        if (screenReceiver == null) {
            screenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent is treated as an empty action and changes no state.
                    String action = intent == null ? "" : intent.getAction();
                    if (TextUtils.equals(Intent.ACTION_SCREEN_OFF, action)) {
                        isScreenOff = true;
                    } else if (TextUtils.equals(Intent.ACTION_SCREEN_ON, action)) {
                        isScreenOff = false;
                    }
                }
            };

            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);

            app.registerReceiver(screenReceiver, screenFilter);
        }

        // 注册 前后台切换监听，切换到前台时取消待执行的销毁任务
        if (callback == null) {
            callback = new ActivityStateMonitor.ActivityStateChangeCallback() {
                @Override
                public void changeToForeground() {
                    if (delayedKillTask != null) {
                        handler.removeCallbacks(delayedKillTask);
                        delayedKillTask = null;
                    }
                }

                @Override
                public void changeToBackground() {
                    // After 1500 ms the task kills only if the app is still not in the foreground.
                    delayedKillTask = new Runnable() {
                        @Override
                        public void run() {
                            if (!ActivityStateMonitor.isAppOnForeground()) {
                                ProcessKiller.onDelayedKill();
                            }
                        }
                    };
                    // 延时 1.5秒入进行二次判断
                    handler.postDelayed(delayedKillTask, 1500L);
                }
            };
            ActivityStateMonitor.addActivityStateChangeCallback(callback);
        }
    }

  /** 反注册。防止内存泄露 */
  public static void unregister() {
    // An IllegalArgumentException from unregistering the receiver is printed and ignored; both
    // fields are then nulled so a later register installs fresh listeners.
    try {
      if (screenReceiver != null) {
        appContext.unregisterReceiver(screenReceiver);
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    screenReceiver = null;

    if (callback != null) {
      ActivityStateMonitor.removeActivityStateChangeCallback(callback);
    }
    callback = null;
  }
}
