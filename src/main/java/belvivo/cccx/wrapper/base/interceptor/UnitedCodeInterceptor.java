/*
 * Checks the business code of every text or JSON response and acts on it before passing the
 * response on. The body is read once and parsed into DataWraper, and its code picks the action.
 * Codes 201, 413 and 414 send a token-expire notice with type 2 and a matching message. Code 900
 * routes to the url in data and clears the message. The response then gets a new body built from
 * the text that was read, which is re-serialized only for 900.
 */
package belvivo.cccx.wrapper.base.interceptor;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.tokenexpire.TokenExpireNotifier;
import belvivo.sdk.basis.tool.common.DataWraper;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 状态码统一处理
 * 201、413 用户在其他设备登录
 * 414      用户被封号
 * 900      热交互
 */
public class UnitedCodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        MediaType contentType = responseBody.contentType();
        // Only text and JSON bodies are inspected; binary or untyped responses pass through untouched
        // because reading them would consume the stream.
        if (contentType == null || (!"text".equals(contentType.type()) && !"json".equals(contentType.subtype()))) {
            return response;
        }
        // Holds the body text. Only the 900 branch replaces it.
        String string = null;
        try {
            string = responseBody.string();
            DataWraper dataWraper = JSON.parseObject(string, DataWraper.class);
            // A missing or non-numeric code throws here and skips every branch. The outer catch
            // keeps the text as read, so the body is rebuilt unchanged.
            int code = Integer.parseInt(dataWraper.getCode());
            switch (code) {
                case 201:
                case 413:
                    TokenExpireNotifier.notifyExpire(2, "用户在其他设备登录");
                    break;
                case 414:
                    TokenExpireNotifier.notifyExpire(2, "您的帐号已经被封号");
                    break;
                case 900:
                    Logger2.log("UnitedCodeInterceptor", "热交互逻辑处理");
                    //热交互错误 返回了url
                    try {
                        Object data = dataWraper.getData();
                        // Data that is not a JSON object fails this cast. The catch logs the
                        // failure, and the message is still cleared below.
                        JSONObject jsonObject = (JSONObject) data;
                        String url = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            Logger2.log("UnitedCodeInterceptor", "热交互拦截路由,url:" + url);
                            Router.dispatch(url);//执行跳转
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.log("UnitedCodeInterceptor", "热交互处理异常");
                    }
                    Logger2.log("UnitedCodeInterceptor", "message 修改为null");
                    dataWraper.setMessage(null);
                    string = JSON.toJSONString(dataWraper);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A new body is needed because string() consumed the original one.
            ResponseBody newBody = ResponseBody.create(contentType, string);
            return response.newBuilder().body(newBody).build();
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }
    }
}
