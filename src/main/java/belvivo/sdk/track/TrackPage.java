package belvivo.sdk.track;

import java.util.Map;

/**
 * 可统计显示时长的页面（Activity、Fragment、Dialog）
 */
public interface TrackPage {

    /**
     * @return 页面埋点附带的动态参数，可为 null
     */
    Map<String, String> provideTrackMap();
}
