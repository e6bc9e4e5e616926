package belvivo.sdk.map.adapter.navi.model;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviListener;

import java.util.HashMap;
import java.util.List;

/**
 * 导航实例：驾车算路，结果经 {@link CaocaoNaviListener} 回调，算出的路线按 id 取
 */
public interface CaocaoNavi {

    void addAMapNaviListener(CaocaoNaviListener listener);

    void removeAMapNaviListener(CaocaoNaviListener listener);

    /**
     * @param passPoints 途经点，可为 null
     * @param strategy   算路策略
     */
    void calculateDriveRoute(CaocaoPoi start, CaocaoPoi end, List<CaocaoPoi> passPoints, int strategy);

    /** 最近一次算路得到的路线，key 是路线 id；尚未算路时为 null */
    HashMap<Integer, CaocaoNaviPath> getNaviPaths();

    /** 打开导航语音播报 */
    void startSpeak();

    /** 关闭导航语音播报 */
    void stopSpeak();
}
