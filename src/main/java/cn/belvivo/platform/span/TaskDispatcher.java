package cn.belvivo.platform.span;

import android.os.Handler;
import android.os.Looper;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs tasks that need a logged-in user: with a user they run after the delay; without one the
 * login is asked for first (a RetryConfig) and the task runs when the login page goes away with a
 * user logged in.
 */
public class TaskDispatcher {

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * @param onCancel    runs instead when the login page goes away without a user; may be null
     * @param delayMillis delay before the task runs for a logged-in user
     * @param trigger     the place asking for the login (login statistics)
     * @param bizId       the business line asking for the login
     */
    public void dispatch(final Runnable task, final Runnable onCancel, long delayMillis, int trigger, int bizId) {
        if (task == null) {
            return;
        }
        if (UserPrefs.isLogin()) {
            handler.postDelayed(task, delayMillis);
            return;
        }
        RetryConfig config = new RetryConfig(bizId, trigger);
        config.setOnHide(new Runnable() {
            @Override
            public void run() {
                if (UserPrefs.isLogin()) {
                    task.run();
                } else if (onCancel != null) {
                    onCancel.run();
                }
            }
        });
        EventBus.getDefault().post(config);
    }
}
