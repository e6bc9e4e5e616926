/*
 * Pairs an int code with a message string. Both are set in the constructor and only read
 * afterwards.
 */
package cn.belvivo.rideshare.entity.event;

public class ResultCodeMessage
{
    private int code;
    private String message;

    public ResultCodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
