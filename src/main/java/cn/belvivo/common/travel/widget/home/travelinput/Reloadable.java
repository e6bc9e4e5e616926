package cn.belvivo.common.travel.widget.home.travelinput;

/**
 * 可刷新
 */
public interface Reloadable {
    /**
     * 刷新接口
     */
    void onReload();
}
