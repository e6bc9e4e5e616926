/*
 * Decides from remote config whether to open a web home page for an area code, and opens it when
 * the code matches. getInstance creates the single helper lazily on its first call.
 */
package cn.belvivo.common.travel.widget.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import belvivo.sdk.config2.ConfigManager;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.webview.H5UrlBuilder;

public class HkHomeHelper {
    private static HkHomeHelper instance;

    private HkHomeHelper() {

    }

    public static HkHomeHelper getInstance() {
        if (instance == null) {
            instance = new HkHomeHelper();
        }
        return instance;
    }

    /**
     * 满足条件跳转到Hk Home
     *
     * @param appAreaCode 城市cityCode
     * @return true = 跳转，false = 不跳转
     */
    public boolean openHkHomeIfMatch(String appAreaCode) {
        try {
            // Blank config values fall back: isOpen to "1", cityCode to this default, and hkUrl to
            // the address EnvHelper picks. An empty config therefore still opens the page when
            // appAreaCode equals the default code.
            String defaultCityCode = "1852";
            String defaultUrl = EnvHelper.isReleaseEnv() ?
                    "https://overseas.travel.example/?channelId=YOUR_CHANNEL_ID&entry=domestic&language=zh-TW&showTip=0#/home" :
                    "https://fat-overseas.travel.example/?channelId=YOUR_TEST_CHANNEL_ID&entry=domestic&language=zh-TW&showTip=0#/home";
            JSONObject configJSON = ConfigManager.getConfigJson("hk_home_config");
            String isOpen = configJSON.getString("isOpen");
            String cityCode = configJSON.getString("cityCode");
            String url = configJSON.getString("hkUrl");
            if(TextUtils.isEmpty(isOpen)){
                isOpen = "1";
            }
            if(TextUtils.isEmpty(cityCode)){
                cityCode = defaultCityCode;
            }
            if(TextUtils.isEmpty(url)){
                url = defaultUrl;
            }
            // A null appAreaCode never matches, because cityCode is non-empty by this point.
            if (TextUtils.equals(isOpen,"1") && TextUtils.equals(appAreaCode, cityCode) && !TextUtils.isEmpty(url)) {
                H5UrlBuilder.openWebView(url);
                return true;
            }
        } catch (Exception e) {
            // Any exception, such as a null config object, is printed and the method returns false
            // without opening anything.
            e.printStackTrace();
        }
        return false;
    }
}
