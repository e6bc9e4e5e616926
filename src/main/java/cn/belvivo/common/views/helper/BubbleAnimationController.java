/*
 * Plays animators one at a time, using one current slot and one pending slot, and keeps replaying
 * a bubble jump while the last animator requested was an ObjectAnimator. play() starts an animator
 * at once when nothing is running and otherwise queues it. The shared listener calls playNext()
 * when the current animator ends, is canceled or is paused, and playNext() then starts the queued
 * animator or, in loop mode, a new one from the supplier.
 */
package cn.belvivo.common.views.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.ArrayList;

import belvivo.sdk.log.Logger3;

public class BubbleAnimationController {
    private Animator currentAnimator;
    private Animator pendingAnimator;
    /**
     * Each play() call sets this from the type of the animator passed in, not the one playing now,
     * so it also decides what happens after the queued animator finishes.
     */
    private boolean isLoop = false;
    /**
     * Must be set before a looping ObjectAnimator finishes, since playNext() calls it without a
     * null check.
     */
    private BubbleAnimatorSupplier animatorProvider;

    private BubbleAnimationController() {
    }

    /**
     * Every animator this controller starts shares this listener. A pause counts as a finish, so
     * pausing the current animator moves on to the next.
     */
    private AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            playNext();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            playNext();
        }

        @Override
        public void onAnimationPause(Animator animation) {
            super.onAnimationPause(animation);
            playNext();
        }
    };

    // Loops a fresh animator from the provider unless another animator is queued
    private void playNext() {
        // Detaching first stops the finished animator from calling playNext() again through this
        // listener.
        clearListeners(currentAnimator);
        if (isLoop && pendingAnimator == null) {
            currentAnimator = animatorProvider.createAnimator();
            currentAnimator.addListener(listener);
            currentAnimator.start();
        } else {
            currentAnimator = null;
            if (pendingAnimator != null) {
                currentAnimator = pendingAnimator;
                pendingAnimator = null;
                currentAnimator.addListener(listener);
                currentAnimator.start();
            }
        }
    }

    public static BubbleAnimationController create() {
        return new BubbleAnimationController();
    }

    /**
     * For an AnimatorSet the children lose their listeners and the set itself loses this
     * controller's listener.
     */
    private void clearListeners(Animator animator) {
        if (animator == null) {
            return;
        }
        if (animator instanceof ObjectAnimator) {
            animator.removeAllListeners();
        } else if (animator instanceof AnimatorSet) {
            animator.removeListener(listener);
            ArrayList<Animator> childAnimations = ((AnimatorSet) animator).getChildAnimations();
            if (childAnimations == null || childAnimations.size() < 1) {
                return;
            }
            for (Animator item : childAnimations) {
                item.removeAllListeners();
            }
        }
    }

    public void setAnimatorProvider(BubbleAnimatorSupplier provider) {
        this.animatorProvider = provider;
    }

    public void play(Animator animator) {
        if (animator instanceof ObjectAnimator) {
            isLoop = true;
        } else {
            isLoop = false;
        }
        if (currentAnimator != null && currentAnimator.isRunning()) {
            // Only one animator can wait, so a later play() replaces an earlier queued one.
            // Example: with A running, play(B) then play(C) makes C start when A ends, and B never
            // plays.
            pendingAnimator = animator;
            if (currentAnimator instanceof ObjectAnimator) {
                Logger3.i("BubbleA", "当前在跳跃,isLoop:" + isLoop);
            }
        } else {
            Logger3.i("BubbleA", "当前没有动画，直接播放");
            currentAnimator = animator;
            pendingAnimator = null;
            currentAnimator.addListener(listener);
            currentAnimator.start();
        }
    }
}
