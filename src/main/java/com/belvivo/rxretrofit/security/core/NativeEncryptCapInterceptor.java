/*
 * OkHttp interceptor that encrypts the form fields of non-GET requests and decrypts matching
 * responses. intercept reads the URL path and request headers into a HeaderInfo, merges them into
 * the outgoing headers, turns the form into JSON and passes it to BlackboxCipher with the settings
 * held in NativeCapComponent; the ciphertext is sent as a text/plain body. When encryption fails
 * or a response cannot be used, encryptRequest builds a fallback request marked e=0 and the chain
 * is proceeded again once. Failures are reported by type number to the optional InterceptListener.
 */
package com.belvivo.rxretrofit.security.core;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.belvivo.rxretrofit.base64.Base64Util;
import com.belvivo.rxretrofit.base64.logging.DebugLogger;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import belvivo.sdk.blackbox.BlackboxCipher;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NativeEncryptCapInterceptor implements Interceptor {

    private HeaderInfo headerInfo;
    /**
     * May be null; each use, including the one inside getNativeKey, checks for null first.
     */
    private InterceptListener listener;

    public NativeEncryptCapInterceptor(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public NativeEncryptCapInterceptor(HeaderInfo headerInfo, boolean debug) {
        this(headerInfo);
        // Sets the logger's static flag, so it affects every instance and not only this one.
        DebugLogger.setEnabled(debug);
    }

    public NativeEncryptCapInterceptor(HeaderInfo headerInfo, boolean debug, InterceptListener listener) {
        this(headerInfo, debug);
        this.listener = listener;
    }

    /**
     * Copying into a map keeps only the last value of a repeated header name; k is then set to the
     * given value.
     */
    private Headers rebuildHeaders(String value, Headers headers) {
        HashMap<String, String> headersMap = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            headersMap.put(headers.name(i), headers.value(i));
        }
        headersMap.put("k", value);
        return Headers.of(headersMap);
    }

    /**
     * Keeps the request's own header when it is non-empty, otherwise stores the default; e.g. with
     * no pv header and default "2", pv=2 is stored.
     */
    private void putParam(String key, Headers headers, HashMap<String, String> headersMap, String defaultValue) {
        if (TextUtils.isEmpty(headers.get(key))) {
            headersMap.put(key, defaultValue);
        } else {
            headersMap.put(key, headers.get(key));
        }
    }

    /**
     * Takes the first three path segments as app, api and v, e.g. /shop/order/v1/list gives shop,
     * order and v1. A shorter path sets only e to "0", so app, api and v stay null and their
     * getters return empty strings.
     */
    private void fillHeaderInfo(Request request, HeaderInfo headerInfo) {
        List<String> pathSegmentsList = request.url().pathSegments();
        if (pathSegmentsList != null && pathSegmentsList.size() >= 3) {
            headerInfo.setApp(pathSegmentsList.get(0));
            headerInfo.setApi(pathSegmentsList.get(1));
            headerInfo.setV(pathSegmentsList.get(2));
        } else {
            headerInfo.setE("0");
        }
    }

    /**
     * Encryption goes ahead only for a non-GET request whose e header is present and not "0", and
     * only while NativeCapComponent.isEnabled() returns false.
     */
    private boolean shouldSkipEncrypt(Request request) {
        String ePresets = request.headers().get("e");

        //get方法不加密
        if (request.method().equalsIgnoreCase("GET")) {
            return true;
        }

        //头部操作， e如果不包含，不加密
        if (TextUtils.isEmpty(ePresets)) {
            return true;
        }

        //头部操作， e包含且为0，不加密
        if (ePresets.equals("0")) {
            return true;
        }

        //组件初始化时开启该标记，不加密
        if (NativeCapComponent.isEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * A missing code field or unparsable text gives 0, which is not a retry code.
     */
    private boolean isRetryCode(String json) {
        int code = JsonUtil.getJsonInt(json, "code");
        if (code == 202 || code == 203) {
            return true;
        }
        return false;
    }

    /**
     * Expects a FormBody; intercept checks the body type before any path reaches here. Values are
     * URL-decoded but names are kept encoded, and a repeated name keeps its last value.
     */
    private String formToJson(RequestBody body) {
        FormBody formBody = (FormBody) body;
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < formBody.size(); i++) {
            putDecoded(params, formBody.encodedName(i), formBody.encodedValue(i));
        }

        return JsonUtil.toJson(params);
    }

    // 降级请求：e置为0，有pv头部时请求体转为Base64
    private Request encryptRequest(Request request) {
        Headers originHeaders = request.headers();
        HashMap<String, String> headerMap = new HashMap<>();
        for (int i = 0; i < originHeaders.size(); i++) {
            // Removes e in any letter case so that the forced "0" below is the only e header.
            if ( !originHeaders.name(i).equalsIgnoreCase("e") ) {
                headerMap.put(originHeaders.name(i), originHeaders.value(i));
            }
        }
        headerMap.put("e", "0");

        Headers correctHeaders = Headers.of(headerMap);

        // 请求缺失頭部中的pv 头部
        if (TextUtils.isEmpty(headerMap.get("pv"))) {
            return request.newBuilder()
                    .post(request.body())
                    .headers(correctHeaders)
                    .build();
        }

        // With pv present, the form is sent as Base64 of its JSON, e.g. {"a":"1"} becomes text
        // beginning eyJhIjoiMSJ9, with a text/plain type.
        String jsonBody = formToJson(request.body());
        byte[] bytes = jsonBody.getBytes();
        String encodedBody = Base64Util.encode(bytes);

        Request headRequest;
        try {
            headRequest = replaceBody(request, encodedBody, correctHeaders);
        } catch (IOException e) {
            e.printStackTrace();
            // 替换失败时去掉pv头部，沿用原始请求体
            headerMap.remove("pv");
            Headers copyHeader = Headers.of(headerMap);

            headRequest = request.newBuilder()
                    .post(request.body())
                    .headers(copyHeader)
                    .build();
        }

        return headRequest;
    }

    /**
     * Starts from the request's headers and overwrites app, api and v with the values from the
     * path. pv, e, k and code are filled only where the request left them empty: pv defaults to
     * "2", e to "0", k to HeaderInfo's k (still empty when intercept calls this; rebuildHeaders
     * sets it later), and code to the channel id or, in native mode, the key derived from it.
     */
    private Headers buildHeaders(Request request, Headers originHeaders, HeaderInfo headerInfo) {
        HashMap<String, String> headersMap = new HashMap<>();
        for (int i = 0; i < originHeaders.size(); i++) {
            headersMap.put(originHeaders.name(i), originHeaders.value(i));
        }
        headersMap.put("app", headerInfo.getApp());
        headersMap.put("api", headerInfo.getApi());
        headersMap.put("v", headerInfo.getV());
        putParam("pv", originHeaders, headersMap, headerInfo.getPv());
        putParam("e", originHeaders, headersMap, "0");
        putParam("k", originHeaders, headersMap, headerInfo.getK());
        // Resolving code can report error type 3 to the listener when the native key lookup fails.
        putParam("code", originHeaders, headersMap, headerInfo.getCode(listener, request));

        return Headers.of(headersMap);
    }

    /**
     * The new body is always text/plain and is sent with POST, whatever the original method was.
     */
    private Request replaceBody(Request request, String encodedBody, Headers headers) throws IOException {
        if ( request.url() == null ) {
            return request;
        }

        return request.newBuilder()
                .post(RequestBody.create(MediaType.parse("text/plain"), encodedBody))
                .headers(headers)
                .build();
    }

    /**
     * Follows the order skip check, form check, header building, encryption, send, then response
     * handling. Each branch that re-sends returns that second response directly, so at most one
     * extra network call is made.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // Skipped requests pass through untouched, and their responses are not decrypted or
        // checked.
        if (shouldSkipEncrypt(request)) {
            return chain.proceed(request);
        }

        RequestBody body = request.body();
        // Only form bodies are encrypted; any other body type, or a missing body, passes through
        // unchanged.
        if ( !(body instanceof FormBody) ) {
            return chain.proceed(request);
        }

        HeaderInfo headerInfo = new HeaderInfo();
        fillHeaderInfo(request, headerInfo);
        // Headers are built before encryption, so the code lookup, and any type 3 report it makes,
        // happens even when encryption later fails.
        Headers newHeaders = buildHeaders(request, request.headers(), headerInfo);
        String input = formToJson(body);

        String offlineK = "";
        String[] capLongArr;
        NativeCapComponent.CapInfo capInfo = null;

        try {
            // A usable result needs at least three non-empty entries: [0] the ciphertext, [1] the
            // key kept for decrypting the response, and [2] the key sent in header k.
            capLongArr = BlackboxCipher.encryptDefault(input, NativeCapComponent.appKey, NativeCapComponent.useNative);
            if (capLongArr != null && capLongArr.length > 2 && !TextUtils.isEmpty(capLongArr[0]) && !TextUtils.isEmpty(capLongArr[1]) && !TextUtils.isEmpty(capLongArr[2])) {
                capInfo = new NativeCapComponent.CapInfo();
                capInfo.setInput(input);
                capInfo.setKey(capLongArr[1]);
                capInfo.setEncryptKey(capLongArr[2]);
                capInfo.setResult(capLongArr[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onRequestError(request, 4, e);
            }
        }
        Response proceed;
        if (capInfo != null) {
            String capEncrypt = capInfo.getResult();
            // Line breaks are stripped because OkHttp rejects header values that contain them.
            String encryptKey = capInfo.getEncryptKey().replace("\n", "");
            headerInfo.setK(encryptKey);
            String keyS = capInfo.getKey();
            Request realRequest = replaceBody(request, capEncrypt, rebuildHeaders(encryptKey, newHeaders));
            proceed = chain.proceed(realRequest);
            // On the fallback path offlineK stays empty, so a fallback response carrying e=1 is
            // decrypted with an empty key.
            offlineK = keyS;
        } else {
            if (listener != null) {
                listener.onRequestError(request, 4, new GetCapEncryptException("getCapEncrypt fail"));
            }
            proceed = chain.proceed(encryptRequest(chain.request()));
        }

        String responseEncryptFlag = proceed.headers().get("e");
        // e=1 on the response marks an encrypted body; any other or missing value is treated as
        // plain text or Base64.
        if (!TextUtils.isEmpty(responseEncryptFlag) && responseEncryptFlag.equals("1")) {
            ResponseBody responseBody = proceed.body();
            // string() consumes the body, so it is rebuilt below from the decrypted text, keeping
            // the original content type.
            String jsonStr = BlackboxCipher.decryptDefault(proceed.body().string(), offlineK);
            // A result that is not a JSON object is reported as type 1 and the request is re-sent
            // once as a fallback; that response is returned without decryption or a retry check.
            if (!JsonChecker.isJsonObject(jsonStr)) {
                if (listener != null) {
                    listener.onResponseError(proceed, 1, new DecryptResultException(jsonStr));
                }
                proceed = chain.proceed(encryptRequest(chain.request()));
                return proceed;
            }
            ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), jsonStr.getBytes());
            Headers originHeaders = proceed.headers();
            proceed = proceed.newBuilder()
                    .body(newResponseBody)
                    .headers(originHeaders)
                    .build();
        } else {
            String result = "";
            // 响应体读取后已被消费，需重新包装后返回
            ResponseBody rawBody;
            // Without a pv header the body is plain text. With one, the body is Base64, and only
            // its decoded copy is checked while the raw bytes are passed on unchanged.
            if (TextUtils.isEmpty(proceed.headers().get("pv"))) {
                result = proceed.body().string();
                rawBody = ResponseBody.create(proceed.body().contentType(), result);
            } else {
                byte[] encryptedBytes = proceed.body().bytes();
                result = Base64Util.decode(encryptedBytes);
                rawBody = ResponseBody.create(proceed.body().contentType(), encryptedBytes);
            }

            // Code 202 or 203 in the body triggers one fallback re-send, reported as type 2; the
            // retried response is returned without further checks.
            if (isRetryCode(result)) {
                //响应结果为重试码，重试一次

                if (listener != null) {
                    listener.onResponseError(proceed, 2, new DecryptResultException(result));
                }

                proceed = chain.proceed(encryptRequest(chain.request()));
                return proceed;
            }

            // Only the body is replaced; status and headers come from the network response.
            proceed = proceed.newBuilder()
                    .body(rawBody)
                    .build();
        }
        return proceed;
    }

    /**
     * Decodes value as UTF-8 URL encoding, e.g. a%20b and a+b both become "a b". If decoding
     * throws, e.g. on a stray %, the still-encoded value is stored instead.
     */
    @VisibleForTesting
    public void putDecoded(HashMap<String, String> params, String name, String value) {
        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (Throwable e) {
        }

        params.put(name, value);
    }

    /**
     * Per-request header values gathered by intercept. Getters turn null into an empty string,
     * except pv, which defaults to "2", and code, which is resolved from the channel when it is
     * unset.
     */
    public static class HeaderInfo implements Serializable {

        private String app;
        private String api;
        private String v;
        private String pv;
        private String e;
        private String code;
        private String k;

        /**
         * In native mode, asks BlackboxCipher for a key derived from the channel id and reports
         * type 3 when that key is empty or equals the channel id, but returns it either way;
         * otherwise the channel id itself is returned.
         */
        private String getNativeKey(InterceptListener listener, Request request, String channelId) {
            if (NativeCapComponent.useNative) {
                String nativeKey = BlackboxCipher.getDefaultNativeKey(channelId);
                if ((TextUtils.isEmpty(nativeKey) || channelId.equals(nativeKey)) && listener != null) {
                    listener.onRequestError(request, 3, new GetNativeKeyException("Encrypt Fail while 'getNativeKey' error"));
                }
                return nativeKey;
            } else {
                return channelId;
            }
        }

        public String getApp() {
            return app == null ? "" : app;
        }

        public String getApi() {
            return api == null ? "" : api;
        }

        public String getV() {
            return v == null ? "" : v;
        }

        public String getE() {
            return e == null ? "" : e;
        }

        public String getK() {
            return k == null ? "" : k;
        }

        public String getCode(InterceptListener listener, Request request) {
            String channelId = NativeCapComponent.getChannel();
            // A code set explicitly wins; otherwise the value is looked up from the current
            // channel on every call.
            return TextUtils.isEmpty(code) ? getNativeKey(listener, request, channelId) : code;
        }

        public String getPv() {
            return pv == null ? "2" : pv;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setE(String e) {
            this.e = e;
        }

        public void setK(String k) {
            this.k = k;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }
    }

}
