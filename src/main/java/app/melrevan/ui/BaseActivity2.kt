/*
 * Base Activity that registers itself in ActivityStack on create and removes itself on finish or
 * destroy. It sets the content view from getLayoutId and styles the status bar before the subclass
 * hooks run. onCreate calls initData, initViews and initListeners in that order, after the layout
 * and contentRoot are set, so subclasses can look up views in any of them. Landscape is judged
 * once, from the display metrics at creation.
 */
package app.melrevan.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import app.jalnera.event.ActivityStack
import app.melrevan.codes.WindowUtil

internal abstract class BaseActivity2 : Activity() {

    /**
     * 该 activity 的根 ViewGroup
     */
    protected var contentRoot: ViewGroup? = null

    /**
     * 是否横屏
     */
    protected var landscape: Boolean = false

    /**
     * 获取布局文件对应的布局 id
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * 获取控制状态栏颜色的颜色值
     */
    @ColorInt
    protected abstract fun getStatusBarColor(): Int

    protected open fun initData(savedInstanceState: Bundle?) {}

    protected open fun initViews() {}

    protected open fun initListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When ActivityStack.stack is null, the activity is simply not tracked.
        ActivityStack.stack?.add(this)

        resources.displayMetrics.run {
            // Equal width and height counts as portrait.
            landscape = widthPixels > heightPixels
        }

        setContentView(getLayoutId())
        // contentRoot is the first child of the android.R.id.content frame, the root of the
        // inflated layout. It stays null when that frame has no child or the child is not a
        // ViewGroup.
        contentRoot = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.run {
            takeIf { childCount > 0 }?.getChildAt(0) as? ViewGroup
        }

        // Runs after contentRoot is set, because WindowUtil.setStatusBarMode receives it.
        setActivityStatusBar()
        initData(savedInstanceState)
        initViews()
        initListeners()

    }

    /**
     * 设置 Activity 状态栏
     */
    @Suppress("DEPRECATION")
    private fun setActivityStatusBar() {
        val statusBarColor = getStatusBarColor()
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.run {
                // 允许绘制状态栏背景
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                this.statusBarColor = statusBarColor
                // 内容延伸到状态栏下方，并使用浅色状态栏
                decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                if (landscape && sdkInt >= Build.VERSION_CODES.P) {
                    // 横屏且android 9.0系统以上的手机支持全面屏
                    attributes.run {
                        layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                        this@run
                    }.let {
                        // Assigning attributes back to the window is what makes it apply the
                        // changed cutout mode.
                        attributes = it
                    }
                }
            }
        }

        // Called on every API level, after the window flags above. The last argument is true only
        // in portrait.
        WindowUtil.setStatusBarMode(this, contentRoot, true, !landscape)

    }

    override fun finish() {
        super.finish()
        // remove runs in both finish and onDestroy, so an activity destroyed without finish is
        // still dropped from the stack.
        ActivityStack.stack?.remove(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.stack?.remove(this)
    }
}
