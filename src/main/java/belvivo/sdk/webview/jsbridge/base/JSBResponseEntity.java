/*
 * Builds the JSON reply of a bridge call. An insertion-ordered JSONObject keeps the keys in the
 * order code, message, data. A null message is written as "", and null data still appears as null.
 */
package belvivo.sdk.webview.jsbridge.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Reply of a bridge call: {"code":200,"message":"success","data":...}. Code 200 means success;
 * handlers use their own codes for failures (500, 10005 no activity, 5000 unknown method ...).
 */
public class JSBResponseEntity<T> {
    public static final int CODE_SUCCESS = 200;
    public static final String MESSAGE_SUCCESS = "success";

    private int code = CODE_SUCCESS;
    private String message = MESSAGE_SUCCESS;
    private T data;

    public JSBResponseEntity() {
    }

    /**
     * A non-success code clears the default "success" text, so a failure never reads as success.
     * For example, code 10005 gives {"code":10005,"message":"","data":null}.
     */
    public JSBResponseEntity(int code) {
        this.code = code;
        if (code != CODE_SUCCESS) {
            this.message = "";
        }
    }

    public JSBResponseEntity(T data) {
        this.data = data;
    }

    public JSBResponseEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public JSBResponseEntity(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String toJsonString() {
        // The true argument makes the JSONObject keep insertion order, so the code key always
        // comes first.
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message == null ? "" : message);
        json.put("data", data);
        // WriteMapNullValue keeps "data":null in the output instead of dropping the key.
        // DisableCircularReferenceDetect writes repeated objects in full rather than as $ref
        // references.
        return JSON.toJSONString(json, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
