/*
 * Applies bundled number fonts to TextViews. Each setter passes an asset path to apply, which gets
 * the Typeface through a process-wide cache and leaves the view's font unchanged when the font
 * cannot be created. Fonts load from the application context's assets, so the cache holds no view
 * or Activity context.
 */
package belvivo.sdk.basis.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 数字字体：从 assets/fonts 读取并缓存；字体读不到时文字保持原字体
 */
public final class UXFontUtils {

    private static final String CAOCAO_NUM = "fonts/caocao_number.ttf";
    private static final String BEBAS_REGULAR = "fonts/Bebas-Regular.ttf";

    /**
     * Keyed by asset path; a failed load is stored as null. Access goes through the synchronized
     * load.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private UXFontUtils() {
    }

    public static void setCaocaoNumTypeface(TextView textView) {
        apply(textView, CAOCAO_NUM);
    }

    public static void setBebasRegularTypeface(TextView textView) {
        apply(textView, BEBAS_REGULAR);
    }

    private static void apply(TextView textView, String asset) {
        if (textView == null) {
            return;
        }
        Typeface typeface = load(textView.getContext(), asset);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    private static synchronized Typeface load(Context context, String asset) {
        // containsKey is used rather than a null check on get, so a cached null stops a missing
        // font from being loaded again on every call.
        if (CACHE.containsKey(asset)) {
            return CACHE.get(asset);
        }
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), asset);
        } catch (RuntimeException e) {
            // 字体文件不存在
        }
        CACHE.put(asset, typeface);
        return typeface;
    }
}
