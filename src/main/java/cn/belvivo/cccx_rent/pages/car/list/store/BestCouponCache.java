package cn.belvivo.cccx_rent.pages.car.list.store;

import java.util.HashMap;
import java.util.Map;

import cn.belvivo.cccx_rent.dto.BestCouponInfoListBean;

/** The best coupon known for a car model at a store (none until one is put). */
final class BestCouponCache {
    private static final BestCouponCache INSTANCE = new BestCouponCache();
    private final Map<String, BestCouponInfoListBean> coupons = new HashMap<>();

    static BestCouponCache getInstance() {
        return INSTANCE;
    }

    BestCouponInfoListBean get(String carModelCode, String storeCode) {
        return coupons.get(carModelCode + "|" + storeCode);
    }

    void put(String carModelCode, BestCouponInfoListBean coupon) {
        coupons.put(carModelCode + "|" + coupon.getStoreCode(), coupon);
    }
}
