/*
 * A plain bean carrying a failed request's error code and message; both stay null until set.
 */
package com.quanotor.author.verify;

/**
 * 请求失败：错误码与提示文字
 */
public class RequestError {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
