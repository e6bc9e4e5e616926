/*
 * Carries a vehicle licence recognition result with only the first eleven numbered fields. It adds
 * the side, one image reference, retry, sign and a hasWarning flag, and it has no code or msg. It
 * moves through an Android Parcel like the other results. Here the Parcel mixes one byte for the
 * boolean in among the strings. The protected constructor and writeToParcel must agree on where
 * that byte sits, third, after orderNo and ocrId.
 */
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleLicenseResultOriginal implements Parcelable {

    public String orderNo;
    public String ocrId;
    //    字段1，类型为字符串，为车辆的号牌号码加号牌的种类
    public String plateNo;
    //    字段2，类型为字符串，为车辆的类型
    public String vehicleType;
    //    字段3，类型为字符串，表示所有人的姓名
    public String owner;
    //    字段4，类型为字符串，表示车辆的地址，就是所有人的地址
    public String address;
    //    字段5，类型为字符串，属于车辆登记的内容，使用性质，可以参考交通管理部门的一些规定，这里就不细解释了。
    public String useCharacter;
    //    字段6，类型为字符串，车辆品牌的型号
    public String model;
    //    字段7，类型为字符串，表示车辆的识别号，就是车架号
    public String vin;
    //    字段8，类型为字符串，描述车辆发动机的序号
    public String engineNo;
    //    字段9，就是注册的日期
    public String registeDate;
    //    字段10，代表发证的日期
    public String issueDate;
    //    字段11，代表印章
    public String licenseStamp;
    public String vehicleLicenseSide;

    public String imageSrc;

    public String retry;

    public String sign;

    /**
     * A new instance starts with false, and reset sets it back to false.
     */
    public boolean hasWarning = false;


    public VehicleLicenseResultOriginal() {
    }

    /**
     * Reads orderNo and ocrId, then the single byte for hasWarning, then the strings; any nonzero
     * byte reads as true, so a written 1 comes back as true and 0 as false. Reading the byte with
     * a string call or out of place would misalign every later field.
     */
    protected VehicleLicenseResultOriginal(Parcel in) {
        orderNo = in.readString();
        ocrId = in.readString();
        hasWarning = in.readByte() != 0;
        vehicleLicenseSide = in.readString();
        imageSrc = in.readString();
        retry = in.readString();
        sign = in.readString();
        plateNo = in.readString();
        vehicleType = in.readString();
        owner = in.readString();
        address = in.readString();
        useCharacter = in.readString();
        model = in.readString();
        vin = in.readString();
        engineNo = in.readString();
        registeDate = in.readString();
        issueDate = in.readString();
        licenseStamp = in.readString();
    }

    /**
     * Looked up by name by the Android framework; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls.
     */
    public static final Creator<VehicleLicenseResultOriginal> CREATOR = new Creator<VehicleLicenseResultOriginal>() {
        @Override
        public VehicleLicenseResultOriginal createFromParcel(Parcel in) {
            return new VehicleLicenseResultOriginal(in);
        }

        @Override
        public VehicleLicenseResultOriginal[] newArray(int size) {
            return new VehicleLicenseResultOriginal[size];
        }
    };

    /**
     * 0 means the flattened content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nulls 16 string fields and sets hasWarning to false; sign is not cleared and keeps its
     * previous value.
     */
    public void reset() {
        orderNo = null;
        ocrId = null;
        plateNo = null;
        vehicleType = null;
        vehicleLicenseSide  = null;
        owner = null;
        address = null;
        useCharacter = null;
        model = null;
        vin = null;
        engineNo = null;
        registeDate = null;
        issueDate = null;
        licenseStamp = null;


        imageSrc = null;
        retry = null;
        hasWarning = false;

    }


    /**
     * Prints every field in Parcel order; hasWarning appears unquoted as true or false, and null
     * strings print as 'null'.
     */
    @Override
    public String toString() {
        return "VehicleLicenseResultOriginal{" +
                "orderNo='" + orderNo + '\'' +
                ", ocrId='" + ocrId + '\'' +
                ", hasWarning=" + hasWarning +
                ", vehicleLicenseSide='" + vehicleLicenseSide + '\'' +
                ", imageSrc='" + imageSrc + '\'' +
                ", retry='" + retry + '\'' +
                ", sign='" + sign + '\'' +
                ", plateNo='" + plateNo + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", owner='" + owner + '\'' +
                ", address='" + address + '\'' +
                ", useCharacter='" + useCharacter + '\'' +
                ", model='" + model + '\'' +
                ", vin='" + vin + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", registeDate='" + registeDate + '\'' +
                ", issueDate='" + issueDate + '\'' +
                ", licenseStamp='" + licenseStamp + '\'' +
                '}';
    }

    /**
     * Writes hasWarning as byte 1 for true and 0 for false, between ocrId and vehicleLicenseSide,
     * to match the constructor; flags is unused, and null strings are written as null markers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(ocrId);
        dest.writeByte((byte) (hasWarning ? 1 : 0));
        dest.writeString(vehicleLicenseSide);
        dest.writeString(imageSrc);
        dest.writeString(retry);
        dest.writeString(sign);
        dest.writeString(plateNo);
        dest.writeString(vehicleType);
        dest.writeString(owner);
        dest.writeString(address);
        dest.writeString(useCharacter);
        dest.writeString(model);
        dest.writeString(vin);
        dest.writeString(engineNo);
        dest.writeString(registeDate);
        dest.writeString(issueDate);
        dest.writeString(licenseStamp);
    }
}
