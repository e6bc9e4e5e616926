/*
 * Describes one car model together with the stores that offer it. carModelInfo reuses CircleDTO
 * for the model's own data, tags holds deposit tags for the whole result, and storeFeeInfos holds
 * one entry per store with its location, service hours, prices and per-store tag lists. Every tag,
 * whether attached at the top level or to a store, is a StoreFeeInfosBean.TagsBeanX.TagBean, so
 * one rendering path can handle both kinds. All nested classes are Serializable, and each field is
 * read and written only through its getter and setter, with no defaulting or copying.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.List;

public class CarModelStoreFeeBean implements Serializable {

    /**
     * Typed as CircleDTO, so model fields such as carModelCode arrive here as a String rather than
     * the long used by CarModelListDTO.HotCarDTO.
     */
    private CircleDTO carModelInfo;
    /**
     * Top-level tags; unlike the per-store TagsBeanX, this type carries only depositTag.
     */
    private TagsBean tags;
    /**
     * Null until set, so code that iterates it must guard against null as well as an empty list.
     */
    private List<StoreFeeInfosBean> storeFeeInfos;

    public CircleDTO getCarModelInfo() {
        return carModelInfo;
    }

    public void setCarModelInfo(CircleDTO carModelInfo) {
        this.carModelInfo = carModelInfo;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }

    public List<StoreFeeInfosBean> getStoreFeeInfos() {
        return storeFeeInfos;
    }

    public void setStoreFeeInfos(List<StoreFeeInfosBean> storeFeeInfos) {
        this.storeFeeInfos = storeFeeInfos;
    }

    public static class TagsBean implements Serializable {
        /**
         * Borrows the TagBean type nested under StoreFeeInfosBean.TagsBeanX, so any change to
         * TagBean alters both the top-level and the per-store tag shapes.
         */
        private List<StoreFeeInfosBean.TagsBeanX.TagBean> depositTag;

        public List<StoreFeeInfosBean.TagsBeanX.TagBean> getDepositTag() {
            return depositTag;
        }

        public void setDepositTag(List<StoreFeeInfosBean.TagsBeanX.TagBean> depositTag) {
            this.depositTag = depositTag;
        }
    }

    public static class StoreFeeInfosBean implements Serializable {

        private String companyCode;
        private String companyShortName;
        /**
         * A whole number held in an int; this class does no unit conversion on it.
         */
        private int distance;
        /**
         * Stored separately from storeAddress, and the class never fills one from the other.
         */
        private String pickCarAddress;
        /**
         * dailyPrice and hoursAmount are int while totalAmount, discountAmount and orderRentAmount
         * are long, so arithmetic that mixes them widens to long.
         */
        private int dailyPrice;
        private int hoursAmount;
        private long totalAmount;
        private long discountAmount;
        private long orderRentAmount;
        /**
         * The getter and setter are isFreeDoor and setFreeDoor, so bean introspection sees this
         * property as freeDoor rather than isFreeDoor.
         */
        private boolean isFreeDoor;
        /**
         * lat and lng default to 0.0 when never set, which cannot be told apart from a real
         * coordinate of zero.
         */
        private double lat;
        private double lng;
        private String storeAddress;
        private String storeName;
        /**
         * Kept separately from storeName; the class does not choose between the two.
         */
        private String switchStoreName;
        /**
         * Service hours are kept as raw strings; nothing here parses them or checks their format.
         */
        private String serviceStartTime;
        private String serviceEndTime;
        private String storeCode;
        /**
         * A boxed Integer, so getStatus can return null, and unboxing it into an int without a
         * check throws NullPointerException.
         */
        private Integer status;
        private TagsBeanX tags;

        /**
         * Stored and returned as it was set; this class does not derive it from totalAmount or
         * discountAmount.
         */
        public long getOrderRentAmount() {
            return orderRentAmount;
        }

        public void setOrderRentAmount(long orderRentAmount) {
            this.orderRentAmount = orderRentAmount;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public boolean isFreeDoor() {
            return isFreeDoor;
        }

        public void setFreeDoor(boolean freeDoor) {
            isFreeDoor = freeDoor;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getSwitchStoreName() {
            return switchStoreName;
        }

        public void setSwitchStoreName(String switchStoreName) {
            this.switchStoreName = switchStoreName;
        }

        public String getServiceStartTime() {
            return serviceStartTime;
        }

        public void setServiceStartTime(String serviceStartTime) {
            this.serviceStartTime = serviceStartTime;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public void setServiceEndTime(String serviceEndTime) {
            this.serviceEndTime = serviceEndTime;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public void setCompanyShortName(String companyShortName) {
            this.companyShortName = companyShortName;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getPickCarAddress() {
            return pickCarAddress;
        }

        public void setPickCarAddress(String pickCarAddress) {
            this.pickCarAddress = pickCarAddress;
        }

        public int getDailyPrice() {
            return dailyPrice;
        }

        public void setDailyPrice(int dailyPrice) {
            this.dailyPrice = dailyPrice;
        }

        public int getHoursAmount() {
            return hoursAmount;
        }

        public void setHoursAmount(int hoursAmount) {
            this.hoursAmount = hoursAmount;
        }

        public long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public long getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(long discountAmount) {
            this.discountAmount = discountAmount;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public TagsBeanX getTags() {
            return tags;
        }

        /**
         * Replaces the whole tag group; the previous TagsBeanX is not merged into the new one.
         */
        public void setTags(TagsBeanX tags) {
            this.tags = tags;
        }

        /**
         * Per-store tag groups; each list is independent and stays null if it is never set.
         */
        public static class TagsBeanX implements Serializable {
            private List<TagBean> cancelTag;
            private List<TagBean> onDoorTag;
            private List<TagBean> depositTag;
            private List<TagBean> discountTag;
            private List<TagBean> supportServiceTags;


            public List<TagBean> getCancelTag() {
                return cancelTag;
            }

            public void setCancelTag(List<TagBean> cancelTag) {
                this.cancelTag = cancelTag;
            }

            public List<TagBean> getOnDoorTag() {
                return onDoorTag;
            }

            public void setOnDoorTag(List<TagBean> onDoorTag) {
                this.onDoorTag = onDoorTag;
            }

            public List<TagBean> getDepositTag() {
                return depositTag;
            }

            public void setDepositTag(List<TagBean> depositTag) {
                this.depositTag = depositTag;
            }

            public List<TagBean> getDiscountTag() {
                return discountTag;
            }

            public void setDiscountTag(List<TagBean> discountTag) {
                this.discountTag = discountTag;
            }

            public List<TagBean> getSupportServiceTags() {
                return supportServiceTags;
            }

            public void setSupportServiceTags(List<TagBean> supportServiceTags) {
                this.supportServiceTags = supportServiceTags;
            }

            /**
             * A single tag entry type, shared by every tag list in this file.
             */
            public static class TagBean implements Serializable {

                private String tagInfo;
                private String tagCode;
                /**
                 * tagOrder is a String, so sorting by its natural String order compares text,
                 * which puts "10" before "9".
                 */
                private String tagOrder;
                /**
                 * A primitive int, so an unset tagType reads as 0.
                 */
                private int tagType;

                private String tagDesc;

                public String getTagInfo() {
                    return tagInfo;
                }

                public void setTagInfo(String tagInfo) {
                    this.tagInfo = tagInfo;
                }

                public String getTagCode() {
                    return tagCode;
                }

                public void setTagCode(String tagCode) {
                    this.tagCode = tagCode;
                }

                public String getTagOrder() {
                    return tagOrder;
                }

                public void setTagOrder(String tagOrder) {
                    this.tagOrder = tagOrder;
                }

                public int getTagType() {
                    return tagType;
                }

                public void setTagType(int tagType) {
                    this.tagType = tagType;
                }

                public String getTagDesc() {
                    return tagDesc;
                }

                public void setTagDesc(String tagDesc) {
                    this.tagDesc = tagDesc;
                }
            }
        }
    }

}
