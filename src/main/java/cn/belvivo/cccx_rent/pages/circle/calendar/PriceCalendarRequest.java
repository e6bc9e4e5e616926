/*
 * Carries the query for the price calendar between screens as a Parcelable: pick-up location and
 * address, store and city, car model, product type, pick-up type, estimated pick-up and return
 * times in milliseconds, and a flag for lease-term fees. The SerializedName annotations fix the
 * JSON keys for those eleven fields; entranceType and editable have none, so Gson would use their
 * field names. writeToParcel and the Parcel constructor must stay in the same field order, because
 * the Parcel holds only values in sequence and a mismatch shifts every later read. editable starts
 * as true for a new object, while a Parcel copy takes whatever value was written.
 */
package cn.belvivo.cccx_rent.pages.circle.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PriceCalendarRequest implements Parcelable {

    @SerializedName("pickLng")
    private double pickLng;//经度
    @SerializedName("estimatePickTime")
    private long estimatePickTime;//预计取车时间 毫秒
    @SerializedName("pickCarType")
    private int pickCarType;//取车方式
    @SerializedName("pickLat")
    private double pickLat;//纬度
    @SerializedName("orderCity")
    private String orderCity;//城市
    @SerializedName("estimateReturnTime")
    private long estimateReturnTime;//预计还车时间 毫秒
    @SerializedName("pickAddress")
    private String pickAddress;//取车地点
    @SerializedName("estimatePickStoreCode")
    private String estimatePickStoreCode;//取车门店编号
    @SerializedName("carModelCode")
    private String carModelCode;//车型编码
    @SerializedName("productType")
    private int productType;//产品类型
    /**
     * Read back from the Parcel as a single byte where any non-zero value means true.
     */
    @SerializedName("leaseTermFees")
    private boolean leaseTermFees;//是否计算租期费用

    public double getPickLng() {
        return pickLng;
    }

    public void setPickLng(double pickLng) {
        this.pickLng = pickLng;
    }

    public long getEstimatePickTime() {
        return estimatePickTime;
    }

    public void setEstimatePickTime(long estimatePickTime) {
        this.estimatePickTime = estimatePickTime;
    }

    public int getPickCarType() {
        return pickCarType;
    }

    public void setPickCarType(int pickCarType) {
        this.pickCarType = pickCarType;
    }

    public double getPickLat() {
        return pickLat;
    }

    public void setPickLat(double pickLat) {
        this.pickLat = pickLat;
    }

    public String getOrderCity() {
        return orderCity;
    }

    public void setOrderCity(String orderCity) {
        this.orderCity = orderCity;
    }

    public long getEstimateReturnTime() {
        return estimateReturnTime;
    }

    public void setEstimateReturnTime(long estimateReturnTime) {
        this.estimateReturnTime = estimateReturnTime;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public void setPickAddress(String pickAddress) {
        this.pickAddress = pickAddress;
    }

    public String getEstimatePickStoreCode() {
        return estimatePickStoreCode;
    }

    public void setEstimatePickStoreCode(String estimatePickStoreCode) {
        this.estimatePickStoreCode = estimatePickStoreCode;
    }

    public String getCarModelCode() {
        return carModelCode;
    }

    public void setCarModelCode(String carModelCode) {
        this.carModelCode = carModelCode;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Named with the get prefix instead of is; code that reads it must call it by this name.
     */
    public boolean getLeaseTermFees() {
        return leaseTermFees;
    }

    public void setLeaseTermFees(boolean leaseTermFees) {
        this.leaseTermFees = leaseTermFees;
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format: the Parcel constructor reads the same types in
        // the same sequence, so a new field must be added at the same position in both.
        dest.writeDouble(this.pickLng);
        dest.writeLong(this.estimatePickTime);
        dest.writeInt(this.pickCarType);
        dest.writeDouble(this.pickLat);
        dest.writeString(this.orderCity);
        dest.writeLong(this.estimateReturnTime);
        dest.writeString(this.pickAddress);
        dest.writeString(this.estimatePickStoreCode);
        dest.writeString(this.carModelCode);
        dest.writeInt(this.productType);
        // Booleans travel as one byte, 1 or 0, matching the readByte() != 0 checks in the
        // constructor.
        dest.writeByte(this.leaseTermFees ? (byte) 1 : (byte) 0);
        // entranceType and editable go last, after the annotated fields, and are read last in the
        // same order.
        dest.writeInt(this.entranceType);
        dest.writeByte(this.editable ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves numbers at 0, strings null and leaseTermFees false; only editable differs, starting
     * as true.
     */
    public PriceCalendarRequest() {
    }

    /** Where the calendar is opened from (1 a store of the car list) and whether its time may be changed there. */
    private int entranceType;
    /**
     * The default of true applies only to objects built with the no-argument constructor; the
     * Parcel constructor overwrites it.
     */
    private boolean editable = true;

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Restores fields strictly in the order writeToParcel wrote them; reading a type out of order
     * would misread every value after it.
     */
    protected PriceCalendarRequest(Parcel in) {
        this.pickLng = in.readDouble();
        this.estimatePickTime = in.readLong();
        this.pickCarType = in.readInt();
        this.pickLat = in.readDouble();
        this.orderCity = in.readString();
        this.estimateReturnTime = in.readLong();
        this.pickAddress = in.readString();
        this.estimatePickStoreCode = in.readString();
        this.carModelCode = in.readString();
        this.productType = in.readInt();
        this.leaseTermFees = in.readByte() != 0;
        this.entranceType = in.readInt();
        this.editable = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<PriceCalendarRequest> CREATOR = new Creator<PriceCalendarRequest>() {
        @Override
        public PriceCalendarRequest createFromParcel(Parcel source) {
            return new PriceCalendarRequest(source);
        }

        @Override
        public PriceCalendarRequest[] newArray(int size) {
            // The array comes back filled with nulls; the framework fills it in.
            return new PriceCalendarRequest[size];
        }
    };

    @Override
    public String toString() {
        // The activity's debug log prints this text after injection, so it shows what the page
        // received.
        return "PriceCalendarRequest{" +
                "pickLng=" + pickLng +
                ", estimatePickTime=" + estimatePickTime +
                ", pickCarType=" + pickCarType +
                ", pickLat=" + pickLat +
                ", orderCity='" + orderCity + '\'' +
                ", estimateReturnTime=" + estimateReturnTime +
                ", pickAddress='" + pickAddress + '\'' +
                ", estimatePickStoreCode='" + estimatePickStoreCode + '\'' +
                ", carModelCode='" + carModelCode + '\'' +
                ", productType=" + productType +
                ", leaseTermFees=" + leaseTermFees +
                '}';
    }
}
