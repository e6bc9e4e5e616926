/*
 * Plain holder for the response envelope. code is kept as a String, and data is typed Object, so
 * callers must cast or convert it to the shape they expect.
 */
package belvivo.sdk.basis.tool.common;

/**
 * 接口返回的外层结构 {"code":..,"message":..,"data":..}，data 保持解析后的原样
 */
public class DataWraper {

    private String code;
    private String message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
