/*
 * Finds the OSS server URL by requesting the voice base URL plus "domain" and keeps the answer in
 * memory and in preferences. refreshOssUrl does the fetch. getOssServerUrl returns the in-memory
 * value when one exists, otherwise the one saved in preferences.
 */
package com.belvivo.im.core;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.belvivo.im.imui.ImServer;
import com.belvivo.im.imui.sp.ImSpUtil;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.rxretrofit.RxRequest;
import com.belvivo.rxretrofit.subscriber.ResultSubscriber;

public class OssServerManager {
    private static OssServerManager OSSServerManager;
    private String mOssServerUrl;
    private String mOssServerUrlInCache;

    private static final String KEY_OSS_URL = "im_oss_url";

    public OssServerManager() {

    }

    /**
     * Creates one shared instance on first call; the public constructor still lets callers make
     * separate instances with their own state.
     */
    public static OssServerManager getInstance() {
        if (OSSServerManager == null) {
            OSSServerManager = new OssServerManager();
        }
        return OSSServerManager;
    }

    public void refreshOssUrl() {
        // The request goes out only while no URL has been fetched in this instance. No failure
        // callback is overridden here, so after a failed request the URL stays empty and a later
        // call requests again.
        if (TextUtils.isEmpty(mOssServerUrl)) {
            // The two parts are joined with no separator added, so the voice URL must already end
            // where "domain" should follow.
            String s = BasicInfoManager.getInstance().getVoiceUrl() + "domain";

            RxRequest.from(ImServer.server().getServer(s)).subscribe(new ResultSubscriber<String>() {
                @Override
                protected void onCCSuccess(String s) {
                    IMLogUtil.i("TAG", "getVoiceServer:" + s);
                    mOssServerUrl = s;
                    ImSpUtil.saveString(CommonUtil.getContext(), KEY_OSS_URL, mOssServerUrl);
                }
            });
        }
    }

    public String getOssServerUrl() {
        if (TextUtils.isEmpty(mOssServerUrl)) {
            // Falls back to the value saved by an earlier successful refresh and reads it from
            // preferences until a non-empty one is found. An empty string is returned when nothing
            // was ever saved.
            if (TextUtils.isEmpty(mOssServerUrlInCache)) {
                mOssServerUrlInCache = ImSpUtil.getString(KEY_OSS_URL, "");
            }
            return mOssServerUrlInCache;
        }
        return mOssServerUrl;
    }

}
