/*
 * Starts, restarts and stops frame animations on image views, and sizes a voice-message bubble
 * from the message length. The animation helpers act only when the view's drawable is an
 * AnimationDrawable and do nothing otherwise.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger3;

public class AnimationUtil {

    /**
     * 重启动画
     */
    public static void restartAnimation(ImageView ivPlay) {
        if (ivPlay.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay.getDrawable();
            if (animationDrawable != null) {
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                } else {
                    // Stopping first resets the animation, so a running animation starts over from
                    // its first frame instead of carrying on where it was.
                    animationDrawable.stop();
                    animationDrawable.start();
                }
            }
        }
    }

    /**
     * 停止动画
     */
    public static void stopAnimation(ImageView ivPlay) {
        if (ivPlay.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay.getDrawable();
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * 计算语音气泡宽度
     *
     * @param voiceLength 语音时长
     * @return voiceWidth 语音气泡宽度
     */
    public static int calcVoiceBubbleWidth(Context context, int windowWidth, long voiceLength) {
        //按时长分段取宽度份数
        int maxWidth = 165;
        int num = 50;
        int step;
        // Durations fall into buckets of ten: below 11 gives step 1, 11 to 20 gives 11, and so on,
        // up to step 51 for 51 and above.
        if (voiceLength < 11) {
            step = 1;
        } else if (voiceLength < 21) {
            step = 11;
        } else if (voiceLength < 31) {
            step = 21;
        } else if (voiceLength < 41) {
            step = 31;
        } else if (voiceLength < 51) {
            step = 41;
        } else {
            step = 51;
        }
        int minWidth = SizeUtil.dpToPx(num, context);
        // Example: with windowWidth 1080 and minWidth 150 pixels, keyWidth is (1080 - 150 - 165) *
        // 2 / 3 = 510; a length of 15 gives step 11, so result is 11 * 510 / 60 = 93 and the width
        // is 243. maxWidth is subtracted as raw pixels.
        int keyWidth = (windowWidth - minWidth - maxWidth) * 2 / 3;
        int result = step * keyWidth / 60;
        Logger3.log("AnimationUtil", "result:" + result + "   voiceTotal:" + keyWidth);
        // A narrow window makes keyWidth and result negative, and the width then falls back to
        // minWidth.
        return (result >= 0) ? minWidth + result : minWidth;
    }
}
