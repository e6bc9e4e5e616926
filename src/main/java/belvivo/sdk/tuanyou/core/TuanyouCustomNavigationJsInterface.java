/*
 * Exposes two methods to page JavaScript. startNavigate forwards the four coordinates, still as
 * strings, to the navigation callback registered on the UXTuanyouConfig singleton.
 * setExtraInfoHead stores a single key/value header pair, replacing the previous pair.
 */
package belvivo.sdk.tuanyou.core;

import android.webkit.JavascriptInterface;

import belvivo.sdk.log.Logger;

public class TuanyouCustomNavigationJsInterface {

    private String mKey;
    private String mValue;

    @JavascriptInterface
    public void startNavigate(String startLat, String startLng, String endLat, String endLng) {
        // When no callback has been registered, the navigation request is dropped without any
        // error or log.
        if (UXTuanyouConfig.getInstance().getOnNaviClickCallback() != null) {
            UXTuanyouConfig
                    .getInstance()
                    .getOnNaviClickCallback()
                    .onStartNavigate(startLat, startLng, endLat, endLng);
        }
    }

    @JavascriptInterface
    public void setExtraInfoHead(String key, String value) {
        setKey(key);
        setValue(value);
        Logger.log("TuanyouCore", "添加头信息：" + key + "," + value);
    }

    /** Setters && Getters */
    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
