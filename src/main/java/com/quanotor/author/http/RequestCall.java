/*
 * Turns an HttpRequest into an OkHttp Call and starts it through HttpManager: createCall builds
 * the Request, picks a client and keeps both the Request and the Call in fields, and enqueue runs
 * createCall, reports onAfter, then passes itself to HttpManager.sendCall.
 */
package com.quanotor.author.http;

import com.quanotor.author.verify.Callback;
import com.quanotor.author.verify.HttpManager;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {
    private HttpRequest request;
    private Call call;

    private long readTimeout;
    private long writeTimeout;
    private long connectTimeout;

    private OkHttpClient client;

    private Request response;

    public RequestCall(HttpRequest request) {
        this.request = request;
    }

    private Request executeRequest(Callback callback){
        Request response = request.execute(callback);
        return response;
    }

    public Call getCall() {
        return call;
    }

    public Call createCall(Callback callback) {

        response = executeRequest(callback);

        // When any timeout is positive, each one left at zero falls back to 10,000 ms and a client
        // is derived from the shared one with these values; for example a read timeout of 30,000
        // with the others zero gives connect and write 10,000. Otherwise the shared client is used
        // as is.
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            {
                connectTimeout = connectTimeout > 0 ? connectTimeout : 10 * 1000;
                readTimeout = readTimeout > 0 ? readTimeout : 10 * 1000;
                writeTimeout = writeTimeout > 0 ? writeTimeout : 10 * 1000;

                OkHttpClient.Builder builder = HttpManager.getInstance().getClient().newBuilder();

                client = builder.q(connectTimeout, TimeUnit.MILLISECONDS)
                        .t(readTimeout, TimeUnit.MILLISECONDS)
                        .e(writeTimeout, TimeUnit.MILLISECONDS)
                        .build();

            }

        } else {
            client = HttpManager.getInstance().getClient();
        }

        call = client.newCall(response);

        return call;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public void enqueue(Callback callback) {
        createCall(callback);
        if (callback != null) {
            // onAfter receives the built Request and the request id before HttpManager.sendCall is
            // reached.
            callback.onAfter(response, getRequest().getRequestId());
        }

        HttpManager.getInstance().sendCall(this, callback);
    }
}
