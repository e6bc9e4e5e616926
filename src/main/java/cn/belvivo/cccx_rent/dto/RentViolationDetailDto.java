/*
 * Models a violation record for a rented car, lets Gson fill it from JSON via @SerializedName
 * keys, and lets Android pass it between components as a Parcelable. The outer object holds status
 * fields plus one ViolationBean, one OrderInfoBean and a list of ClaimsPicturesBean, and each
 * nested class is itself Parcelable. Writing goes through writeToParcel on each object, and
 * reading goes through the matching protected Parcel constructor, reached via CREATOR. The two
 * must visit fields in the same order and with the same types, since a Parcel carries values by
 * position, not by name.
 */
package cn.belvivo.cccx_rent.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 违章详情
 */
public class RentViolationDetailDto implements Parcelable {

    @SerializedName("violationDetailCode")
    private String violationDetailCode;

    @SerializedName("processStatus")
    private int processStatus;

    @SerializedName("processStatusDesc")
    private String processStatusDesc;

    @SerializedName("reviewRejectReason")
    private String reviewRejectReason;

    /**
     * A long with no unit conversion anywhere in this class; it is parceled with writeLong and
     * read back with readLong, keeping its full 64-bit value.
     */
    @SerializedName("processDeadLineTime")
    private long processDeadLineTime;

    @SerializedName("violation")
    private ViolationBean violation;

    @SerializedName("orderInfo")
    private OrderInfoBean orderInfo;

    @SerializedName("claimsPictures")
    private ArrayList<ClaimsPicturesBean> claimsPictures;

    /**
     * Sits after the picture list in both writeToParcel and the Parcel constructor; any new field
     * must be added at the same position in both.
     */
    @SerializedName("processType")
    private int processType;


    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public int getProcessType() {
        return processType;
    }

    public String getViolationDetailCode() {
        return violationDetailCode;
    }

    public void setViolationDetailCode(String violationDetailCode) {
        this.violationDetailCode = violationDetailCode;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public String getProcessStatusDesc() {
        return processStatusDesc;
    }

    public void setProcessStatusDesc(String processStatusDesc) {
        this.processStatusDesc = processStatusDesc;
    }

    public String getReviewRejectReason() {
        return reviewRejectReason;
    }

    public void setReviewRejectReason(String reviewRejectReason) {
        this.reviewRejectReason = reviewRejectReason;
    }

    public long getProcessDeadLineTime() {
        return processDeadLineTime;
    }

    public void setProcessDeadLineTime(long processDeadLineTime) {
        this.processDeadLineTime = processDeadLineTime;
    }

    public ViolationBean getViolation() {
        return violation;
    }

    public void setViolation(ViolationBean violation) {
        this.violation = violation;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<ClaimsPicturesBean> getClaimsPictures() {
        return claimsPictures;
    }

    public void setClaimsPictures(ArrayList<ClaimsPicturesBean> claimsPictures) {
        this.claimsPictures = claimsPictures;
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written here contains a file descriptor.
        return 0;
    }

    /**
     * Writes, in order, the code, status, status text, reject reason, deadline, violation, order
     * info, picture list and process type. For example, a processStatus of 3 goes in right after
     * the code string, and the constructor's second read, readInt, returns 3 only because it also
     * comes right after readString; swapping two writes without swapping the reads shifts every
     * later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.violationDetailCode);
        dest.writeInt(this.processStatus);
        dest.writeString(this.processStatusDesc);
        dest.writeString(this.reviewRejectReason);
        dest.writeLong(this.processDeadLineTime);
        // writeParcelable records the concrete class name before the object's own fields and
        // writes a null marker when violation or orderInfo is null, so both may arrive as null.
        dest.writeParcelable(this.violation, flags);
        dest.writeParcelable(this.orderInfo, flags);
        // writeTypedList writes the list size and then each element through its own writeToParcel;
        // a null list is written as size -1, and createTypedArrayList turns that back into null.
        dest.writeTypedList(this.claimsPictures);
        dest.writeInt(this.processType);
    }

    /**
     * Empty constructor used when the object is built directly, and by Gson when it creates
     * instances from JSON; all fields start at null or 0.
     */
    public RentViolationDetailDto() {
    }

    protected RentViolationDetailDto(Parcel in) {
        this.violationDetailCode = in.readString();
        this.processStatus = in.readInt();
        this.processStatusDesc = in.readString();
        this.reviewRejectReason = in.readString();
        this.processDeadLineTime = in.readLong();
        // readParcelable needs a class loader that can find ViolationBean; the nested class's own
        // loader lets it rebuild the object from the class name written earlier.
        this.violation = in.readParcelable(ViolationBean.class.getClassLoader());
        this.orderInfo = in.readParcelable(OrderInfoBean.class.getClassLoader());
        // Reads back the list written by writeTypedList, building each element through
        // ClaimsPicturesBean.CREATOR; the result is a new ArrayList, not the sender's instance.
        this.claimsPictures = in.createTypedArrayList(ClaimsPicturesBean.CREATOR);
        this.processType = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances;
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given size filled with null.
     */
    public static final Parcelable.Creator<RentViolationDetailDto> CREATOR = new Parcelable.Creator<RentViolationDetailDto>() {
        @Override
        public RentViolationDetailDto createFromParcel(Parcel source) {
            return new RentViolationDetailDto(source);
        }

        @Override
        public RentViolationDetailDto[] newArray(int size) {
            return new RentViolationDetailDto[size];
        }
    };

    /**
     * Holds the violation's place, time, action text, fee and score. Only getCityName and
     * getAddress guard against missing text, returning an empty string when the field is null or
     * empty; getCityCode and getActionDesc return the raw value, which may be null.
     */
    public static class ViolationBean implements Parcelable {
        @SerializedName("cityName")
        private String cityName;
        @SerializedName("cityCode")
        private String cityCode;
        @SerializedName("time")
        private long time;
        @SerializedName("address")
        private String address;
        @SerializedName("actionDesc")
        private String actionDesc;
        /**
         * fee is a long and score an int, both copied as-is with no rounding; a missing JSON value
         * leaves them at 0.
         */
        @SerializedName("fee")
        private long fee;
        @SerializedName("score")
        private int score;

        public String getCityName() {
            return TextUtils.isEmpty(cityName) ? "" : cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getAddress() {
            return TextUtils.isEmpty(address) ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getActionDesc() {
            return actionDesc;
        }

        public void setActionDesc(String actionDesc) {
            this.actionDesc = actionDesc;
        }

        public long getFee() {
            return fee;
        }

        public void setFee(long fee) {
            this.fee = fee;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Follows the same ordering rule as the outer class: seven values, read back in the
            // same order by the Parcel constructor below. The parcel carries the raw cityName and
            // address, including null, not the empty-string fallback the getters give.
            dest.writeString(this.cityName);
            dest.writeString(this.cityCode);
            dest.writeLong(this.time);
            dest.writeString(this.address);
            dest.writeString(this.actionDesc);
            dest.writeLong(this.fee);
            dest.writeInt(this.score);
        }

        public ViolationBean() {
        }

        protected ViolationBean(Parcel in) {
            this.cityName = in.readString();
            this.cityCode = in.readString();
            this.time = in.readLong();
            this.address = in.readString();
            this.actionDesc = in.readString();
            this.fee = in.readLong();
            this.score = in.readInt();
        }

        public static final Parcelable.Creator<ViolationBean> CREATOR = new Parcelable.Creator<ViolationBean>() {
            @Override
            public ViolationBean createFromParcel(Parcel source) {
                return new ViolationBean(source);
            }

            @Override
            public ViolationBean[] newArray(int size) {
                return new ViolationBean[size];
            }
        };
    }

    /**
     * Holds the order data attached to the violation. Unlike the order info in
     * RentPaymentDetailDTO, the pick and return times here are long values and carCode is a
     * String, so the two classes cannot stand in for each other.
     */
    public static class OrderInfoBean implements Parcelable {
        @SerializedName("orderCode")
        private String orderCode;
        @SerializedName("pickTime")
        private long pickTime;
        @SerializedName("returnTime")
        private long returnTime;
        @SerializedName("pickAddress")
        private String pickAddress;
        @SerializedName("returnAddress")
        private String returnAddress;
        @SerializedName("plateNo")
        private String plateNo;
        @SerializedName("carModelName")
        private String carModelName;
        @SerializedName("carCode")
        private String carCode;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public long getPickTime() {
            return pickTime;
        }

        public void setPickTime(long pickTime) {
            this.pickTime = pickTime;
        }

        public long getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(long returnTime) {
            this.returnTime = returnTime;
        }

        public String getPickAddress() {
            return pickAddress;
        }

        public void setPickAddress(String pickAddress) {
            this.pickAddress = pickAddress;
        }

        public String getReturnAddress() {
            return returnAddress;
        }

        public void setReturnAddress(String returnAddress) {
            this.returnAddress = returnAddress;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public void setCarModelName(String carModelName) {
            this.carModelName = carModelName;
        }

        public String getCarCode() {
            return carCode;
        }

        public void setCarCode(String carCode) {
            this.carCode = carCode;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eight values with strings and longs interleaved; the Parcel constructor must
            // read longs exactly where longs were written, for example pickTime and returnTime as
            // its second and third reads.
            dest.writeString(this.orderCode);
            dest.writeLong(this.pickTime);
            dest.writeLong(this.returnTime);
            dest.writeString(this.pickAddress);
            dest.writeString(this.returnAddress);
            dest.writeString(this.plateNo);
            dest.writeString(this.carModelName);
            dest.writeString(this.carCode);
        }

        public OrderInfoBean() {
        }

        protected OrderInfoBean(Parcel in) {
            this.orderCode = in.readString();
            this.pickTime = in.readLong();
            this.returnTime = in.readLong();
            this.pickAddress = in.readString();
            this.returnAddress = in.readString();
            this.plateNo = in.readString();
            this.carModelName = in.readString();
            this.carCode = in.readString();
        }

        public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {
            @Override
            public OrderInfoBean createFromParcel(Parcel source) {
                return new OrderInfoBean(source);
            }

            @Override
            public OrderInfoBean[] newArray(int size) {
                return new OrderInfoBean[size];
            }
        };
    }

    /**
     * Holds one claim picture as a file id and a file URL; the outer class parcels its list of
     * these through writeTypedList and rebuilds it with this class's CREATOR.
     */
    public static class ClaimsPicturesBean implements Parcelable {

        @SerializedName("fileId")
        private String fileId;
        @SerializedName("fileUrl")
        private String fileUrl;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fileId);
            dest.writeString(this.fileUrl);
        }

        public ClaimsPicturesBean() {
        }

        protected ClaimsPicturesBean(Parcel in) {
            this.fileId = in.readString();
            this.fileUrl = in.readString();
        }

        public static final Parcelable.Creator<ClaimsPicturesBean> CREATOR = new Parcelable.Creator<ClaimsPicturesBean>() {
            @Override
            public ClaimsPicturesBean createFromParcel(Parcel source) {
                return new ClaimsPicturesBean(source);
            }

            @Override
            public ClaimsPicturesBean[] newArray(int size) {
                return new ClaimsPicturesBean[size];
            }
        };
    }
}
