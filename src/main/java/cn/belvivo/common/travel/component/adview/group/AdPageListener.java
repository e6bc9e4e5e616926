package cn.belvivo.common.travel.component.adview.group;

/**
 * 广告栏滑动监听
 */
public interface AdPageListener {
    /**
     * 后退进入页面
     */
    void onBackwardEnter(PageIndex index);

    /**
     * 前进进入页面
     */
    void onForwardEnter(PageIndex index);

    /**
     * 向前滑动离开页面
     */
    void onForwardLeave(PageIndex index);

    /**
     * 向后滑动离开页面
     */
    void onBackwardLeave(PageIndex index);
}
