/*
 * Shows a message as a full-screen custom toast whose text slides down and fades in, stays, then
 * slides up and fades out. showMessage inflates the layout, keeps its text view in sTvMessage and
 * starts the enter animation. When that animation ends, scheduleDismiss posts the dismiss
 * animation 2800 ms later on mHandler. Messages arriving within 3500 ms of the last accepted one
 * are dropped rather than queued. Every member is static, so all callers share sTvMessage,
 * lastShowTime and the pending dismiss.
 */
package cn.belvivo.pay.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.compatible.CompatibleClient;
import belvivo.sdk.basis.tool.utils.SizeUtil;

public class ToastUtil {
    /**
     * Minimum gap between accepted messages. Enter, hold and dismiss take 300 + 2800 + 200 = 3300
     * ms, which fits inside it.
     */
    public static final long TOAST_SHOW_TIME = 3500;

    /**
     * The text view of the most recent toast; it is replaced on each accepted message, and both
     * animations target it.
     */
    private static TextView sTvMessage;
    private static final long TIME_ENTER = 300;
    private static final long TIME_DISMISS = 200;
    private static final long DURATION = 2800;

    /**
     * Created when the class initializes, on the looper of the thread that first loads it.
     */
    private static Handler mHandler = new Handler();

    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public static void showToastCenter(Context context, String msg) {
        showMessage(context, msg);
    }

    /**
     * needLongShow is ignored, so this behaves exactly like the two-argument overload.
     */
    @Deprecated
    public static void showToastCenter(Context context, String msg, int needLongShow) {
        showMessage(context, msg);
    }

    /**
     * Time of the last accepted message; 0 lets the first call through.
     */
    private static long lastShowTime = 0;

    private static void showMessage(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Example: a message accepted at 10000 ms sets lastShowTime; a call at 12000 gives 12000 -
        // 3500 = 8500 < 10000 and is dropped, while a call at 13600 gives 10100 and is shown.
        if((System.currentTimeMillis() - TOAST_SHOW_TIME) < lastShowTime){
            return;
        }
        // The time is recorded before the toast is built, so even a failure in the try block
        // blocks new messages for 3500 ms.
        lastShowTime = System.currentTimeMillis();
        try {
            Toast mToast = new Toast(context);
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.cccx_ui_toast_message, null);
            sTvMessage = (TextView) view.findViewById(R.id.toastview_loading_tv);
            mToast.setView(view);
            // FILL stretches the toast view over the screen so that the y animations position the
            // text inside it.
            mToast.setGravity(Gravity.FILL, 0, 0);
            mToast.setDuration(Toast.LENGTH_LONG);
            sTvMessage.setText(message);

            // Only below API 29, and when notifications are reported disabled, is the toast handed
            // to CompatibleClient.fakeToastClient before show().
            if (Build.VERSION.SDK_INT < 29 && !CompatibleClient.isNotificationEnabled(context)) {
                CompatibleClient.fakeToastClient(mToast);
            }
            mToast.show();
            // Exceptions from building or showing are only printed, so callers never see a
            // failure.
            startEnterAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void startEnterAnim() {
        // Moves the text from 60 dp to 108 dp on y while fading alpha from 0 to 1, both over 300
        // ms.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(sTvMessage, "y", SizeUtil.dpToPx(60), SizeUtil.dpToPx(108));
        moveAnimator.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(sTvMessage, "alpha", 0f, 1f);
        fadeAnimator.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(TIME_ENTER).play(moveAnimator).with(fadeAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dismiss timer starts only after the enter animation ends; a cancelled
                // animation schedules no dismiss.
                scheduleDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    private static void scheduleDismiss() {
        // Removing the pending runnable first means each new toast restarts the 2800 ms delay
        // instead of adding a second dismiss.
        mHandler.removeCallbacks(dismissRunnable);
        mHandler.postDelayed(dismissRunnable, DURATION);
    }


    private static void dismiss() {
        startDismissAnim();
    }


    private static void startDismissAnim() {
        // Moves the text from its current y to 60 while fading alpha from 1 to 0, both over 200
        // ms.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(sTvMessage, "y", sTvMessage.getY(), 60);
        moveAnimator.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(sTvMessage, "alpha", 1f, 0f);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(TIME_DISMISS);
        animatorSet.play(moveAnimator).with(fadeAnimator);
        animatorSet.start();
    }
}
