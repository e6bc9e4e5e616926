/*
 * Sends a plain string as the request body: the content is required, the media type falls back to
 * a shared text/plain UTF-8 default, and the body is created from both when the base class calls
 * createRequestBody.
 */
package com.quanotor.author.http;

import com.quanotor.author.verify.thread.Preconditions;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class StringRequest extends HttpRequest {
    private static MediaType defaultMediaType = MediaType.d("text/plain;charset=utf-8");
    private String content;
    private MediaType mediaType;

    public StringRequest(String url, Object tag,
                         Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int requestId) {
        super(url, tag, params, headers, requestId);
        this.content = content;
        this.mediaType = mediaType;

        if (content == null) {
            Preconditions.fail("the content can not be null !");
        }

        // Checked on this.mediaType after assignment, so a null argument is replaced by the
        // default rather than kept.
        if (this.mediaType == null) {
            this.mediaType = defaultMediaType;
        }

    }

    @Override
    protected Request executeCall(RequestBody requestBody) {
        return requestBuilder.j(requestBody).build();
    }

    @Override
    protected RequestBody createRequestBody() {
        return RequestBody.create(mediaType, content);
    }
}
