// Stand-in for Fresco's animated-drawable module (com.facebook.fresco:animated-drawable), which is
// not served at 2.6.0: a backend that passes every call to the backend it wraps, so a subclass can
// change single answers (such as the loop count).
package com.facebook.fresco.animation.backend;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class AnimationBackendDelegate<T extends AnimationBackend> implements AnimationBackend {
    private T mAnimationBackend;

    public AnimationBackendDelegate(T animationBackend) {
        mAnimationBackend = animationBackend;
    }

    public T getAnimationBackend() {
        return mAnimationBackend;
    }

    public void setAnimationBackend(T animationBackend) {
        mAnimationBackend = animationBackend;
    }

    @Override
    public int getFrameCount() {
        return mAnimationBackend == null ? 0 : mAnimationBackend.getFrameCount();
    }

    @Override
    public int getFrameDurationMs(int frameNumber) {
        return mAnimationBackend == null ? 0 : mAnimationBackend.getFrameDurationMs(frameNumber);
    }

    @Override
    public int getLoopCount() {
        return mAnimationBackend == null ? LOOP_COUNT_INFINITE : mAnimationBackend.getLoopCount();
    }

    @Override
    public boolean drawFrame(Drawable parent, Canvas canvas, int frameNumber) {
        return mAnimationBackend != null && mAnimationBackend.drawFrame(parent, canvas, frameNumber);
    }
}
