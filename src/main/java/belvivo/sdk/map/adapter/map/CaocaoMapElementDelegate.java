package belvivo.sdk.map.adapter.map;

import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import java.util.List;

/**
 * 地图元素（如车辆）的绘制代理：添加、平移动画、移除和轨迹。
 */
public interface CaocaoMapElementDelegate {

    /**
     * 元素出现动画时长，毫秒
     */
    void setAddAnimationDuration(long duration);

    /**
     * 元素平移动画时长，毫秒
     */
    void setTranslationAnimationDuration(long duration);

    void setRemoveAnimationEnable(boolean enable);

    /**
     * 元素没有图标地址时使用的图标资源
     */
    void setDefaultElementImage(int resId);

    /**
     * 轨迹线参数
     */
    void setPolylineOptions(CaocaoPolylineOptions options);

    /**
     * 按轨迹点更新一个目标，返回目标当前位置的标记
     *
     * @param elements        轨迹点，最后一个为当前位置
     * @param drawPassedTrace 是否绘制走过的轨迹
     * @param routeVisible    轨迹线是否可见
     */
    CaocaoMarker updateTargetTrail(List<CaocaoMapElement> elements, boolean drawPassedTrace, boolean routeVisible);

    /** The trail of one element, as updateTargetTrail of a list of one. */
    default CaocaoMarker updateTargetTrail(CaocaoMapElement element, boolean drawPassedTrace) {
        return updateTargetTrail(java.util.Collections.singletonList(element), drawPassedTrace);
    }

    /**
     * 同上，轨迹线可见
     */
    default CaocaoMarker updateTargetTrail(List<CaocaoMapElement> elements, boolean drawPassedTrace) {
        return updateTargetTrail(elements, drawPassedTrace, true);
    }

    /**
     * 同上，目标平移动画时长为 duration 毫秒
     */
    default CaocaoMarker updateTargetTrail(List<CaocaoMapElement> elements, boolean drawPassedTrace, boolean routeVisible, int duration) {
        setTranslationAnimationDuration(duration);
        return updateTargetTrail(elements, drawPassedTrace, routeVisible);
    }

    /**
     * 移除 updateTargetTrail 的目标和它的轨迹
     */
    void clearTargetElement();

    void clearAllElement();

    /**
     * 用这组元素替换地图上的元素：新 id 出现、已有 id 平移、缺少的 id 移除
     */
    void updateElements(List<CaocaoMapElement> elements);

    /**
     * 元素移除动画时长，毫秒
     */
    void setRemoveAnimationDuration(long duration);

    /**
     * 元素转向动画时长，毫秒
     */
    void setRotateAnimationDuration(long duration);

    void setAddAnimationEnable(boolean enable);
}
