/*
 * Adds functions that GaiaX template expressions can call. The engine passes the function name and
 * the arguments as long handles. Each branch unwraps the arguments with GXAnalyze, checks their
 * count and types, calls device or skin helpers, and wraps its result as a new handle. An unknown
 * name, a wrong argument count or a non-string argument falls through to null, and so does an
 * empty skin result.
 */
package belvivo.sdk.dynamic.action.gaiax;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.skin.UXSkin;

import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.analyze.GXAnalyze;

public class GxFunctions implements GXRegisterCenter.GXIExtensionFunction {
    @Nullable
    @Override
    public Long execute(@NonNull String key, @NonNull long[] params) {

        // dynamicUI takes one string that names a metric. Status bar height and screen sizes are
        // converted from px to dp and cast to long, which drops any fraction: if px2dp gave 24.7,
        // the result would be 24.
        if (TextUtils.equals(key, "dynamicUI")) {
            if (params.length == 1) {
                Object param0 = GXAnalyze.Companion.wrapAsGXValue(params[0]).getValue();
                if (param0 instanceof String) {
                    CharSequence name = (CharSequence) param0;
                    if (TextUtils.equals("statusBarHeight", name)) {
                        return GXAnalyze.Companion.createValueLong((long) SizeUtil.px2dp(StatusBarUtils.getStatusBarHeight(CommonUtil.getContext()),CommonUtil.getContext()));
                    } else if (TextUtils.equals("screenHeight", name)) {
                        return GXAnalyze.Companion.createValueLong((long) SizeUtil.px2dp(DeviceUtil.getHeight(),CommonUtil.getContext()));
                    } else if (TextUtils.equals("screenWidth", name)) {
                        return GXAnalyze.Companion.createValueLong((long) SizeUtil.px2dp(DeviceUtil.getWidth(),CommonUtil.getContext()));
                    }else if(TextUtils.equals("bottomHeight", name)){
                        return GXAnalyze.Companion.createValueLong(0L);
                    }
                }
            }
        } else if (TextUtils.equals(key, "containOf")) {
            // Both arguments must be strings; containOf('hello', 'ell') returns true and
            // containOf('hello', 'x') returns false.
            if (params.length == 2) {
                Object param0 = GXAnalyze.Companion.wrapAsGXValue(params[0]).getValue();
                Object param1 = GXAnalyze.Companion.wrapAsGXValue(params[1]).getValue();
                if (param0 instanceof String && param1 instanceof String) {
                    return GXAnalyze.Companion.createValueBool(((String) param0).contains((String) param1));
                }
            }
        }

        //皮肤颜色处理
        else if (TextUtils.equals(key, "getSkinColor")) {
            // Both strings go straight to UXSkin, and a null or empty color gives null instead of
            // an empty string value.
            if (params.length == 2) {
                Object param0 = GXAnalyze.Companion.wrapAsGXValue(params[0]).getValue();
                Object param1 = GXAnalyze.Companion.wrapAsGXValue(params[1]).getValue();
                if (param0 instanceof String && param1 instanceof String) {
                    String colorStr = UXSkin.getColorValue((String) param0, (String) param1);
                    if(!TextUtils.isEmpty(colorStr)){
                        return GXAnalyze.Companion.createValueString(colorStr);
                    }
                }
            }
        }
        //皮肤文本处理
        else if (TextUtils.equals(key, "getSkinText")) {
            // Same pattern for skin text: a result is wrapped only when it is non-empty.
            if (params.length == 2) {
                Object param0 = GXAnalyze.Companion.wrapAsGXValue(params[0]).getValue();
                Object param1 = GXAnalyze.Companion.wrapAsGXValue(params[1]).getValue();
                if (param0 instanceof String && param1 instanceof String) {
                    String resultStr = UXSkin.getText((String) param0, (String) param1);
                    if(!TextUtils.isEmpty(resultStr)){
                        return GXAnalyze.Companion.createValueString(resultStr);
                    }
                }
            }
        }
        //皮肤图片路径处理
        else if (TextUtils.equals(key, "getSkinImagePath")) {
            // Same pattern for image paths from UXSkin.
            if (params.length == 2) {
                Object param0 = GXAnalyze.Companion.wrapAsGXValue(params[0]).getValue();
                Object param1 = GXAnalyze.Companion.wrapAsGXValue(params[1]).getValue();
                if (param0 instanceof String && param1 instanceof String) {
                    String imagePath = UXSkin.getDrawablePathValue((String) param0, (String) param1);
                    if(!TextUtils.isEmpty(imagePath)){
                        return GXAnalyze.Companion.createValueString(imagePath);
                    }
                }
            }
        }

        // Reached for unknown keys and for every failed check above.
        return null;
    }
}
