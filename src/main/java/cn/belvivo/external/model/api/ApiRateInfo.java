package cn.belvivo.external.model.api;

/**
 * One rating label of a finished partner order (positiveLabels / negativeLabels of the rate info): its
 * code and the text shown.
 */
public class ApiRateInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
