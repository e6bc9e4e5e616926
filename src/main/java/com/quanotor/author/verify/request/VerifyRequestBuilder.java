/*
 * Builder for a string-body request: setMediaType and setContent fill its own fields, and build
 * combines them with the inherited url, tag, params, headers and request id into a StringRequest
 * wrapped in a RequestCall.
 */
package com.quanotor.author.verify.request;

import com.quanotor.author.http.RequestCall;
import com.quanotor.author.http.StringRequest;

import okhttp3.MediaType;

/**
 * 类描述: 请求包装类
 *
 */
public class VerifyRequestBuilder extends RequestBuilder<VerifyRequestBuilder>  {

    private MediaType mediaType;
    private String content;

    public VerifyRequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new StringRequest(url, tag, params, headers, content, mediaType, requestId).buildCall();
    }

    public VerifyRequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }
}
