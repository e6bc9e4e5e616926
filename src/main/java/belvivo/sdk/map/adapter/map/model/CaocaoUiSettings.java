package belvivo.sdk.map.adapter.map.model;

/**
 * 地图控件设置。
 */
public interface CaocaoUiSettings {

    /** 地图 logo 距底部的距离（px） */
    void setLogoBottomMargin(int margin);

    /** 是否允许拖动地图 */
    void setScrollGesturesEnabled(boolean enabled);

    /** 是否以地图中心点缩放 */
    void setGestureScaleByMapCenter(boolean byCenter);

    /** 双指缩放是否以屏幕中心为中心 */
    void setZoomInByScreenCenter(boolean byCenter);

    /** 是否允许手势缩放 */
    void setZoomGesturesEnabled(boolean enabled);
}
