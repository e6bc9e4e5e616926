package belvivo.sdk.rp.layer;

import belvivo.sdk.rp.PointsConsumer;
import belvivo.sdk.rp.draw.adapter.base.MapDrawState;
import belvivo.sdk.rp.draw.adapter.base.PointListState;
import belvivo.sdk.rp.adsorb.AdsorbStrategy;

/**
 * 围栏展示接口
 */
public interface FencePresenter {

    /**
     * 地图绘制开始
     */
    void onStart();

    /**
     * 清除数据
     */
    void clearAll();

    /**
     * 关闭窗口
     */
    void dismissDialog();

    /**
     * 判断当前中心点是不是在围栏内
     */
    boolean isInFence();

    /**
     * 设置元素占围栏比例
     */
    void setScale(float scale);

    /**
     * 设置是否允许展示弹层
     */
    void setEnabled(boolean enabled);

    /**
     * 设置推荐上车点变化监听器
     */
    void setListener(PointSelectListener listener);

    /**
     * 是否有设置数据
     */
    boolean hasData();

    /**
     * 地图数据过来后站在业务方角度过滤一下业务方需要的点
     */
    PointListState onUpdate(MapDrawState state);

    /**
     * 地图绘制暂停
     */
    void pause();

    /**
     * 刷新弹层数据
     */
    void refreshDialog();

    /**
     * 全局回调
     */
    void setCallback(PointsConsumer eventListener);

    /**
     * 设置地图聚焦时的边距
     */
    void setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom);

    /**
     * 设置实时刷新
     */
    void setTracking(boolean tracking);

    /**
     * 创建适配器
     */
    AdsorbStrategy createRenderer();

}
