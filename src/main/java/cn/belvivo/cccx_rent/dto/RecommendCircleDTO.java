/*
 * Carries a list of recommended CircleDTO entries plus a lowest price and its time. minPrice and
 * minPriceTime are set independently and never computed from the list, so a null or empty list
 * still reads minPrice 0.
 */
package cn.belvivo.cccx_rent.dto;

import java.util.List;

/**
 * 推荐信息
 */
public class RecommendCircleDTO {

    private List<CircleDTO> list;
    private long minPrice;
    private long minPriceTime;

    public List<CircleDTO> getList() {
        return list;
    }

    public void setList(List<CircleDTO> list) {
        this.list = list;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMinPriceTime() {
        return minPriceTime;
    }

    public void setMinPriceTime(long minPriceTime) {
        this.minPriceTime = minPriceTime;
    }
}
