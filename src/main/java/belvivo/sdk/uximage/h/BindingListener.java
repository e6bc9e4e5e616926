/*
 * Listens to a Fresco controller and passes drawee results back to the caller; FrescoImageBinder
 * creates a new one for each bind. On a final image it may attach a FrameAnimationListener to
 * limit looping, then reports first-url success and forwards the image. On a failure while
 * cacheKey and url differ, it switches cacheKey to url and binds again, so one fallback load
 * happens; only a failure with the two equal reaches onError. FrameAnimationListener reads and
 * writes loopDone and pendingStop across its frame callbacks.
 */
package belvivo.sdk.uximage.h;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;

import belvivo.sdk.uximage.ImageOptions;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.CloseableBitmap;

final class BindingListener extends BaseControllerListener {

    final ImageOptions options;

    /**
     * Set by FrameAnimationListener once the loop count is reached, unless localThumbnail is set;
     * from then on the animation is held on its last frame.
     */
    boolean loopDone = false;
    /**
     * Asks FrameAnimationListener to stop on the next frame; it is used when tapToRetry is set.
     */
    boolean pendingStop;

    BindingListener(ImageOptions options) {
        this.options = options;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // placeholderResId is read as a loop count here; the frame listener is added only for a
        // count from 1 to Integer.MAX_VALUE - 1.
        if (this.options.autoRotate && this.options.placeholderResId > 0 && this.options.placeholderResId != Integer.MAX_VALUE && anim != null && anim instanceof AnimatedDrawable2) {
            addFrameListener(this.options, (AnimatedDrawable2) anim);
        }

        if (this.options == null) {
            return;
        }

        // Different values mean the first of two urls was tried, so that url's success is
        // reported; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(this.options.cacheKey, this.options.url)) {
            if (this.options.callback != null) {
                this.options.callback.onResult(true, this.options.cacheKey, this.options.url);
            }
        }

        if (this.options.listener == null) {
            return;
        }

        Bitmap bitmap = null;
        // Only static bitmaps expose an underlying Bitmap; animated images pass null along with
        // their Animatable.
        if (imageInfo instanceof CloseableBitmap) {
            bitmap = ((CloseableBitmap) imageInfo).getUnderlyingBitmap();
        }
        this.options.listener.onFinalImageSet(id, bitmap, anim);
    }

    private void addFrameListener(final ImageOptions imageOptions, final AnimatedDrawable2 animatedDrawable) {
        // Frames are numbered from 0, so a 10-frame image has its last frame at 9.
        int lastFrame = animatedDrawable.getFrameCount() - 1;
        animatedDrawable.setAnimationListener(new FrameAnimationListener(this, imageOptions, lastFrame));
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        if (this.options == null) {
            return;
        }
        if (!TextUtils.equals(this.options.cacheKey, this.options.url)) {
            if (this.options.callback != null) {
                this.options.callback.onResult(false, this.options.cacheKey, this.options.url);
            }
            // switch to the fallback url and load again
            this.options.cacheKey = this.options.url;
            // After the assignment above cacheKey equals url, so a second failure skips this
            // branch and reaches onError; each chain gets at most one retry. bind builds a new
            // BindingListener over the same options object.
            belvivo.sdk.uximage.h.FrescoImageBinder.bind(this.options);
            return;
        }
        if (this.options.listener == null) {
            return;
        }
        this.options.listener.onError(throwable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        super.onIntermediateImageSet(id, imageInfo);
        if (this.options == null || this.options.listener == null) {
            return;
        }
        this.options.listener.onIntermediateImageSet(id);
    }

}
