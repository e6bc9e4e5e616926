/*
 * Pairs each failure with a user-facing message and a retry flag; exactly three codes set retry to
 * true.
 */
package belvivo.sdk.voice.model

/**
 * msg and retry are var, so writing either changes it for the whole process.
 */
enum class ErrorCode(var msg: String, var retry: Boolean) {
    USER_CUSTOM_ERROR("出现错误", false),

    NETWORK_ERROR("网络状态不佳，请稍后再试", false),

    RECORDING_UNAUTHORIZED("请开启语音权限", false),

    SDK_EXCEPTION("网络状态不佳，请稍后再试", false),

    SDK_FAILURE("未找到您想要的地址信息，告诉我更详细的名称试试看吧", true),

    NO_SOUND_TIME_OUT("未检测到语音", false),

    KEY_USAGE_LIMIT("小曹听累了，休息一会儿再试试吧", false),

    NO_COMMON_ADDRESS("小曹还不清楚您的家/公司地址，先点【去设置】完成添加，后续叫车更方便～", true),

    ADDRESS_RESOLUTION_FAILED("未找到您想要的地址信息，告诉我更详细的名称试试看吧", true)
}
