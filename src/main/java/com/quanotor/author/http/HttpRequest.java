/*
 * Turns one HTTP request's url, tag, headers and id into an OkHttp Request in a fixed order: the
 * constructor prepares a shared Request.Builder through initRequest and addHeaders, then execute
 * asks the subclass for a body, lets wrapRequest wrap it for the callback, and has the subclass
 * build the Request. buildCall hands this object to RequestCall, which drives execute.
 */
package com.quanotor.author.http;

import com.quanotor.author.verify.Callback;
import com.quanotor.author.verify.thread.Preconditions;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class HttpRequest {
    /**
     * 请求地址
     */
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    /**
     * Shared by initRequest, addHeaders and the subclass's executeCall, which builds the final
     * Request from it.
     */
    protected Request.Builder requestBuilder = new Request.Builder();
    protected int requestId;

    protected HttpRequest(String url, Object tag,
                          Map<String, String> params, Map<String, String> headers, int requestId) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.requestId = requestId;

        if (url == null) {
            Preconditions.fail("url can not be null.");
        }
        // Runs inside the base constructor, so fields a subclass assigns after super(...) are
        // still unset if an override of addHeaders reads them.
        initRequest();
    }

    private void initRequest() {
        requestBuilder.n(url)
                .tag(tag);
        addHeaders();
    }

    public Request execute(Callback callback) {
        RequestBody requestBody = createRequestBody();
        RequestBody wrappedRequestBody = wrapRequest(requestBody, callback);

        return executeCall(wrappedRequestBody);
    }

    protected abstract Request executeCall(RequestBody requestBody);

    /**
     * create the requestbody from request
     *
     * @return
     */
    protected abstract RequestBody createRequestBody();

    /**
     * wrap request for call back
     *
     * @param requestBody
     * @param callback
     * @return
     */
    protected RequestBody wrapRequest(RequestBody requestBody, Callback callback) {
        return requestBody;
    }

    public RequestCall buildCall() {
        return new RequestCall(this);
    }

    protected void addHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // A null or empty map returns early and leaves the builder's headers as they were.
        if (headers == null || headers.isEmpty()) {
            return;
        }

        for (String key : headers.keySet()) {
            builder.a(key, headers.get(key));
        }
        requestBuilder.headers(builder.build());
    }

    public int getRequestId() {
        return requestId;
    }
}
