/*
 * Result holder for a service call, carrying a status code, a message and a data map. Constructors
 * given no code and message keep the defaults, 200 and the success message. Only the data can be
 * replaced after construction.
 */
package belvivo.sdk.router.ux.service;

import java.util.Map;

public class ServiceResult {
    private int code = 200;
    private String message = "调用成功";
    private Map<String, Object> data;

    public ServiceResult(Map<String, Object> data) {
        this.data = data;
    }

    public ServiceResult() {

    }

    public ServiceResult(int code, String message, Map<String, Object> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public ServiceResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
