/*
 * Static helpers that start, cancel or restart a view's animation and reuse the animation already
 * attached to the view instead of loading it again.
 */
package com.belvivo.im.view.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import belvivo.sdk.log.Logger2;

public class IMAnimationUtil {

    private static final String TAG = "TAG";

    private IMAnimationUtil() {}

    /**
     * Three cases: with no animation, it loads resId, makes it linear and starts it; with one
     * attached but not started, it restarts that one; with one already running, it only logs.
     */
    public static void showAnimation(Context context, View view, int resId) {
        if (null == view) {
            return;
        }
        if (view.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(context, resId);
            // 添加线性动画，动画会均匀执行
            animation.setInterpolator(new LinearInterpolator());
            view.setAnimation(animation);
            view.startAnimation(animation);
        } else if (!view.getAnimation().hasStarted()) {
            view.startAnimation(view.getAnimation());
        } else {
            Logger2.debug(TAG, "动画已存在并已运行");
        }
    }

    /**
     * Only a started animation is cancelled and reset. It stays attached to the view, so a later
     * showAnimation reuses it instead of loading the resource again.
     */
    public static void hideAnimation(View view) {
        if (null == view) {
            return;
        }
        if (view.getAnimation() != null && view.getAnimation().hasStarted()) {
            view.getAnimation().cancel();
            view.getAnimation().reset();
        }
    }

    /**
     * Restarts, with a linear interpolator, only an animation that has already started. Views with
     * no animation or an unstarted one are left alone.
     */
    public static void showViewLinearInterpolatorAnimation(View view) {
        if (null == view) {
            return;
        }
        if (view.getAnimation() != null && view.getAnimation().hasStarted()) {
            Animation animation = view.getAnimation();
            animation.setInterpolator(new LinearInterpolator());
            view.setAnimation(animation);
            view.startAnimation(animation);
        }
    }
}
