/*
 * Holds a fee breakdown for a rental, filled from JSON through Gson: the estimated pick-up and
 * return times and a list of daily fee entries. Each entry records one product's charge for one
 * day. A day with rent, insurance and add-ons therefore appears as several entries sharing the
 * same dailyTime. toString on the outer object prints the list through each entry's own toString.
 */
package cn.belvivo.cccx_rent.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @ClassName: ListDailyfeesDto
 * @Description: 查询费用明细
 */
public class ListDailyfeesDto {

    /**
     * estimatePickTime : 1583997600000
     * estimateReturnTime : 1584081600000
     * dailyFees : [{"dailyTime":1583997600000,"dailyAmount":11800,"productType":"FLAT_RENT","productDesc":"租金"},{"dailyTime":1583997600000,"dailyAmount":36800,"productType":"INS","productDesc":"保险"},{"dailyTime":1583997600000,"dailyAmount":100,"productType":"ADDON","productDesc":"附加产品"},{"dailyTime":1584084000000,"dailyAmount":5900,"productType":"FLAT_RENT","productDesc":"租金"},{"dailyTime":1584084000000,"dailyAmount":36800,"productType":"INS","productDesc":"保险"},{"dailyTime":1584084000000,"dailyAmount":100,"productType":"ADDON","productDesc":"附加产品"}]
     */
    @SerializedName("estimatePickTime")
    private long estimatePickTime;
    /**
     * Kept as a raw long, like estimatePickTime, in the same form as the dailyTime values in the
     * sample.
     */
    @SerializedName("estimateReturnTime")
    private long estimateReturnTime;
    /**
     * Null if the response has no dailyFees key. Entries keep the server's order, and nothing here
     * groups or sums them.
     */
    @SerializedName("dailyFees")
    private List<DailyFeesBean> dailyFees;

    public long getEstimatePickTime() {
        return estimatePickTime;
    }

    public void setEstimatePickTime(long estimatePickTime) {
        this.estimatePickTime = estimatePickTime;
    }

    public long getEstimateReturnTime() {
        return estimateReturnTime;
    }

    public void setEstimateReturnTime(long estimateReturnTime) {
        this.estimateReturnTime = estimateReturnTime;
    }

    public List<DailyFeesBean> getDailyFees() {
        return dailyFees;
    }

    public void setDailyFees(List<DailyFeesBean> dailyFees) {
        this.dailyFees = dailyFees;
    }

    /**
     * Concatenating dailyFees calls List.toString, which in turn calls each
     * DailyFeesBean.toString. A null list prints as null.
     */
    @Override
    public String toString() {
        return "ListDailyfeesDto{" +
                "estimatePickTime=" + estimatePickTime +
                ", estimateReturnTime=" + estimateReturnTime +
                ", dailyFees=" + dailyFees +
                '}';
    }

    /**
     * One charge line. To get a day's total, sum dailyAmount over the entries with equal
     * dailyTime; for example, the first day in the sample gives 11800 + 36800 + 100 = 48700.
     */
    public static class DailyFeesBean {
        /**
         * dailyTime : 1583997600000
         * dailyAmount : 11800
         * productType : FLAT_RENT
         * productDesc : 租金
         */
        @SerializedName("dailyTime")
        private long dailyTime;
        /**
         * An int rather than a long. productType holds a code such as FLAT_RENT and productDesc
         * holds its display text; both are kept as strings.
         */
        @SerializedName("dailyAmount")
        private int dailyAmount;
        @SerializedName("productType")
        private String productType;
        @SerializedName("productDesc")
        private String productDesc;

        public long getDailyTime() {
            return dailyTime;
        }

        public void setDailyTime(long dailyTime) {
            this.dailyTime = dailyTime;
        }

        public int getDailyAmount() {
            return dailyAmount;
        }

        public void setDailyAmount(int dailyAmount) {
            this.dailyAmount = dailyAmount;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        /**
         * Wraps the two String fields in single quotes, so an empty value shows as '' and a null
         * value shows as 'null'.
         */
        @Override
        public String toString() {
            return "DailyFeesBean{" +
                    "dailyTime=" + dailyTime +
                    ", dailyAmount=" + dailyAmount +
                    ", productType='" + productType + '\'' +
                    ", productDesc='" + productDesc + '\'' +
                    '}';
        }
    }
}
