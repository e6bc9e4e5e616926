package cn.belvivo.b.home.presenter;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

/**
 * Contract for the home page presenter. Methods without a modifier can only be called from inside
 * this package.
 */
public abstract class BaseHomePresenter extends BaseLifeCyclePresenter {

    /**
     * 请求专车配置内容
     */
    abstract void loadSpecialCarConfig();

    /**
     * 首页运营广告
     *
     * @param cityCode 城市code
     */
    public abstract void loadAdvertByCity(String cityCode);

    /**
     * 查询确认页AB测试
     */
    public abstract void showPreConfirm();

    /**
     * 取消周边车请求
     */
    abstract void cancelNearByCars();

    /**
     * 请求路线开关
     */
    public abstract void loadRouteSwitches();

    /**
     * 接驾优化
     * 请求接驾配置内容
     */
    public abstract void loadPickUpConfig();

    /**
     * AB测试组
     */
    public abstract void loadAbTestGroup();

    /**
     * @param la            lat
     * @param lo            lng
     * @param cityCode      城市编码
     * @param requestSource 订单类型
     */
    abstract void getNearByCars(double la, double lo, String cityCode, int requestSource);


}
