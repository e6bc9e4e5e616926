/*
 * Holds a code and a message; code reads 0 and message null until set, so an unset object never
 * matches the code 1 that triggers the prompt.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 账单核对提示：code 1 时弹出 message 提示乘客核对账单
 */
public class BillCheck implements Serializable {
    private int code;
    private String message;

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
}
