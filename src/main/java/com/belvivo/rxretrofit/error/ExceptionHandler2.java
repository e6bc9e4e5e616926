/*
 * Turns server-reported business errors (BaseEntity) and thrown exceptions into ErrorInfo2
 * code/message pairs. Both entry points consult the static hooks in one order: a
 * CustomErrorHandler, when set, decides alone. Otherwise the ErrorParser may answer, and a null
 * answer falls through to the built-in mapping. The hooks and message texts are static, so
 * changing them changes conversion for every caller.
 */
package com.belvivo.rxretrofit.error;

import android.net.ParseException;
import android.text.TextUtils;
import com.google.gson.stream.MalformedJsonException;

import belvivo.sdk.log.Logger2;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionHandler2 {


    //错误提示语
    public static class ErrorMessages {
        /**
         * Texts are public and non-final, so callers can replace them; convertThrowable reads them
         * each time it builds a result.
         */
        public static String defaultMessage = "网络异常";
        public static String parseErrorMessage = "json解析错误";
        public static String connectionErrorMessage = "连接失败";
        public static String sslErrorMessage = "证书验证失败";
        public static String timeoutMessage = "连接超时";
        public static String illegalStateMessage = "状态不合法";
    }

    /**
     * Consulted only while customHandler is null; a null result from it falls through to the
     * built-in mapping.
     */
    public static ErrorParser parser;//业务侧传入的错误解析类
    private static CustomErrorHandler customHandler;

    /**
     * 有业务错误时做一步拦截处理
     * 若业务侧有自定义实现则执行自定义实现方法，若需要扩展实现，将对应的处理工厂实例写入parser
     * 若返回null则不处理
     *
     * @param entity 服务端返回的错误信息
     * @return 错误信息
     */
    public static ErrorInfo2 convertEntity(BaseEntity entity) {
        if (customHandler != null) {
            // The custom result is returned as is, even when null, so neither the parser nor the
            // entity fallback runs.
            return customHandler.handleEntity(entity);
        } else if (parser != null) {
            ErrorInfo2 info = parser.parseEntity(entity);
            if (info != null) return info;
        }

        // Fallback copies the server's code and message unchanged, e.g. an entity with code 401
        // yields ErrorInfo2(401, its message).
        return new ErrorInfo2(entity.code, entity.message);
    }


    /**
     * 有异常时做一步拦截处理
     * 若业务侧有自定义实现则执行自定义实现方法，若需要扩展实现，将对应的处理工厂实例写入parser
     * 若返回null则不拦截
     *
     * @param throwable 异常
     * @return 错误信息
     */
    public static com.belvivo.rxretrofit.error.ErrorInfo2 convertThrowable(Throwable throwable) {
        // Logging happens before any hook runs, so every throwable is logged and printed even when
        // a custom handler takes over.
        Logger2.logThrowable("HTTP--ExceptionHandler", throwable);
        throwable.printStackTrace();
        int statusCode;
        String message;
        if (customHandler != null) {
            return customHandler.handleThrowable(throwable);
        } else if (parser != null) {
            ErrorInfo2 info = parser.parseThrowable(throwable);
            if (info != null) return info;
        }
        if (throwable instanceof HttpException) {
            HttpException ex = (HttpException) throwable;
            // HttpException keeps the HTTP status, e.g. a 404 response gives code 404 with its
            // status message, or defaultMessage when that message is empty.
            statusCode = ex.code();
            message = ex.message();
            if (TextUtils.isEmpty(message)) {
                message = ErrorMessages.defaultMessage;
            }
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            //均视为网络错误
            statusCode = -1002;
            message = ErrorMessages.connectionErrorMessage;
        } else if (throwable instanceof SSLHandshakeException) {
            //ssl错误
            statusCode = -1005;
            message = ErrorMessages.sslErrorMessage;
        } else if (throwable instanceof ConnectTimeoutException || throwable instanceof SocketTimeoutException) {
            //均视为网络错误
            statusCode = -1006;
            message = ErrorMessages.timeoutMessage;
        } else if (throwable instanceof IllegalStateException) {
            statusCode = -1007;
            message = ErrorMessages.illegalStateMessage;
        } else {
            // In debug mode any throwable not matched above is rethrown wrapped in a
            // RuntimeException, so parse failures surface instead of becoming -1001.
            if (RetrofitClient.debug)
                throw new RuntimeException(throwable);
            else if (throwable instanceof JsonParseException || throwable instanceof JSONException
                    || throwable instanceof ParseException || throwable instanceof MalformedJsonException || throwable instanceof ClassCastException) {
                //均视为解析错误
                statusCode = -1001;
                // The exception's own text is appended; a null message appends the literal "null".
                message = ErrorMessages.parseErrorMessage + throwable.getMessage();
            } else {
                statusCode = -1000;
                message = ErrorMessages.defaultMessage;
            }
        }
        return new ErrorInfo2(statusCode, message);
    }


}
