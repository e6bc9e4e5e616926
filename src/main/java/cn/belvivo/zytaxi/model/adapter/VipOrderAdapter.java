/*
 * Wraps a TaxiOrder in a VipOrder by passing seven of its nested info objects, exactly as the
 * getters return them, to the new order's setters. A null order gives null, and no field is
 * checked or changed.
 */
package cn.belvivo.zytaxi.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.zytaxi.model.TaxiOrder;

public class VipOrderAdapter implements ModelAdapter<TaxiOrder, VipOrder> {

    @Override
    public VipOrder convert(TaxiOrder data) {
        if (data == null) {
            return null;
        }

        VipOrder info = new VipOrder();
        info.setCarInfoDTO(data.getCarInfoDTO());
        info.setDriverInfoDTO(data.getDriverInfoDTO());
        info.setExtInfo(data.getExtInfo());
        info.setFeeInfoDTO(data.getFeeInfoDTO());
        info.setMidwayInfoList(data.getMidwayInfoList());
        info.setOrderBaseInfoDTO(data.getOrderBaseInfoDTO());
        info.setTimeInfoDTO(data.getTimeInfoDTO());

        return info;
    }
}
