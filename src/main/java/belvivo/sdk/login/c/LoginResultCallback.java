package belvivo.sdk.login.c;

/**
 * Final result of a one-key login. onSuccess receives the server result string.
 */
public interface LoginResultCallback {

    void onSuccess(String token);

    /**
     * @param code 状态码
     * @param msg  错误信息
     */
    void onFailed(int code, String msg);
}
