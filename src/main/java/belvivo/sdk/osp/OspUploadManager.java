/*
 * Static upload helper. init stores the debug flag, token and host in static fields. Each
 * uploadFile then builds a multipart POST to host + "upload", queues it on a shared OkHttpClient
 * and turns the reply into one UploadCallback call. Replies arrive on OkHttp's worker thread, so
 * every outcome, success or failure, is posted to the main looper before the callback runs. A call
 * made before init sees a null host and fails at once with code -1.
 */
package belvivo.sdk.osp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadResultDTO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Object storage upload: posts a file (multipart "file", with the business type and the user's
 * token) to the upload host and answers with the stored files. The host answers
 * {"code":0,"data":[{"fileId":...,"url":...}]}; anything else is a failure.
 */
public final class OspUploadManager {

    /**
     * One client serves all uploads, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean debug;
    private static String token;
    private static String host;

    private OspUploadManager() {
    }

    /** host may be empty: then uploads fail at once. */
    public static void init(boolean debugMode, String userToken, String uploadHost) {
        debug = debugMode;
        token = userToken;
        host = uploadHost;
    }

    /**
     * Precondition: host must end with a separator, because "upload" is appended with none; a host
     * of ".../api/" gives ".../api/upload". A null bizType is sent as an empty field and a null
     * token as an empty header.
     */
    public static void uploadFile(String bizType, File file, final UploadCallback callback) {
        if (TextUtils.isEmpty(host) || file == null || !file.exists()) {
            deliverFailure(callback, -1, "upload not available");
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("bizType", bizType == null ? "" : bizType)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(host + "upload")
                .header("token", token == null ? "" : token).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? null : response.body().string();
                try {
                    JSONObject json = JSON.parseObject(text);
                    // Success needs a parsed body whose code is 0. A body with no code field also
                    // reads as 0, because getIntValue yields 0 for a missing key.
                    if (json != null && json.getIntValue("code") == 0) {
                        final List<UploadResultDTO> data = JSON.parseArray(json.getString("data"), UploadResultDTO.class);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(data);
                                }
                            }
                        });
                        return;
                    }
                    // If the body did not parse to an object, the HTTP status and message are
                    // reported; otherwise the service's own code and message are passed on.
                    deliverFailure(callback, json == null ? response.code() : json.getIntValue("code"),
                            json == null ? response.message() : json.getString("message"));
                } catch (Exception e) {
                    // A parse error, such as a body that is not JSON, fails with the HTTP status
                    // code.
                    deliverFailure(callback, response.code(), e.getMessage());
                }
            }
        });
    }

    private static void deliverFailure(final UploadCallback callback, final int code, final String msg) {
        // A null callback drops the outcome silently.
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, msg);
            }
        });
    }
}
