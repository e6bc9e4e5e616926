package belvivo.sdk.sctx.driver;

import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.sctx.RoutePoint;

import java.util.List;

/**
 * Order data that the info windows read; the fee is in cents and divided by 100 for display.
 */
public interface OrderInfo2 extends SctxEventListener {

    /**
     * 获取预计免费等待时间
     * @return 描述
     */
    String getWaitFreeTips();


    /**
     * 获取 行程轨迹。需要将每个坐标转换成CaocaoLatLng对象
     *
     * @return 行程轨迹
     */
    List<CaocaoLatLng> getTripTrack();


    /**
     * 司机位置
     */
    CaocaoLatLng getDriverLocation();


    /**
     * 获取途经点
     *
     * @return 途经点
     */
    List<RoutePoint> getWayLocation();


    /**
     * 获取终点地址
     */
    RoutePoint getEndAddress();

    /**
     * 获取到车费用
     */
    long getDrivingFee();

}
