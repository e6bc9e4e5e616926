package cn.belvivo.cccx_rent.model.event;

import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;

/** The user's open bills and violations to see to (null: none known), for the home's dot. */
public class NeedOperateEvent {
    private final OrderAggregationDTO.NeedOperateNumBean numBean;

    public NeedOperateEvent(OrderAggregationDTO.NeedOperateNumBean numBean) {
        this.numBean = numBean;
    }

    public OrderAggregationDTO.NeedOperateNumBean getNumBean() {
        return numBean;
    }
}
