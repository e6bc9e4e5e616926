/*
 * Supplies typefaces to GaiaX by mapping a font family name to an asset file through the map given
 * at init. Each lookup creates the typeface from assets again. Every failure path falls back to
 * the default normal typeface. When the name is unmapped or the asset fails to load, the name is
 * also logged and reported to DynamicDebugTracker.
 */
package belvivo.sdk.dynamic.action.gaiax;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.extension.debug.DynamicDebugTracker;
import belvivo.sdk.log.Logger3;

import com.alibaba.gaiax.GXRegisterCenter;

import java.util.Map;

public class FontProvider implements GXRegisterCenter.GXIExtensionFontFamily {

    Map<String, String> fontFamilies;

    public FontProvider(Map<String, String> fontFamilies) {
        this.fontFamilies = fontFamilies;
    }

    @Nullable
    @Override
    public Typeface fontFamily(@NonNull String fontFamilyName) {
        // Without a map, every family falls back silently, with no log and no report.
        if (fontFamilies == null) {
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }

        String assetsFontFile = fontFamilies.get(fontFamilyName);
        if (TextUtils.isEmpty(assetsFontFile)) {
            Logger3.i("DynamicSDK","fontFamilyName not found : " + fontFamilyName);
            //字体探针
            DynamicDebugTracker.onFontNotFound(fontFamilyName);
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }

        //从assets加载字体
        try {
            // Loads with the application context's assets, so the map values are asset-relative
            // paths.
            return Typeface.createFromAsset(CommonUtil.getContext().getAssets(), assetsFontFile);
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.i("DynamicSDK","fontFamilyName not found : " + fontFamilyName);
            //字体探针
            DynamicDebugTracker.onFontNotFound(fontFamilyName);
        }
        return Typeface.defaultFromStyle(Typeface.NORMAL);
    }
}
