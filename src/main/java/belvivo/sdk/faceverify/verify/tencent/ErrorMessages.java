/*
 * Turns a face SDK error code string into a short Chinese message for the user, with a generic
 * retry-later message for any code not listed.
 */
package belvivo.sdk.faceverify.verify.tencent;

public class ErrorMessages {

    public static String getErrorMessage(String errorCode) {
        String errorMsg = "认证失败，请稍后重试";
        // A String switch compares with equals and throws NullPointerException on null, so callers
        // pass "-10086" when the SDK error is missing; that code matches no case and keeps the
        // default text.
        switch (errorCode) {
            case "66660024":
                errorMsg = "此证件信息不支持校验";
                break;
            case "66660023":
            // These six codes all share the message asking the user to face the frame directly.
            case "66660025":
            case "66660036":
            case "66660038":
            case "66660041":
            case "66660042":
                errorMsg = "认证失败，请确保本人正脸对框";
                break;
            case "66660010":
                errorMsg = "姓名和身份证不匹配，请重新确认";
                break;
            case "66660015":
                errorMsg = "姓名或身份证不合法，请重新确认";
                break;
            case "66660017":
                errorMsg = "认证过于频繁，请稍后重试";
                break;
            case "41010":
                errorMsg = "操作过于频繁，请稍后重试";
                break;
            case "21100":
            case "21200":
            case "31100":
            case "31200":
                errorMsg = "网络异常，请稍后重试";
                break;
        }
        return errorMsg;
    }
}
