/*
 * A generic response envelope whose public fields a JSON converter fills directly, with data typed
 * by T.
 */
package com.belvivo.rxretrofit;

import java.io.Serializable;

/**
 * 服务端统一返回结构 {"code":0,"message":"","data":...}
 * code为0表示成功（见BizSubscriber.sSuccessCodes），其他为业务错误码。
 */
public class BaseEntity<T> implements Serializable {
    public int code;
    public String message;
    public T data;

    @Override
    public String toString() {
        // data prints through its own toString.
        return "BaseEntity{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
