/*
 * Posts verification content as JSON and relays the outcome to a ResultCallback: verify checks
 * connectivity first, and postRequest builds a StringRequest through HttpManager and maps each
 * StringCallback event to onStart, onError, onFinish or onSuccess.
 */
package com.quanotor.author.verify.client;

import android.app.Activity;
import android.text.TextUtils;

import com.quanotor.author.Constants;
import com.quanotor.author.R;
import com.quanotor.author.verify.HttpManager;
import com.quanotor.author.verify.RequestError;
import com.quanotor.author.verify.StringCallback;
import com.quanotor.author.verify.callback.ResultCallback;
import com.quanotor.author.util.Logger;
import com.quanotor.author.util.NetworkUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class VerifyClient {

    /**
     * Set by verify before any request, and used by the error mapping to read localized messages.
     */
    private Activity activity;

    private void postRequest(String serverURL, String content, final ResultCallback callback) {
        // Request and response bodies are logged only when Constants.ISDEBUG is true, and Logger
        // itself also needs enabled.
        if (Constants.ISDEBUG) {
            Logger.error("request", content);
        }
        // An empty or null serverURL falls back to a built-in default endpoint.
        String preUrl = TextUtils.isEmpty(serverURL) ? "https://auth.example/service/verifyAppKey"
                : serverURL;

        HttpManager.newRequest().setUrl(preUrl).setMediaType(MediaType.d("application/json; charset=utf-8")).setContent(content).build()
                .enqueue(new StringCallback() {
                    @Override
                    public void onBefore(int id) {
                        callback.onStart();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Exceptions become a code and message through
                        // NetworkUtils.toRequestError; for example a ConnectException yields 1001.
                        RequestError error = NetworkUtils.toRequestError(activity, e);
                        callback.onError(error.getCode(), error.getMessage());
                    }

                    @Override
                    public void onAfter(Request response, int id) {
                        callback.onFinish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (Constants.ISDEBUG) {
                            Logger.error("response", response);
                        }
                        callback.onSuccess(response);
                    }
                });
    }

    public void verify(Activity activity, String serverURL, String content, ResultCallback callback) {
        this.activity = activity;
        if (!NetworkUtils.isNetworkConnected(activity)) {
            // Offline, no request is built; the callback still gets onStart followed by onError
            // with code 1009, but never onFinish.
            callback.onStart();
            callback.onError("1009",
                    activity.getString(R.string.net_no_connect));
        } else {
            postRequest(serverURL, content, callback);
        }
    }

}
