package com.app.poly.util;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations of the confirm page: a badge that pops in, a panel that slides up.
 */
public final class AnimUtil {

    private static final long DURATION = 300;

    private AnimUtil() {
    }

    /** Shows the view, growing it from its centre. */
    public static void popIn(View view) {
        view.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        view.startAnimation(set);
    }

    /** Shows the view, sliding it up from below its place. */
    public static void slideIn(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
