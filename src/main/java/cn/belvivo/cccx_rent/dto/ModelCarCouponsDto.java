/*
 * Parses per-model coupon data for car listings through Gson. Each element pairs a car model code
 * with its lowest daily price and a list of best-coupon entries, all bound to their JSON keys by
 * @SerializedName.
 */
package cn.belvivo.cccx_rent.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelCarCouponsDto {

    @SerializedName("carStoreCouponList")
    private List<CarStoreCouponListDTO> carStoreCouponList;

    public List<CarStoreCouponListDTO> getCarStoreCouponList() {
        return carStoreCouponList;
    }

    public void setCarStoreCouponList(List<CarStoreCouponListDTO> carStoreCouponList) {
        this.carStoreCouponList = carStoreCouponList;
    }

    public static class CarStoreCouponListDTO {
        @SerializedName("bestCouponInfoList")
        private List<BestCouponInfoListBean> bestCouponInfoList;
        /**
         * Declared Integer, not int, so a missing or null price stays null instead of becoming 0.
         * Assigning getMinDailyPrice() to an int unboxes it and throws NullPointerException when
         * the price is null.
         */
        @SerializedName("minDailyPrice")
        private Integer minDailyPrice;
        @SerializedName("carModelCode")
        private String carModelCode;

        public List<BestCouponInfoListBean> getBestCouponInfoList() {
            return bestCouponInfoList;
        }

        public void setBestCouponInfoList(List<BestCouponInfoListBean> bestCouponInfoList) {
            this.bestCouponInfoList = bestCouponInfoList;
        }

        public Integer getMinDailyPrice() {
            return minDailyPrice;
        }

        public void setMinDailyPrice(Integer minDailyPrice) {
            this.minDailyPrice = minDailyPrice;
        }

        public String getCarModelCode() {
            return carModelCode;
        }

        public void setCarModelCode(String carModelCode) {
            this.carModelCode = carModelCode;
        }

    }
}
