/*
 * Shows an animated image from the current skin as an overlay in a container on top of an
 * activity, then fades it out and removes it once the animation has played its loops. Construction
 * inflates the overlay on the main thread and registers for lifecycle and attach events. It also
 * starts a background lookup of the skin file, whose result comes back on the main thread and is
 * either loaded at once or kept for a later loadSkin call. Fresco's controller listener sizes the
 * image and attaches a frame listener that stops playback; the stop triggers the fade. One
 * CompositeSubscription holds the lookups and is cleared on destroy or detach.
 */
package cn.belvivo.customer.product.home.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import belvivo.sdk.log.Logger3
import belvivo.sdk.skin.UXSkin
import belvivo.sdk.skin.core.config.SkinType
import belvivo.sdk.ui.common.util.StatusBarUtils2
import belvivo.sdk.uximage.UXImageView
import cn.belvivo.vip.R
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

@SuppressLint("OverrideDetector")
class FestivalTopViewManager(builder: Builder2) : LifecycleEventObserver, View.OnAttachStateChangeListener {

    class Builder2(val activity: FragmentActivity) {
        var container: ViewGroup?= null
        var loadImmediately: Boolean = false
        var applyTopMargin: Boolean = false
        var retryOnFail: Boolean = false
        /**
         * Defaults to the default skin; withSkin always replaces the skin and the resource name
         * together.
         */
        var skinName: String? = UXSkin.getDefaultSkinName()
        var resourceName = "homePage_moodboardSkin"
        var loopCount: Int = -1
            private set

        fun withLoadImmediately(loadImmediately: Boolean): Builder2 {
            this.loadImmediately = loadImmediately
            return this
        }

        fun build2(): FestivalTopViewManager {
            return FestivalTopViewManager(this)
        }

        fun withContainer(container: ViewGroup): Builder2 {
            this.container = container
            return this
        }

        fun withApplyTopMargin(applyTopMargin: Boolean): Builder2 {
            this.applyTopMargin = applyTopMargin
            return this
        }

        fun withRetryOnFail(retryOnFail: Boolean): Builder2 {
            this.retryOnFail = retryOnFail
            return this
        }

        fun withSkin(skinName: String, resourceName: String): Builder2 {
            this.skinName = skinName
            this.resourceName = resourceName
            return this
        }
    }
    private var tagView: View? = null
    private var imageView: UXImageView? = null
    /**
     * The lazies capture the builder's activity and are only evaluated on first use.
     */
    private val contextLazy = lazy { builder.activity.baseContext }
    private val compositeSubscriptionLazy = lazy { CompositeSubscription() }
    private val lifecycleLazy = lazy { builder.activity.lifecycle }
    private val container = builder.container
    private val loadImmediately = builder.loadImmediately
    private val applyTopMargin = builder.applyTopMargin
    private val retryOnFail = builder.retryOnFail
    private val skinName = builder.skinName
    private val resourceName = builder.resourceName
    private val loopCount = builder.loopCount

    /**
     * Stays null until a lookup succeeds; it is written only on the main thread, and loadSkin
     * checks it before loading.
     */
    private var skinFile: File? = null

    /**
     * Set by the first animation stop; after that LoopFrameListener ignores further frames, and
     * nothing shown resets it.
     */
    private var animationStopped = false

    /**
     * setupTagView runs first so that imageView exists when the asynchronous lookup result arrives
     * on the main thread.
     */
    init {

        setupTagView()
        findSkinFile(loadImmediately)
    }

    private fun findSkinFile(flag: Boolean) {
        // The path lookup runs on an IO thread and the result is handled on the main thread; the
        // subscription is kept so it can be cancelled.
        val subscription = Observable.create<File> { resolveSkinPath(it) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onSkinFileFound(flag, it)
                },{
                    onSkinFileError(it)
                })
        compositeSubscription.add(subscription)
    }

    private inline fun resolveSkinPath(subscriber: Subscriber<in File>) {
        Logger3.debug(TAG, "start find Skin path")
        val path = UXSkin.getPath(SkinType.DRAWABLE, skinName, resourceName)
        Logger3.debug(TAG, "stop find Skin path")
        // Emits the file only when the skin returns a path that exists on disk; otherwise it
        // signals an error, which is only logged.
        return when {
            path == null -> subscriber.onError(Throwable("file is null"))
            !path.exists() -> subscriber.onError(Throwable("file not exist"))
            else -> subscriber.onNext(path)
        }
    }

    private fun onSkinFileFound(flag: Boolean, file: File) {
        Logger3.info(TAG, "getFile success, file path is: ${file.path}")
        skinFile = file
        // Without the flag the file is only cached, and the image appears when loadSkin is called.
        if (flag) {
            loadImageFile(file)
        }
    }

    /**
     * A lookup failure is logged and nothing else; a new attempt happens only through loadSkin
     * when retryOnFail is set.
     */
    private inline fun onSkinFileError(e: Throwable) {
        Logger3.info(TAG, e.message)
    }

    private val compositeSubscription: CompositeSubscription get() = compositeSubscriptionLazy.value

    private val context: Context get() = contextLazy.value

    private val lifecycle: Lifecycle get() =  lifecycleLazy.value

    private val isMainThread get() = Thread.currentThread() == Looper.getMainLooper().thread

    private fun loadImage(uri: Uri) {
        // Does nothing when the overlay was never inflated, for example when setup ran off the
        // main thread or the activity was already destroyed.
        imageView?.let {
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
            requestBuilder.setProgressiveRenderingEnabled(true)
            // Auto-play starts the animation as soon as the image is set, which is what drives the
            // frame listener.
            val controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(it.controller)
                    .setControllerListener(imageListener)
                    .setAutoPlayAnimations(true)
                    .setImageRequest(requestBuilder.build())
                    .build()
            it.controller = controller
        }
    }

    /**
     * 加载图片
     */
    private fun loadImageFile(file: File) {
        // A null URI means nothing is loaded.
        UriUtil.getUriForFile(file)?.let { loadImage(it) }
    }

    /**
     * 重试加载图片
     */
    private fun retryLoad() {
        if(retryOnFail) {
            // Passing true means a successful new lookup loads the image at once.
            findSkinFile(true)
        }
    }

    private val imageListener: ControllerListener<ImageInfo> =
        object: BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                if (imageInfo == null) {
                    return
                }
                // Static images are displayed but get no sizing or loop handling, so the overlay
                // stays in place.
                if (animatable == null) {
                    return
                }
                Logger3.debug(TAG, "onFinalImageSet")
                // Width over height is rounded down to three decimals with integer math, e.g.
                // 750x1334 gives 750000/1334 = 562, so the ratio is 0.562.
                imageView?.aspectRatio = (imageInfo.width * 1000 / imageInfo.height).toFloat() / 1000
                val animation = animatable as AnimatedDrawable2
                if (loopCount != -1 && loopCount > 0) {
                    // Wrapping the backend makes the drawable report the configured loop count
                    // instead of the one stored in the file.
                    animation.animationBackend = LoopCountBackend(loopCount, animation.animationBackend)
                }
                val frameCount = animation.frameCount
                // Read after any wrapping, so it reflects the override; a value of 0 means the
                // frame listener never stops the animation.
                val myLoopCount = animation.loopCount
                Logger3.info(TAG, "Animation Drawable frameCount is $frameCount ,loopCount is $myLoopCount")
                animation.setAnimationListener(LoopFrameListener(myLoopCount, frameCount))

            }
        }

    private fun setupTagView() {
        if (!isMainThread) {
            return
        }
        Logger3.debug(TAG, "setTagView")
        // This is false only when the activity is already DESTROYED; in that case no view is
        // created.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            Logger3.debug(TAG, "currentState >= INITIALIZED")
            lifecycle.addObserver(this)
            val view = LayoutInflater.from(context).inflate(R.layout.customer_view_life_skin, null)
            tagView = view
            if(view != null) {
                imageView = view.findViewById(R.id.ux_skin_image)

                if (applyTopMargin) {
                    // The cast requires the image's parent in the layout to be a FrameLayout.
                    val layoutParams = imageView?.layoutParams as FrameLayout.LayoutParams
                    // The status bar height is used as the top margin, so the image starts below
                    // the status bar.
                    layoutParams.topMargin = StatusBarUtils2.getStatusBarHeight(context)
                    imageView?.layoutParams = layoutParams
                }

                // Without a container the view is inflated but never shown or attached, so the
                // detach callback never runs.
                container?.addView(view)
                Logger3.debug(TAG, "setTagView----addView")
                view.addOnAttachStateChangeListener(this)
            }
        } else {
            Logger3.debug(TAG, "currentState < INITIALIZED")
            compositeSubscription.clear()
        }

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger3.debug(TAG, "event is: ${event.name}")
        // Only DESTROYED passes this check; the pending lookups are cancelled so they cannot touch
        // a dead view.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            Logger3.debug(TAG, "life currentState <= DESTROYED")
            lifecycle.removeObserver(this)
            compositeSubscription.clear()
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        Logger3.debug(TAG, "onViewAttachedToWindow")
    }

    override fun onViewDetachedFromWindow(v: View) {
        Logger3.debug(TAG, "onViewDetachedFromWindow")
        // clear rather than unsubscribe keeps the composite usable, so later lookups can still be
        // added.
        tagView?.removeOnAttachStateChangeListener(this)
        compositeSubscription.clear()
    }

    /**
     * Public trigger for showing the skin; calls made off the main thread are ignored.
     */
    fun loadSkin() {
        if (!isMainThread) {
            return
        }
        Logger3.debug(TAG, "loadSkin")
        if(skinFile == null) {
            retryLoad()
            return
        }
        // The file is checked again because it may have been removed after the lookup found it.
        if(skinFile?.exists() == false) {
            retryLoad()
            return
        }

        // A null URI falls through the elvis operator to retryLoad.
        UriUtil.getUriForFile(skinFile!!)?.let { loadImage(it) } ?: retryLoad()
    }

    private val animatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        // The overlay is removed only when the fade ends; a cancelled fade leaves it in the
        // container.
        override fun onAnimationEnd(animation: Animator) {
            tagView?.let {
                container?.removeView(it)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * Counts completed loops by watching for the last frame index, and stops the drawable after
     * loopTotal of them.
     */
    private inner class LoopFrameListener(private val loopTotal: Int, private val frameTotal: Int) : AnimationListener {

        private var frameCounter = 0

        override fun onAnimationFrame(drawable: AnimatedDrawable2?, frameNumber: Int) {
            if(animationStopped) {
                return
            }
            Logger3.debug(TAG, "onAnimationFrame frameNumber: $frameNumber")
            // With 24 frames and a loop total of 2, frame 23 seen twice brings the counter to 2
            // and stops playback.
            if (frameNumber == frameTotal - 1) {
                frameCounter++
                if (loopTotal > 0 && frameCounter >= loopTotal) {
                    drawable?.stop()
                }
            }
        }

        override fun onAnimationStart(drawable: AnimatedDrawable2?) {
            Logger3.debug(TAG, "onAnimationStart")
        }

        /**
         * Reacts to any stop, not only the one issued above, and animates the overlay's alpha to 0
         * over 200 ms before animatorListener removes it.
         */
        override fun onAnimationStop(drawable: AnimatedDrawable2?) {
            Logger3.info(TAG, "onAnimationStop")
            tagView?.let {
                animationStopped = true
                it.animate()
                        .alphaBy(1f)
                        .alpha(0f)
                        .setDuration(200)
                        .setListener(animatorListener)
            }
        }

        override fun onAnimationReset(drawable: AnimatedDrawable2?) {
            Logger3.debug(TAG, "onAnimationReset")
        }

        override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {
            Logger3.debug(TAG, "onAnimationRepeat")
        }
    }

    companion object {
        private const val TAG = "FestivalTopViewManager"
    }

    /**
     * Forwards everything to the wrapped backend except the loop count.
     */
    private class LoopCountBackend(private val loopTotal: Int, backend: AnimationBackend?) :
            AnimationBackendDelegate<AnimationBackend>(backend) {

        override fun getLoopCount(): Int = loopTotal
    }
}
