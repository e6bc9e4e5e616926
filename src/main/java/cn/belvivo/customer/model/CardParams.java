/*
 * Derives order-card identifiers from a DemandDetail. setDemandDetail stores the detail and copies
 * a primary order number into orderNo. getOrderNoList lists the demand's order numbers as strings,
 * and getCostCityCode reads the cost city from the call parameters. Because orderNo and
 * costCityCode are refreshed from demandDetail, a value set earlier can be replaced by one taken
 * from it.
 */
package cn.belvivo.customer.model;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardParams {
    private long orderNo;
    private String demandNo;
    private DemandDetail demandDetail;
    private String costCityCode;

    /**
     * When demandDetail and its call param are both present, the cached field is overwritten with
     * their cost city, even if that city is null. Otherwise the field keeps its previous value,
     * which is null until an earlier call filled it.
     */
    public String getCostCityCode() {
        if (demandDetail != null && demandDetail.getCallParam() != null) {
            costCityCode = demandDetail.getCallParam().getCostCity();
        }
        return costCityCode;
    }

    public DemandDetail getDemandDetail() {
        return demandDetail;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public long getOrderNo() {
        return orderNo;
    }

    /**
     * Builds a new list on each call, with one entry per demand order in list order, including
     * orders of any bizType or with a zero number. Returns an empty list when demandDetail or its
     * orders are missing.
     */
    public List<String> getOrderNoList() {
        List<String> orderNos = new ArrayList<>();

        if (demandDetail != null && !CollectionUtils.isEmpty(demandDetail.getDemandOrders())) {
            for (DemandDetail.DemandOrder order : demandDetail.getDemandOrders()) {
                orderNos.add(String.valueOf(order.getOrderNo()));
            }
        }

        return orderNos;
    }

    /**
     * orderNo is replaced only when a matching order exists, so a null detail or one with no
     * bizType 1 order leaves any earlier orderNo in place.
     */
    public void setDemandDetail(DemandDetail demandDetail) {
        this.demandDetail = demandDetail;

        // 取第一个 bizType 为 1 且订单号有效的订单号
        if (demandDetail != null && !CollectionUtils.isEmpty(demandDetail.getDemandOrders())) {
            for (DemandDetail.DemandOrder order : demandDetail.getDemandOrders()) {
                if (order.getBizType() == 1 && order.getOrderNo() != 0) {
                    orderNo = order.getOrderNo();
                    break;
                }
            }
        }
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }


}
