/*
 * Shows an animated skin image as an overlay view inside a container that the caller supplies, and
 * fades the overlay out and removes it once its animation stops. Building the manager inflates the
 * overlay and starts looking up the skin file on an IO thread. The result comes back on the main
 * thread and is either shown at once through Fresco or kept for a later loadSkin call. When the
 * image is set, the controller listener fixes the aspect ratio and attaches a frame listener that
 * stops playback after the set number of loops. Lifecycle destruction or view detachment clears
 * pending subscriptions.
 */
package cn.belvivo.customer.product.home.view

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import belvivo.sdk.log.Logger3
import belvivo.sdk.ui.common.util.StatusBarUtils2
import belvivo.sdk.uximage.UXImageView
import cn.belvivo.vip.R
import com.facebook.common.util.UriUtil
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import java.io.File
import rx.Observable
import rx.subscriptions.CompositeSubscription

private const val TAG = "NewFestivalTopViewManager"

@SuppressLint("OverrideDetector")
class NewFestivalTopViewManager(builder: Builder) : LifecycleEventObserver, View.OnAttachStateChangeListener {

    /**
     * The inflated overlay root. It stays null when setupTagView returned early because it was off
     * the main thread or the lifecycle was destroyed.
     */
    private var tagView: View? = null
    private var imageView: UXImageView? = null
    private var skinFile: File? = null
    /**
     * Set once the fade-out begins and never reset, so late frame callbacks are ignored.
     */
    private var fadingOut = false

    private val lifecycle by lazy { builder.activity.lifecycle }
    private val context by lazy { builder.activity.baseContext }
    private val compositeSubscription by lazy { CompositeSubscription() }

    private val container = builder.container
    private val autoLoad = builder.autoLoad
    private val applyTopMargin = builder.applyTopMargin
    private val retryEnabled = builder.retryEnabled
    private val skinName = builder.skinName
    private val resourceName = builder.resourceName
    private val loopCount = builder.loopCount

    /**
     * setupTagView runs first so that imageView exists when the fetch result arrives. The result
     * is delivered through the main-thread scheduler, so listeners declared further down are
     * initialized by then.
     */
    init {
        setupTagView()
        fetchSkinFile(autoLoad)
    }

    /**
     * showOnReady chooses between showing the file at once and only caching it in skinFile. The
     * subscription joins compositeSubscription so that a clear on destroy or detach drops the
     * pending delivery.
     */
    private fun fetchSkinFile(showOnReady: Boolean) {
        val s =
            Observable.create<File> { findSkinPath(it) }
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ onSkinFileReady(showOnReady, it) }) { onFetchError(it) }

        compositeSubscription.add(s)
    }

    /**
     * Runs on the IO scheduler and emits either one onNext or one onError, never onCompleted. A
     * null path and a missing file both become errors, which onFetchError only logs.
     */
    private fun findSkinPath(subscriber: rx.Subscriber<in File>) {
        Logger3.log(TAG, "start find Skin path")
        val path = belvivo.sdk.skin.UXSkin.getPath(belvivo.sdk.skin.core.config.SkinType.DRAWABLE, skinName, resourceName)
        Logger3.log(TAG, "stop find Skin path")
        when {
            path == null -> subscriber.onError(Throwable("file is null"))
            !path.exists() -> subscriber.onError(Throwable("file not exist"))
            else -> subscriber.onNext(path)
        }
    }

    private fun onSkinFileReady(showOnReady: Boolean, file: File) {
        Logger3.i(TAG, "getFile success, file path is: ${file.path}")
        skinFile = file
        if (showOnReady) {
            showSkinFile(file)
        }
    }

    private fun onFetchError(e: Throwable) {
        Logger3.i(TAG, e.message)
    }

    /**
     * Does nothing while imageView is null. Passing the old controller lets Fresco reuse it, and
     * auto-play starts the animation as soon as it is decoded.
     */
    private fun loadImage(uri: Uri) {
        imageView?.let {
            val builder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri)
            builder.setProgressiveRenderingEnabled(true)
            it.controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(it.controller).setControllerListener(controllerListener).setAutoPlayAnimations(true).setImageRequest(builder.build()).build()
        }
    }

    /**
     * If no URI can be built, nothing is shown and no retry happens; loadSkin retries in that
     * case.
     */
    private fun showSkinFile(file: File) {
        val uri = UriUtil.getUriForFile(file) ?: run {
            return
        }
        loadImage(uri)
    }

    /**
     * A refetch always shows the file on success, whatever autoLoad was.
     */
    private fun retryFetch() {
        if (retryEnabled) {
            fetchSkinFile(true)
        }
    }


    private val controllerListener: ControllerListener<ImageInfo> = object : BaseControllerListener<ImageInfo>() {

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            // Static images have no animatable, so they keep the view's current aspect ratio and
            // get no loop handling.
            if (imageInfo == null) return
            if (animatable == null) return
            Logger3.log(TAG, "onFinalImageSet")
            // Integer math cuts the ratio to three decimals; for example, 1080x1920 gives
            // 1080*1000/1920 = 562, then 0.562.
            imageView?.setAspectRatio((imageInfo.width * 1000 / imageInfo.height).toFloat() / 1000)
            val animatedDrawable2 = animatable as AnimatedDrawable2
            // Only a positive configured count overrides the backend; the default -1 and 0 keep
            // the image's own loop count.
            if (loopCount != -1 && loopCount > 0) {
                animatedDrawable2.animationBackend = LoopCountBackend(loopCount, animatedDrawable2.animationBackend)
            }
            val frameCount = animatedDrawable2.frameCount
            // Reads the count back from the drawable, so it reflects the override when one was
            // applied, and this value drives the frame listener.
            val loopCount = animatedDrawable2.loopCount

            Logger3.i(TAG, "Animation Drawable frameCount is $frameCount ,loopCount is $loopCount")
            animatedDrawable2.setAnimationListener(LoopFrameListener(loopCount, frameCount))

        }

    }

    /**
     * Delegates everything to the wrapped backend except the loop count.
     */
    private class LoopCountBackend(private val loops: Int, backend: AnimationBackend?) : AnimationBackendDelegate<AnimationBackend>(backend) {
        override fun getLoopCount() = loops
    }

    private inner class LoopFrameListener(private val loopCount: Int, private val frameCount: Int) : AnimationListener {
        private var playedLoops = 0

        override fun onAnimationFrame(drawable: AnimatedDrawable2?, frameNumber: Int) {
            if (fadingOut) return
            Logger3.log(TAG, "onAnimationFrame frameNumber: $frameNumber")
            // A loop is counted each time the last frame renders. With loopCount 2 and frameCount
            // 10, the second time frame 9 renders brings playedLoops to 2 and stops the drawable.
            // A loopCount of 0 never stops it here.
            if (frameNumber == frameCount - 1) {
                if (++playedLoops >= loopCount && loopCount != 0) {
                    drawable?.stop()
                }
            }
        }

        override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {
            Logger3.log(TAG, "onAnimationRepeat")
        }

        override fun onAnimationReset(drawable: AnimatedDrawable2?) {
            Logger3.log(TAG, "onAnimationReset")

        }

        override fun onAnimationStart(drawable: AnimatedDrawable2?) {
            Logger3.log(TAG, "onAnimationStart")
        }

        /**
         * Any stop, whether it comes from this listener or from the drawable ending its own loops,
         * starts the fade. The final alpha(0f) sets the target, so the view fades to fully
         * transparent over 200 ms.
         */
        override fun onAnimationStop(drawable: AnimatedDrawable2?) {
            Logger3.i(TAG, "onAnimationStop")
            tagView?.apply {
                fadingOut = true
                animate().alphaBy(1f).alpha(0f).setDuration(200).setListener(fadeListener)
            }
        }
    }


    private val fadeListener = object : android.animation.Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: android.animation.Animator) {}

        // Removing the overlay also detaches it, which fires onViewDetachedFromWindow and clears
        // subscriptions.
        override fun onAnimationEnd(animator: android.animation.Animator) {
            tagView?.apply {
                container?.removeView(this)
            }
        }

        override fun onAnimationCancel(animator: android.animation.Animator) {}

        override fun onAnimationStart(animator: android.animation.Animator) {}
    }

    private val isMainThread: Boolean
        get() = Thread.currentThread() ==
                Looper.getMainLooper().thread

    /**
     * Off the main thread no view is created and no observer is registered, but the init block
     * still starts the fetch; with no imageView the result can only be cached.
     */
    private fun setupTagView() {
        if (!isMainThread) return
        Logger3.log(TAG, "setTagView")

        // True for every state except DESTROYED.
        if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
            Logger3.log(TAG, "currentState >= INITIALIZED")
            lifecycle.addObserver(this)
            tagView = LayoutInflater.from(context).inflate(R.layout.customer_view_life_skin, null)
            tagView?.apply {
                imageView = findViewById<UXImageView>(R.id.ux_skin_image)
                if (applyTopMargin) {
                    //图片下移状态栏高度
                    val params = imageView?.layoutParams as FrameLayout.LayoutParams
                    params.topMargin = StatusBarUtils2.getStatusBarHeight(context)
                    imageView?.layoutParams = params
                }

                // With a null container the overlay is inflated but never shown.
                container?.addView(this)
                Logger3.log(TAG, "setTagView----addView")

                this.addOnAttachStateChangeListener(this@NewFestivalTopViewManager)
            }
        } else {
            Logger3.log(TAG, "currentState < INITIALIZED")
            // The lifecycle is already destroyed, so any pending work is dropped.
            compositeSubscription.clear()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger3.log(TAG, "event is: ${event.name}")

        // Only DESTROYED satisfies this comparison.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            Logger3.log(TAG, "life currentState <= DESTROYED")
            lifecycle.removeObserver(this)
            compositeSubscription.clear()
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        Logger3.log(TAG, "onViewAttachedToWindow")
    }

    override fun onViewDetachedFromWindow(view: View) {
        Logger3.log(TAG, "onViewDetachedFromWindow")
        // The listener is one-shot: after the first detach, later attach changes are no longer
        // observed.
        tagView?.removeOnAttachStateChangeListener(this)
        compositeSubscription.clear()
    }

    /**
     * Only works on the main thread. It reuses the cached file while it still exists on disk, and
     * otherwise refetches only when retry is enabled.
     */
    fun loadSkin() {
        if (!isMainThread) return
        Logger3.log(TAG, "loadSkin")
        skinFile?.takeIf { it.exists() }?.let { file ->
            UriUtil.getUriForFile(file)?.let {
                loadImage(it)
            } ?: kotlin.run {
                retryFetch()
            }
        } ?: kotlin.run {
            retryFetch()
        }
    }

    /**
     * Holds the settings that the manager copies once at construction; later changes to the
     * builder have no effect on a manager already built.
     */
    class Builder(val activity: androidx.fragment.app.FragmentActivity) {
        var container: ViewGroup? = null
        var autoLoad = false
        var applyTopMargin = false
        var retryEnabled = false
        var skinName = belvivo.sdk.skin.UXSkin.getDefaultSkinName()
        var resourceName = "homePage_fullScreenMoodboardSkin"
        /**
         * -1 means no override of the image's loop count; no builder method changes it.
         */
        var loopCount = -1
            private set

        fun withContainer(container: ViewGroup) = this.apply {
            this.container = container
        }

        fun withAutoLoad(autoLoad: Boolean) = this.apply {
            this.autoLoad = autoLoad
        }

        fun withTopMargin(applyTopMargin: Boolean) = this.apply {
            this.applyTopMargin = applyTopMargin
        }

        fun withRetry(retryEnabled: Boolean) = this.apply {
            this.retryEnabled = retryEnabled
        }

        fun withSkin(skinName: String, resourceName: String) = this.apply {
            this.skinName = skinName
            this.resourceName = resourceName
        }


        /**
         * Building inflates the overlay and starts the skin lookup immediately.
         */
        fun build() = NewFestivalTopViewManager(this)

    }

    companion object
}
