/*
 * Holds one success flag, false until set, settable in a chain and printed by toString.
 */
package cn.belvivo.cccx_go.dto;

public class CheckSensitiveWordDTO {

    private boolean success;

    @Override
    public String toString() {
        return "CheckSensitiveWordDTO{" +
                "success=" + success +
                '}';
    }

    public boolean isSuccess() {
        return success;
    }

    public CheckSensitiveWordDTO setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
