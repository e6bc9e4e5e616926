/*
 * Lazily created singleton that builds voice message URLs by prefixing relative content with a
 * server domain. fetchServerDomain gets the domain over the network and stores it in memory and in
 * QuickReplyCache. Until that succeeds, getServerDomain falls back to a value read from the cache.
 */
package com.belvivo.im.imui.util;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;

import com.alibaba.fastjson.JSON;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.net.ChatApiProvider;
import com.belvivo.im.helper.ImLog;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;

public class VoiceServerHolder {
    private String serverDomain;
    private String cachedDomain;
    private static VoiceServerHolder instance;

    public static VoiceServerHolder getInstance() {
        if (instance == null) {
            instance = new VoiceServerHolder();
        }
        return instance;
    }

    public String getVoiceUrl(Message message) {
        String path;
        // A null message or empty content returns only the domain.
        if (message == null) {
            path = getServerDomain();
            return path;
        }
        String content = message.content;
        if (TextUtils.isEmpty(content)) {
            path = getServerDomain();
            return path;
        }

        if (content.startsWith("https://")) {
            path = content;
            return path;
        }

        // When isImageUploaded is set, the message is sent as JSON in a custom tracking event;
        // this does not change the URL.
        if (message.isImageUploaded) {
            HashMap<String, String> markParams = new HashMap<>();
            markParams.put("param1", JSON.toJSONString(message));
            TrackUtil2.trackCustomEvent("", null, markParams);
        }
        path = getServerDomain() + content;

        return path;
    }

    public String getServerDomain() {
        // The fetched domain wins; the cache is read again whenever cachedDomain is empty.
        if (!TextUtils.isEmpty(serverDomain)) {
            return serverDomain;
        } else {
            if (TextUtils.isEmpty(cachedDomain)) {
                cachedDomain = QuickReplyCache.getStringValue("", "");
            }
            return cachedDomain;
        }
    }

    public void fetchServerDomain() {
        // Skips the request once a domain is known. Calls made before the first success each send
        // a request.
        if (!TextUtils.isEmpty(serverDomain)) {
            return;
        }

        // The request key is the session phone followed by "domain".
        String key = ImSessionConfig.getPhone() + "domain";
        ApiCall.request(ChatApiProvider.getApi().fetchUrl(key)).execute(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String url) {
                ImLog.verbose("TAG", "getVoiceServer:" + url);
                // Only the success path sets the domain; no failure handler is overridden here, so
                // a failure leaves the state unchanged.
                serverDomain = url;
                QuickReplyCache.saveStringValue(CommonUtil.getContext(), "", serverDomain);
            }
        });
    }
}
