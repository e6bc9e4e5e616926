/*
 * Describes one price estimate as a Serializable bean: fee components, distances and minutes, tip
 * texts, an encrypt code, and order and service types. It also holds nested MarketCopywritingDTO
 * entries, an ad block, a reminder and a carpool estimate. Most accessors pass fields through
 * unchanged, so object-typed ones return null until set. Two accessors do work:
 * getMarketCopywritingDTO replaces a null array with an empty one and keeps it, and
 * MarketCopywritingDTO.getActivityResponseDTOList parses stored JSON text with fastjson on every
 * call. MarketCopywritingDTO, EstimateAd and the AdExtra inside EstimateAd are inner classes, so
 * each instance is tied to an enclosing instance.
 */
package cn.belvivo.customer.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class Estimate implements Serializable {

    private String activityTips;
    private String bookReminderTips;
    private String derateTips;             //立减文案
    private String encryptCode;
    private String intimateReminderTips;
    private int kmFee;
    private int longWayFee;
    private double longWayKm;
    private int nightFee;
    private int orderType;
    private int realCostFee;
    private int serviceType;
    private int startFee;
    /**
     * Kept as text, unlike the numeric startKm and travelKm, so callers get it back unparsed and
     * must convert it themselves before any arithmetic.
     */
    private String startIncludeKm;
    private long startIncludeMin;
    private double startKm;
    private int totalDiscountAmount;
    private int totalFee;
    private double travelKm;
    private int travelMinute;
    private int travelMinuteFee;
    private String cityCode;                  //当前城市编码
    /**
     * Null until set; read it through getMarketCopywritingDTO, which turns null into an empty
     * array.
     */
    private MarketCopywritingDTO[] marketCopywritingDTO;  //当价格有分级时存在
    /**
     * These three nested objects are returned exactly as stored, so callers must handle null when
     * an estimate came without them.
     */
    private EstimateAd ad;
    private Reminder reminderDTO;
    private CarPoolEstimate carPoolPriceResponseDTO;//拼车

    public String getActivityTips() {
        return activityTips;
    }

    public EstimateAd getAd() {
        return ad;
    }

    public String getBookReminderTips() {
        return bookReminderTips;
    }

    public CarPoolEstimate getCarPoolPriceResponseDTO() {
        return carPoolPriceResponseDTO;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDerateTips() {
        return derateTips;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public String getIntimateReminderTips() {
        return intimateReminderTips;
    }

    public int getKmFee() {
        return kmFee;
    }

    public int getLongWayFee() {
        return longWayFee;
    }

    public double getLongWayKm() {
        return longWayKm;
    }

    public MarketCopywritingDTO[] getMarketCopywritingDTO() {
        // The empty array is stored back into the field, so repeated calls return the same
        // zero-length instance and callers can loop without a null check. After
        // setMarketCopywritingDTO(null), the next call allocates a fresh empty array.
        if(marketCopywritingDTO == null) {
            marketCopywritingDTO = new MarketCopywritingDTO[0];
        }
        return marketCopywritingDTO;
    }

    public int getNightFee() {
        return nightFee;
    }

    public int getOrderType() {
        return orderType;
    }


    public int getRealCostFee() {
        return realCostFee;
    }

    public Reminder getReminderDTO() {
        return reminderDTO;
    }


    public int getServiceType() {
        return serviceType;
    }

    public int getStartFee() {
        return startFee;
    }

    public String getStartIncludeKm() {
        return startIncludeKm;
    }

    public long getStartIncludeMin() {
        return startIncludeMin;
    }

    public double getStartKm() {
        return startKm;
    }

    public int getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public double getTravelKm() {
        return travelKm;
    }

    public int getTravelMinute() {
        return travelMinute;
    }

    public int getTravelMinuteFee() {
        return travelMinuteFee;
    }


    public void setActivityTips(String activityTips) {
        this.activityTips = activityTips;
    }

    public void setAd(EstimateAd ad) {
        this.ad = ad;
    }

    public void setBookReminderTips(String bookReminderTips) {
        this.bookReminderTips = bookReminderTips;
    }

    public void setCarPoolPriceResponseDTO(CarPoolEstimate carPoolPriceResponseDTO) {
        this.carPoolPriceResponseDTO = carPoolPriceResponseDTO;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDerateTips(String derateTips) {
        this.derateTips = derateTips;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setIntimateReminderTips(String intimateReminderTips) {
        this.intimateReminderTips = intimateReminderTips;
    }

    public void setKmFee(int kmFee) {
        this.kmFee = kmFee;
    }

    public void setLongWayFee(int longWayFee) {
        this.longWayFee = longWayFee;
    }

    public void setLongWayKm(double longWayKm) {
        this.longWayKm = longWayKm;
    }

    public void setMarketCopywritingDTO(MarketCopywritingDTO[] marketCopywritingDTO) {
        this.marketCopywritingDTO = marketCopywritingDTO;
    }

    public void setNightFee(int nightFee) {
        this.nightFee = nightFee;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setRealCostFee(int realCostFee) {
        this.realCostFee = realCostFee;
    }

    public void setReminderDTO(Reminder reminderDTO) {
        this.reminderDTO = reminderDTO;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartFee(int startFee) {
        this.startFee = startFee;
    }

    public void setStartIncludeKm(String startIncludeKm) {
        this.startIncludeKm = startIncludeKm;
    }

    public void setStartIncludeMin(long startIncludeMin) {
        this.startIncludeMin = startIncludeMin;
    }

    public void setStartKm(double startKm) {
        this.startKm = startKm;
    }

    public void setTotalDiscountAmount(int totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setTravelKm(double travelKm) {
        this.travelKm = travelKm;
    }

    public void setTravelMinute(int travelMinute) {
        this.travelMinute = travelMinute;
    }

    public void setTravelMinuteFee(int travelMinuteFee) {
        this.travelMinuteFee = travelMinuteFee;
    }




    /**
     * Inner, not static: creating one needs an enclosing Estimate, as in estimate.new
     * MarketCopywritingDTO(). Each instance keeps a hidden reference to that Estimate, and Java
     * serialization of the entry writes the Estimate too.
     */
    public class MarketCopywritingDTO implements Serializable {
        /**
         * Holds a JSON array as raw text. The getter returns it parsed into
         * ActivityResponseDTOList objects while the setter takes the text, so the stored string
         * itself is never handed back.
         */
        private String activityResponseDTOList;
        private String adTips;
        private int amount;
        private int exprienceFee;
        private String limitTips;
        private String menuTips;
        private int orignalAmount;
        private int type;

        public ActivityResponseDTOList[] getActivityResponseDTOList() {
            ActivityResponseDTOList[] activityResponseDTO = new ActivityResponseDTOList[0];
            // Null or empty text returns the zero-length array without calling the parser.
            if(TextUtils.isEmpty(activityResponseDTOList)) {
                return activityResponseDTO;
            }

            // Parsed anew on every call, so each call returns new entry objects, and edits to them
            // never reach the stored text.
            List<ActivityResponseDTOList> list = JSON.parseArray(activityResponseDTOList, ActivityResponseDTOList.class);

            // Passing the zero-length array makes toArray allocate one of the list's size, so text
            // holding two objects yields a two-element array.
            return list.toArray(activityResponseDTO);
        }

        public String getAdTips() {
            return adTips;
        }

        public int getAmount() {
            return amount;
        }

        public int getExprienceFee() {
            return exprienceFee;
        }

        public String getLimitTips() {
            return limitTips;
        }

        public String getMenuTips() {
            return menuTips;
        }

        public int getOrignalAmount() {
            return orignalAmount;
        }

        public int getType() {
            return type;
        }

        public void setActivityResponseDTOList(String activityResponseDTOList) {
            this.activityResponseDTOList = activityResponseDTOList;
        }

        public void setAdTips(String adTips) {
            this.adTips = adTips;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setExprienceFee(int exprienceFee) {
            this.exprienceFee = exprienceFee;
        }

        public void setLimitTips(String limitTips) {
            this.limitTips = limitTips;
        }

        public void setMenuTips(String menuTips) {
            this.menuTips = menuTips;
        }

        public void setOrignalAmount(int orignalAmount) {
            this.orignalAmount = orignalAmount;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Inner class like MarketCopywritingDTO: an instance needs an enclosing Estimate and carries
     * it along when serialized.
     */
    public class EstimateAd implements Serializable{

        private String adTips;
        /**
         * AdExtra is itself inner to EstimateAd, so building one needs an EstimateAd instance, as
         * in ad.new AdExtra().
         */
        private AdExtra extra;
        private String nativeUrl;

        public String getAdTips() {
            return adTips;
        }

        public AdExtra getExtra() {
            return extra;
        }

        public String getNativeUrl() {
            return nativeUrl;
        }

        public void setAdTips(String adTips) {
            this.adTips = adTips;
        }

        public void setExtra(AdExtra extra) {
            this.extra = extra;
        }

        public void setNativeUrl(String nativeUrl) {
            this.nativeUrl = nativeUrl;
        }

        /**
         * Serializing an AdExtra also writes its enclosing EstimateAd and, through that, the
         * enclosing Estimate.
         */
        public class AdExtra implements Serializable{

            private String campaignsId;
            /**
             * Separate from Estimate.cityCode; the two are set independently and nothing here
             * keeps them equal.
             */
            private String cityCode;
            private String position;
            private String positionId;

            public String getCampaignsId() {
                return campaignsId;
            }

            public String getCityCode() {
                return cityCode;
            }

            public String getPosition() {
                return position;
            }

            public String getPositionId() {
                return positionId;
            }

            public void setCampaignsId(String campaignsId) {
                this.campaignsId = campaignsId;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setPositionId(String positionId) {
                this.positionId = positionId;
            }
        }
    }
}
