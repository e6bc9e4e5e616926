/*
 * Hosts a web page in a DyJsWebView and lets page scripts exchange messages with native code.
 * onCreate finds the views, builds a spinning loading animator and installs the JsBridge, then
 * calls processIntent. processIntent reads the url extra and applies title-bar and status-bar
 * options from its query. It then appends device, pay-info and status-bar-height parameters, loads
 * the page and starts the spinner. onResult pushes messages back into the page as JavaScript
 * string literals. finish picks its exit transition from the disable_animation value read earlier,
 * and onDestroy detaches and destroys the WebView.
 */
package com.ss.android.melrevan.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import app.melrevan.bridge.JsBridge
import app.melrevan.bridge.StringCallback
import app.melrevan.codes.CodeTable
import app.melrevan.codes.WindowUtil
import app.melrevan.ui.BaseActivity2
import app.melrevan.ui.FinishClickListener
import app.melrevan.ui.H5WebViewClient
import app.common.device.EventReporter
import com.ss.android.melrevan.R
import com.ss.android.melrevan.webview.DyJsWebView
import org.json.JSONObject

/**
 * Description:MelreVanH5Activity - DyPay进入H5支付的页面
 */
internal class MelreVanH5Activity : BaseActivity2(), StringCallback {

    /**
     * Every use of this view goes through a safe call, so a layout without it skips the WebView
     * work instead of crashing.
     */
    var jsWebView: DyJsWebView? = null
    private var titleBar: View? = null
    private var backView: View? = null
    var loadingView: View? = null
    private var loadingIcon: View? = null
    var loadingAnimator: ObjectAnimator? = null
    /**
     * Keeps the disable_animation query value; it stays "0" unless the URL sets it, and finish
     * uses a fade only when it is "1".
     */
    private var disableAnimation = "0"
    override fun getLayoutId(): Int = R.layout.melrevan_activity_h5_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jsWebView = findViewById(R.id.dy_pay_webview)
        titleBar = findViewById(R.id.dy_pay_webview_title_bar)
        backView = findViewById(R.id.dy_pay_back_view)
        loadingView = findViewById(R.id.dy_pay_loading_view)
        loadingIcon = findViewById(R.id.dy_pay_iv_loading)
        backView?.setOnClickListener(FinishClickListener(this))
        loadingIcon?.run {
            // One full turn every 1000 ms, restarted forever with a linear interpolator so the
            // spin speed stays constant. It is started only in processIntent and cancelled in
            // onDestroy.
            val animator = ObjectAnimator.ofFloat(this, "rotation", *floatArrayOf(0f, 360f))
                    .setDuration(1000)
            animator.repeatMode = ValueAnimator.RESTART
            animator.repeatCount = ValueAnimator.INFINITE
            animator.interpolator = LinearInterpolator()
            loadingAnimator = animator
        }
        jsWebView?.setBackgroundColor(Color.parseColor("#ffffff"))
        jsWebView?.webView?.setBackgroundColor(Color.parseColor("#ffffff"))
        // The page sees the bridge as MelreVanJsBridge. The activity is passed twice, the second
        // time as the StringCallback whose onResult writes replies back into the page.
        jsWebView?.webView?.addJavascriptInterface(JsBridge(this, this), "MelreVanJsBridge")
        jsWebView?.setWebViewClient(H5WebViewClient(this))
        // Runs last because it needs titleBar, loadingView and loadingAnimator to be set already.
        processIntent()
    }

    private fun processIntent() {
        val url = intent?.getStringExtra(KEY_URL)
        // A missing or empty url finishes at once with RESULT_OK and code 2 in the result Intent,
        // and nothing is loaded.
        if (url == null || url.isEmpty()) {
            val intent = Intent()
            intent.putExtra("code", 2)
            setResult(Activity.RESULT_OK, intent)
            finish()
            return
        }
        val uri = Uri.parse(url)
        // Any exception while reading these query options is swallowed. Options applied before the
        // failure stay, disableAnimation may remain "0", and the page still loads.
        try {
            val hideTitleBar: String? = uri.getQueryParameter(KEY_HIDE_TITLE_BAR)
            if (hideTitleBar == VALUE_YES) {
                titleBar?.visibility = View.GONE
            }
            val fulfillScreen = uri.getQueryParameter(KEY_FULFILL_SCREEN)
            if (fulfillScreen == VALUE_YES) {
                // fitsSystemWindows is cleared only when both hide_title_bar and trans_status_bar
                // equal "1", so the content can extend under the status bar.
                if (hideTitleBar == VALUE_YES) {
                    contentRoot?.fitsSystemWindows = false
                }
                if (WindowUtil.isLollipopOrLater()) {
                    val window = window
                    if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        window.statusBarColor = Color.TRANSPARENT
                        val decorView = window.decorView
                        val visibility = decorView.systemUiVisibility
                        // Inside this block the first branch is taken whenever
                        // WindowUtil.isLollipopOrLater agrees with the SDK_INT check, so both
                        // layout flags are added to the existing ones.
                        val dstVisibility = when {
                            WindowUtil.isLollipopOrLater() -> visibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN -> visibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            else -> visibility
                        }
                        decorView.systemUiVisibility = dstVisibility
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    WindowUtil.addSystemUiFlags(this, View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                }
                WindowUtil.setStatusBarMode(this, contentRoot, isDark = true, shouldPosition = false)
            }
            val disableAnimation: String? = uri.getQueryParameter(KEY_DISABLE_ANIMATION)
            // An absent parameter gives null, which falls back to "0".
            this.disableAnimation = disableAnimation ?: "0"
        } catch (ignored: Exception) {
        }
        val payInfo = intent?.getStringExtra(KEY_PAY_INFO)
        val builder: Uri.Builder = uri.buildUpon()
        // Parameters are added to the original URL, so its existing query is kept.
        builder.appendQueryParameter("sdk_version", "1.0.7") //NON-NLS
        builder.appendQueryParameter("outer_did", EventReporter.deviceId())
        builder.appendQueryParameter("out_pay_info_param", payInfo)
        // Converts the status bar height from pixels to dp and truncates it: 72 px at density 3.0
        // gives 24, and 75 px at density 2.75 gives 27.27, sent as 27.
        builder.appendQueryParameter("status_bar_height", (WindowUtil.getStatusBarHeight(this) * 1F / resources.displayMetrics.density.toDouble()).toInt().toString())
        val dstUrl = builder.toString()
        jsWebView?.loadUrl(dstUrl)
        // The loading view and spinner start after the load request; within this class they are
        // stopped only in onDestroy.
        loadingView?.visibility = View.VISIBLE
        loadingAnimator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingView?.visibility = View.GONE
        loadingAnimator?.cancel()
        jsWebView?.run {
            // Detaches the WebView from its parent, then stops, clears and destroys it.
            val parent: ViewParent? = webView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            webView.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        jsWebView?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        jsWebView?.webView?.onResume()
    }

    override fun onBackPressed() {
        val webView = jsWebView
        // Back moves through the page history while possible; only on the first page does it fall
        // through to the default handling, which calls finish.
        if (webView != null && webView.webView?.canGoBack() == true) {
            jsWebView?.webView?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onResult(message: String) {
        // The script is posted to the UI thread whatever thread onResult is called on, because
        // WebView calls must run there.
        runOnUiThread(Runnable {
            // The message is embedded as a quoted string argument, never as raw script.
            val script = String.format("javascript:MelreVanJsBridge.getMessageFromNative(%s)", toJsStringLiteral(message))//NON-NLS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and above the script is evaluated with an empty result callback; older
                // versions load it as a javascript: URL.
                this.jsWebView?.webView?.evaluateJavascript(script) { }
            } else {
                this.jsWebView?.loadUrl(script)
            }
        })
    }

    override fun finish() {
        super.finish()
        // The default slide pair is used unless CodeTable holds both override keys. Requiring both
        // keys means an override is never mixed with a default.
        if (disableAnimation != "1") {
            val animIds = intArrayOf(
                    R.anim.dy_pay_activity_add_in_animation,
                    R.anim.dy_pay_activity_remove_out_animation)
            CodeTable.codes?.takeIf {
                it.containsKey(KEY_ADD_IN_ANIMATION) && it.containsKey(KEY_REMOVE_OUT_ANIMATION)
            }?.let { codes ->
                animIds[0] = codes[KEY_ADD_IN_ANIMATION]!!
                animIds[1] = codes[KEY_REMOVE_OUT_ANIMATION]!!
            }
            overridePendingTransition(animIds[0], animIds[1])
        } else {
            WindowUtil.applyFadeAnimation(this)
        }
    }

    override fun getStatusBarColor(): Int = resources.getColor(R.color.melrevan_color_trans)

    private fun toJsStringLiteral(value: String): String {
        // Quotes and escapes the message so it is a valid string literal, for example a"b becomes
        // "a\"b". The two replacements make sure U+2028 and U+2029 appear escaped, since they end
        // lines in older JavaScript string literals.
        return JSONObject.quote(value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_PAY_INFO = "payInfo"
        private const val KEY_ADD_IN_ANIMATION = "dy_pay_sdk_activity_add_in_animation_key"
        private const val KEY_REMOVE_OUT_ANIMATION = "dy_pay_sdk_activity_remove_out_animation_key"
        private const val KEY_DISABLE_ANIMATION = "disable_animation"
        private const val KEY_HIDE_TITLE_BAR = "hide_title_bar"
        /**
         * The query parameter name is trans_status_bar, although the constant is named for a full
         * screen.
         */
        private const val KEY_FULFILL_SCREEN = "trans_status_bar"
        private const val VALUE_YES = "1"
    }
}
