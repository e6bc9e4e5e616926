/*
 * OkHttp interceptor that lets a subclass add or change the common parameters of GET and POST
 * requests through processParams. intercept checks the host with HttpUtils.isHostAllowed and picks
 * a rebuild path by method. GET query strings, url-encoded forms and multipart text fields are
 * decoded into a map, passed to processParams, and re-encoded into a new request. Other methods
 * and rejected hosts go through unchanged, while POST bodies of any other kind are replaced by a
 * form built only from processParams' output.
 */
package com.belvivo.rxretrofit.interceptor;

import android.text.TextUtils;

import com.belvivo.rxretrofit.util.HttpUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import belvivo.sdk.log.Logger2;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 公共请求参数拦截器,暂不考虑json格式
 */

public abstract class ParamsInterceptor implements Interceptor {
    /**
     * Both host lists are passed to HttpUtils.isHostAllowed on every request and start out null.
     */
    private List<String> includeHosts;
    private List<String> excludeHosts;

    private void addFormFields(MultipartBody.Builder builder, HashMap<String, String> map) {
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Each entry becomes a plain text form-data part, in the map's iteration order.
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 处理get请求参数
     */
    private Request buildGetRequest(Request request) {
        HttpUrl url = request.url();

        HashMap<String, String> params = new HashMap<>();
        // queryParameterNames is a set and queryParameter returns the first value, so a repeated
        // name keeps only its first value.
        for (String name : url.queryParameterNames()) {
            String value = url.queryParameter(name);
            // Missing values and the text "null" in any letter case are both sent on as empty
            // strings.
            if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("null")) {
                value = "";
            }
            try {
                // On a decode failure the value is kept as read and the loop goes on.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception ex) {
                Logger2.logError("ParamsInterceptor", "buildParamsWithGET URLDecoder.decode error:" + ex.getMessage());
                ex.printStackTrace();
            }

            params.put(name, value);
        }
        //参数过滤
        HashMap<String, String> newParams = processParams(params);

        //参数重新编码，解决参数中的空格等特殊字符
        Iterator<Map.Entry<String, String>> iterator = newParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                // Encoding writes back into the map processParams returned; e.g. "a b" becomes
                // "a+b". Only values are encoded in this loop.
                entry.setValue(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Logger2.logError("ParamsInterceptor", "buildParamsWithGET URLEncoder.encode error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        Request.Builder builder = request.newBuilder();
        // The query is rebuilt on the base URL, so the original parameter order is lost and "?" is
        // appended even when the map is empty.
        builder.url(HttpUtils.getBaseUrl(request.url().toString()) + "?" + HttpUtils.toQueryString(newParams));

        return builder.build();
    }

    /**
     * 处理post请求参数
     */
    private Request buildPostRequest(Request request) {
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {//formdata
            return rebuildFormRequest(request, (FormBody) requestBody);
        } else if (requestBody instanceof MultipartBody) {//multipart
            return rebuildMultipartRequest(request, (MultipartBody) requestBody);
        } else if (requestBody.contentType() != null && requestBody.contentType().toString().contains("multipart")) {//MultipartBody
            Class<?> originRequestBody = requestBody.getClass();

            //获取被包装的原始 MultipartBody
            try {
                Field delegate = originRequestBody.getDeclaredField("delegate");
                delegate.setAccessible(true);
                MultipartBody body = (MultipartBody) delegate.get(requestBody);
                return rebuildMultipartRequest(request, body);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // If that field is missing or unreadable, the request is sent unchanged and no
            // parameters are added.
            return request;
        } else {
            return rebuildOtherRequest(request, requestBody);
        }
    }

    //@FormUrlEncoded formdata方式
    private Request rebuildFormRequest(Request request, FormBody body) {
        //获取原参数
        HashMap<String, String> params = new HashMap<>();
        int size = body.size();
        for (int i = 0; i < size; i++) {
            try {
                // Decoding lets processParams see plain text; FormBody.Builder.add encodes again.
                // Duplicate names collapse to the last value.
                String key = URLDecoder.decode(body.encodedName(i), "UTF-8");//赋值前先解码
                String value = URLDecoder.decode(body.encodedValue(i), "UTF-8");//赋值前先解码
                params.put(key, value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        HashMap<String, String> newParams = processParams(params);
        //FormBody 构建参数
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : newParams.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }

        // post() replaces the body and keeps POST, the only method routed here.
        return request.newBuilder().post(formBuilder.build()).build();
    }

    //@Multipart formdata方式
    private Request rebuildMultipartRequest(Request request, MultipartBody oldRequest) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The rebuilt body is always multipart/form-data, whatever subtype the original used.
        builder.setType(MultipartBody.FORM);//设置 multipart 类型

        ArrayList<MultipartBody.Part> fileParts = new ArrayList<>();

        List<MultipartBody.Part> parts = oldRequest.parts();
        HashMap<String, String> oldParams = new HashMap<>();
        for (MultipartBody.Part part : parts) {
            String contentDisposition = part.headers().get("Content-Disposition");
            // File parts are kept whole and never passed to processParams.
            if (HttpUtils.isFilePart(contentDisposition)) {//文件做单独处理
                fileParts.add(part);
            } else {//普通参数公共处理
                String name = HttpUtils.getFieldName(contentDisposition);
                // Text parts without a field name are dropped from the rebuilt body.
                if (TextUtils.isEmpty(name)) continue;

                Buffer buffer = new Buffer();
                try {
                    part.body().writeTo(buffer);
                    buffer.flush();
                    // Each text part's body is read fully as UTF-8; on a read failure that field
                    // is left out.
                    String value = new String(buffer.readUtf8());
                    oldParams.put(name, value);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        HashMap<String, String> newParams = processParams(oldParams);
        addFormFields(builder, newParams);
        // File parts are appended after all text fields, so part order can differ from the
        // original.
        for (MultipartBody.Part part : fileParts) {
            builder.addPart(part);
        }

        // method() keeps the original method while swapping in the new body.
        return request.newBuilder().method(request.method(), builder.build()).build();
    }

    //@Body类型，无法判断参数方式，只能用formdata方式实现
    private Request rebuildOtherRequest(Request request, RequestBody oldRequest) {
        // processParams gets an empty map, so the original body (e.g. a JSON payload) is dropped
        // and only the returned parameters are sent, as a url-encoded form.
        HashMap<String, String> newParams = processParams(new HashMap<>());

        //重新增加参数
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : newParams.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }

        return request.newBuilder().post(formBuilder.build()).build();
    }

    /**
     * 设置需要包含的host列表
     *
     * @param hosts 需要包含的host列表
     */
    public void setIncludeHosts(List<String> hosts) {
        this.includeHosts = hosts;

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request newRequest;
        //请求方式
        if (HttpUtils.isHostAllowed(oldRequest.url().host(), excludeHosts, includeHosts)) {
            String reqMethod = oldRequest.method();
            // Method names are compared exactly, so only upper-case GET and POST are rewritten.
            if (reqMethod.equals("GET")) {
                newRequest = buildGetRequest(oldRequest);
            } else if (reqMethod.equals("POST")) {
                newRequest = buildPostRequest(oldRequest);
            } else {
                newRequest = oldRequest;
            }
        } else {
            newRequest = oldRequest;
        }

        return chain.proceed(newRequest);
    }

    /**
     * 参数过滤，包括增加参数和修改参数
     *
     * @param params 请求原本参数
     * @return 处理后的参数
     */
    protected abstract HashMap<String, String> processParams(HashMap<String, String> params);
}
