package belvivo.sdk.asr.model;

/**
 * 语音错误码
 */
public interface ErrorCode {
    /**
     * 三方SDK初始化异常
     */
    int INIT_FAIL = -1;
    /**
     * 录音权限未被授予
     */
    int PERMISSION_DENIED = -2;
    /**
     * 缺少token
     */
    int FAIL_WITHOUT_TOKEN = -3;
    /**
     * 缺少服务地址
     */
    int FAIL_WITHOUT_URL = -4;
    /**
     * 云知声错误码 未检测到语音
     */
    int FAIL_NO_VOICE = 41010105;
    /**
     * 云知声错误码 Token过期
     */
    int FAIL_TOKEN_EXPIRED = 240068;
}
