package cn.belvivo.cccx_rent.pages.car.list.store;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.pages.car.list.OrderCarItemView;

/**
 * The store prices of the car list's models for the rental's time: updateStoreFee takes the rows
 * on screen and shows each model's lowest store price for that time on its row; clear forgets them
 * (a new list or the page's end).
 */
public final class OrderCarStoreManager {
    private static final OrderCarStoreManager INSTANCE = new OrderCarStoreManager();
    private final Map<String, Integer> lowestPrices = new HashMap<>();
    private final Map<OrderCarItemView, CarModelStoreFeeBean> rows = new WeakHashMap<>();
    private long rentStartTime;
    private long rentEndTime;

    private OrderCarStoreManager() {
    }

    public static OrderCarStoreManager getInstance() {
        return INSTANCE;
    }

    /** A row shows this model now (rows are reused as the list scrolls). */
    public void bind(OrderCarItemView row, CarModelStoreFeeBean item) {
        rows.put(row, item);
        String code = item.getCarModelInfo() == null ? null : item.getCarModelInfo().getCarModelCode();
        Integer price = code == null ? null : lowestPrices.get(code);
        if (price != null) {
            row.updatePrice(code, price);
        }
    }

    public void updateStoreFee(long rentStartTime, long rentEndTime, List<CarModelStoreFeeBean> items) {
        if (rentStartTime != this.rentStartTime || rentEndTime != this.rentEndTime) {
            lowestPrices.clear();
            this.rentStartTime = rentStartTime;
            this.rentEndTime = rentEndTime;
        }
        for (CarModelStoreFeeBean item : items) {
            if (item == null || item.getCarModelInfo() == null || item.getStoreFeeInfos() == null) {
                continue;
            }
            Integer lowest = null;
            for (CarModelStoreFeeBean.StoreFeeInfosBean store : item.getStoreFeeInfos()) {
                if (lowest == null || store.getDailyPrice() < lowest) {
                    lowest = store.getDailyPrice();
                }
            }
            if (lowest == null) {
                continue;
            }
            String code = item.getCarModelInfo().getCarModelCode();
            lowestPrices.put(code, lowest);
            for (Map.Entry<OrderCarItemView, CarModelStoreFeeBean> row : rows.entrySet()) {
                if (row.getValue() == item) {
                    row.getKey().updatePrice(code, lowest);
                }
            }
        }
    }

    public void clear() {
        lowestPrices.clear();
        rows.clear();
    }
}
