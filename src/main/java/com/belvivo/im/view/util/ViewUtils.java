/*
 * Static helpers for voice-message bubbles: a width computed from duration, starting and stopping
 * a frame animation on an ImageView, and setting alpha on groups of ImageViews.
 */
package com.belvivo.im.view.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;

public class ViewUtils {

    private ViewUtils() {}

    /**
     * Durations are bucketed in steps of ten: up to 10 gives 1, 11 to 20 gives 11, and so on, with
     * 51 and above giving 51. Example: totalWidth 1080, 50dp = 150 px, duration 25: wd =
     * (1080-150-165)*2/3 = 510, then 21*510/60 = 178, and the result is 178+150 = 328.
     */
    public static int adapterVoiceWidth(Context context, int totalWidth, long duration) {
        int s = (int) duration;
        int ws;
        if (duration < 11) {
            ws = 1;
        } else if (duration < 21) {
            ws = 11;
        } else if (duration < 31) {
            ws = 21;
        } else if (duration < 41) {
            ws = 31;
        } else if (duration < 51) {
            ws = 41;
        } else {
            ws = 51;
        }

        int base = SizeUtil.dpToPx(50, context);
        // 165 is subtracted in raw pixels, unlike base, which is converted from dp.
        int wd = (totalWidth - base - 165) * 2 / 3;
        int result = ws * wd / 60;

        Logger2.debug("result:" + result + "   voiceTotal:" + wd);
        // If totalWidth is too small and the result is negative, the width falls back to base
        // alone.
        return result < 0 ? base : result + base;
    }

    /**
     * 中断播放动画
     *
     * @param imageView 正在播放动画的imageView
     */
    public static void abortAnimation(ImageView imageView) {
        // Only a running AnimationDrawable is stopped; any other drawable is ignored.
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    /** 展示语音播放动画 */
    public static void startVoicePlayAnimation(ImageView animationImage) {
        if (animationImage.getDrawable() instanceof AnimationDrawable) {

            AnimationDrawable animationDrawable = (AnimationDrawable) animationImage.getDrawable();
            if (animationDrawable != null) {
                // start has no effect on a running AnimationDrawable, so a running one is stopped
                // first to make it restart from the first frame.
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                    animationDrawable.start();
                }
            }
        }
    }

    /**
     * 显示高亮
     *
     * @param imageView 需要设置高亮显示的imageView
     */
    public static void setImageViewAlphaNormal(ImageView... imageView) {

        // An alpha of 1.0 is fully opaque; with no arguments the loop does nothing.
        for (int i = 0; i < imageView.length; i++) {
            imageView[i].setAlpha(1.0f);
        }
    }

    /**
     * 显示暗淡
     *
     * @param imageView 需要设置暗淡的imageView
     */
    public static void setImageViewAlphaDim(ImageView... imageView) {

        // An alpha of 0.2 leaves each image at 20% opacity.
        for (int i = 0; i < imageView.length; i++) {
            imageView[i].setAlpha(0.2f);
        }
    }
}
