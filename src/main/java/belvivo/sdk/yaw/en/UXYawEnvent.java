package belvivo.sdk.yaw.en;

/**
 * The steps of a yaw (route deviation) reminder that are reported to the event listener.
 */
public enum UXYawEnvent {
    PASSAGE_RECIEVE_TCP,//收到tcp偏航提醒
    PASSAGE_REQUEST_YAW,//请求偏航弹窗
    PASSAGE_CONFIRM_YAW,//偏航确认回复
    PASSAGE_SHOW_YAW,//展示偏航弹窗
}
