/*
 * Groups window and view helpers: bridge response wrappers, activity transition animations, status
 * bar colour and icon mode across API levels, click throttling and lenient JSON parsing.
 * setStatusBarMode is the main path. It pads the view by getStatusBarHeight, then on M and later
 * toggles the light-status-bar flag through addSystemUiFlags or clearSystemUiFlags and the two
 * reflection-based helpers, and finally sets the bar colour. Both reflection helpers swallow every
 * throwable and return false when the hooks they look for are absent.
 */
package app.melrevan.codes

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import app.melrevan.bridge.BridgeCallback
import app.melrevan.callback.ThrottledClickListener
import com.ss.android.melrevan.R
import org.json.JSONObject

object WindowUtil {

    /**
     * Responds with code 0 and "failed" by default; the payload sent is a newly created empty
     * JSONObject.
     */
    fun notifyError(
        callback: BridgeCallback,
        msg: String = "failed",
        code: Int = 0,
        data: JSONObject = JSONObject()
    ) {
        callback.response(code, msg, JSONObject())
    }

    /**
     * The fade-in and no-op animations stay unless CodeTable.codes holds both override keys; a
     * single key is ignored, so the pair is never mixed.
     */
    fun applyFadeAnimation(activity: Activity) {
        var inResId: Int = R.anim.dy_pay_activity_fade_in_animation
        var outResId: Int = R.anim.dy_pay_activity_fade_no_animation
        CodeTable.codes?.let {
            if (it.containsKey("dy_pay_sdk_activity_fade_in_animation_key") && it.containsKey("dy_pay_sdk_activity_fade_out_animation_key")) {
                inResId = it["dy_pay_sdk_activity_fade_in_animation_key"]!!
                outResId = it["dy_pay_sdk_activity_fade_out_animation_key"]!!
            }
        }
        activity.overridePendingTransition(inResId, outResId)
    }

    /**
     * isDark requests dark icons on a light bar. shouldPosition pads the top by the status bar
     * height so content sits below the bar; otherwise all padding on the view is reset to zero.
     */
    fun setStatusBarMode(activity: Activity?, view: View?, isDark: Boolean, shouldPosition: Boolean) {
        val colorDark = Color.BLACK
        val colorWhite = Color.WHITE

        if (view != null) {
            if (isLollipopOrLater() && shouldPosition) {
                view.setPadding(0, getStatusBarHeight(activity), 0, 0)
            } else {
                view.setPadding(0, 0, 0, 0)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // transparent from M on, a dimmed opaque colour before
                var color = 0
                // Before M the rate is 1 - 51/255 = 0.8, so white becomes (204,204,204) and black
                // stays (0,0,0); from M on, color keeps its initial 0.
                val baseColor = if (isDark) colorWhite else colorDark

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    val rate = 1.0f - 51 / 255.0f
                    var red = (Color.red(baseColor) * rate + 0.5).toInt()
                    var green = (Color.green(baseColor) * rate + 0.5).toInt()
                    var blue = (Color.blue(baseColor) * rate + 0.5).toInt()
                    color = Color.argb(255, red, green, blue)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity?.window?.decorView != null) {
                    if (isDark) {
                        addSystemUiFlags(
                            activity,
                            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        )
                    } else {
                        clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    }
                    // Both reflection helpers are called on every device; each returns false
                    // without changes when its hooks are missing.
                    setMiuiDarkStatusBar(activity, isDark)
                    setMeizuDarkStatusBar(activity, isDark)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val window = activity?.window
                    if (window != null && window.statusBarColor != color) {
                        window.statusBarColor = color
                    }
                }
            }
        }
    }

    /**
     * Wraps the handler in ThrottledClickListener with the value 500, replacing any listener
     * already set; a null view is ignored.
     */
    fun setDebouncedClick(view: View?, doClick: (View) -> Unit) {
        if (view == null) {
            return
        }
        view.setOnClickListener(ThrottledClickListener(view, 500, doClick))
    }

    fun isLollipopOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    fun addSystemUiFlags(activity: Activity?, flag: Int) {
        val decorView = activity?.window?.decorView ?: return
        var vis = decorView.systemUiVisibility
        // Kotlin evaluates this as (vis and flag) == flag, so it returns early only when every bit
        // of flag is already set.
        if (vis and flag == flag) {
            return;
        }
        vis = vis or flag
        decorView.systemUiVisibility = vis
    }

    fun clearSystemUiFlags(activity: Activity?, flag: Int) {
        val decorView = activity?.window?.decorView ?: return
        var vis = decorView.systemUiVisibility
        // Returns early when none of the bits in flag are set.
        if (vis and flag == 0) {
            return;
        }
        // Clears only the given bits; for example, vis 0x2400 with flag 0x2000 becomes 0x0400.
        vis = vis and flag.inv()
        decorView.systemUiVisibility = vis
    }


    /**
     * Proceeds only if at least one of three system properties is non-empty. It then reads
     * EXTRA_FLAG_STATUS_BAR_DARK_MODE by reflection and calls setExtraFlags(value, mask), using
     * that flag as the mask so that no other extra flag changes. Any reflection failure returns
     * false before the standard flags are touched.
     */
    fun setMiuiDarkStatusBar(activity: Activity?, isDark: Boolean): Boolean {
        try {
            val window = activity?.window ?: return false
            val osProp1 = getSystemProp("ro.miui.ui.version.code")
            val osProp2 = getSystemProp("ro.miui.ui.version.name")
            val osProp3 = getSystemProp("ro.miui.internal.storage")
            if (osProp1 == null && osProp2 == null && osProp3 == null) {
                return false
            }
            val clazz: Class<*> = window.javaClass
            val layoutParams =
                Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field =
                layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField =
                clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            val lightIntValue = if (isDark) darkModeFlag else 0
            // A value equal to the flag sets the bit; a value of 0 with the same mask clears it.
            extraFlagField.invoke(activity.window, lightIntValue, darkModeFlag)
        } catch (t: Throwable) {
            return false
        }
        try {
            // After the reflective call succeeds, the standard light-status-bar flag is also
            // applied on M and later, and errors there are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isDark) {
                    addSystemUiFlags(
                        activity,
                        (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    )
                } else {
                    clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
            }
        } catch (t: Throwable) {
        }
        return true
    }

    /**
     * Reads a hidden system property through android.os.SystemProperties by reflection; an empty
     * result or any failure becomes null.
     */
    private fun getSystemProp(key: String): String? {
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            (clazz.getMethod("get", String::class.java).invoke(null, key) as? String)?.takeIf { it.isNotEmpty() }
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Continues only when Build declares a hasSmartBar method. It then sets or clears the
     * MEIZU_FLAG_DARK_STATUS_BAR_ICON bit in the meizuFlags field of the window attributes.
     */
    fun setMeizuDarkStatusBar(activity: Activity?, isDark: Boolean): Boolean {
        try {
            var hasFlag = false
            try {
                val method = Build::class.java.getMethod("hasSmartBar")
                hasFlag = method != null
            } catch (ignored: Exception) {
            }
            if (!hasFlag) {
                return  false
            }
            // A null activity throws here; the throwable is caught below and the method returns
            // false.
            val params = activity!!.window.attributes
            val mask = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val metaFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            mask.isAccessible = true
            metaFlags.isAccessible = true
            val value = mask.getInt(null)
            val metaValue = metaFlags.getInt(params)
            var result = metaValue
            if (isDark) {
                result = result or value
            } else {
                result = result and value.inv()
            }
            metaFlags.setInt(params, result)
            // Assigning the attributes back makes the window re-apply them with the changed
            // meizuFlags.
            activity.window.attributes = params
            return  true
        } catch (ignore: Throwable) {
        }
        return  false
    }

    /**
     * Looks up the platform dimen status_bar_height and returns its pixel size truncated to Int. A
     * null context, a lookup that throws or a negative size all yield 0.
     */
    fun getStatusBarHeight(context: Context?): Int {
        if (context?.resources == null) {
            return 0
        }
        try {
            val idResId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return context.resources.getDimension(idResId).toInt().takeIf { it >= 0 } ?: 0
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }

        return 0
    }

    /**
     * Mirrors notifyError with code 1 and "success", and also sends a newly created empty
     * JSONObject.
     */
    fun notifyResult(
        callback: BridgeCallback,
        msg: String = "success",
        code: Int = 1,
        data: JSONObject = JSONObject()
    ) {
        callback.response(code, msg, JSONObject())
    }

    /**
     * Malformed or non-object input yields an empty JSONObject instead of throwing, so the caller
     * cannot tell it apart from "{}".
     */
    fun parseJson(string: String): JSONObject{
        try {
            return JSONObject(string)
        } catch (e: Exception) {
            return JSONObject()
        }
    }
}
