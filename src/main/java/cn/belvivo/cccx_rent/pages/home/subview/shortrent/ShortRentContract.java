package cn.belvivo.cccx_rent.pages.home.subview.shortrent;

import java.util.List;

import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.dto.RecommendCircleDTO;

/**
 * The short-term rent tab and what its presenter tells it.
 */
public interface ShortRentContract {

    interface Callback {
        /** The car models to rent near the place and time asked for. */
        void showRecommendCircles(RecommendCircleDTO data);

        void hideRecommendCircles();

        void showIncompleteOrders(List<OrderAggregationDTO.IncompleteOrderBean.OrderListBean> data);

        void clearIncompleteOrders();

        void postNeedOperateNum(OrderAggregationDTO.NeedOperateNumBean data);

        void clearNeedOperateNum();

        void stopRefresh();
    }
}
