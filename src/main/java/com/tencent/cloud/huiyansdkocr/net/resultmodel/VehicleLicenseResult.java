/*
 * Carries a vehicle licence recognition result as an Android Parcelable. It holds the registration
 * fields described by the numbered comments, plus order and recognition identifiers, retry, sign,
 * two image references, and a code and msg pair. All 29 fields are strings. The private
 * constructor reads them in the same order writeToParcel writes them, and toString prints them in
 * that order too, which makes the three easy to compare line by line. reset clears most fields so
 * an instance can be refilled.
 */
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleLicenseResult implements Parcelable {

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
    /**
     * Has no numbered description here; in the Parcel it travels right after licenseStamp and
     * before authorizedCarryCapacity, matching its place among the declarations.
     */
    public String vehicleLicenseSide;
    //    字段13，代表核载，就是本车核实乘载人数，这里包括了驾驶员
    public String authorizedCarryCapacity;
    //    字段14，代表核质量，通常也简称之为核载质量，就是这个车肯定不能运载比这个还要重的货物
    public String authorizedLoadQuality;
    //    字段15，代表档案编号，就是登记的车辆的编号
    public String fileNumber;
    //    字段16，代表总质量，就是在车辆正常的乘坐人数，然后还要加上车正常的行驶的耗油，再加上这辆车的基本重量，这三个标准加起来才是这辆车的总质量
    public String total;
    //    字段17，代表检验记录，里面表示车辆的这项检查是否符合标准
    public String inspectionRecord;
    //    字段18，代表外部尺寸，就是车辆的长宽高，这个是一个重要的车辆数据
    public String externalDimensions;
    //    字段19，表示的是牵引总质量，就是车辆牵引自身的重量
    public String totalQuasiTractionMass;
    //    字段20，代表的是车身的重量，这是一个基本值，与总质量共同组成
    public String curbWeright;
    //    字段21，表示车牌号
    public String licensePlateNum;

    public String retry;

    public String sign;

    /**
     * This field and transcriptImageSrc are parcelled and printed, but reset does not clear them.
     */
    public String originalImageSrc;

    public String transcriptImageSrc;


    public VehicleLicenseResult() {
    }

    /**
     * Reads 29 strings, starting with code and msg, which are declared further down; declaration
     * position does not matter, only this order matching writeToParcel does. Inserting a field
     * anywhere means inserting its read and its write at the same index in both methods.
     */
    private VehicleLicenseResult(Parcel in) {
        code = in.readString();
        msg = in.readString();
        orderNo = in.readString();
        ocrId = in.readString();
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
        vehicleLicenseSide = in.readString();
        authorizedCarryCapacity = in.readString();
        authorizedLoadQuality = in.readString();
        fileNumber = in.readString();
        total = in.readString();
        inspectionRecord = in.readString();
        externalDimensions = in.readString();
        totalQuasiTractionMass = in.readString();
        curbWeright = in.readString();
        licensePlateNum = in.readString();
        retry = in.readString();
        sign = in.readString();
        originalImageSrc = in.readString();
        transcriptImageSrc = in.readString();
    }

    /**
     * Declared after the constructor yet read first from the Parcel; these two fields have no
     * initialisers, so nothing overwrites the parcelled values.
     */
    public String code;
    public String msg;


    /**
     * 0 tells the framework the Parcel content contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nulls 25 fields; code, msg, originalImageSrc and transcriptImageSrc keep their values, so a
     * reused instance can still show the previous code and image references.
     */
    public void reset() {
        orderNo = null;
        ocrId = null;
        plateNo = null;
        vehicleType = null;
        owner = null;
        address = null;
        useCharacter = null;
        model = null;
        vin = null;
        engineNo = null;
        registeDate = null;
        issueDate = null;
        licenseStamp = null;
        vehicleLicenseSide = null;
        authorizedCarryCapacity = null;
        authorizedLoadQuality = null;
        fileNumber = null;
        total = null;
        inspectionRecord = null;
        externalDimensions = null;
        totalQuasiTractionMass = null;
        curbWeright = null;
        licensePlateNum = null;
        retry = null;
        sign = null;
    }

    /**
     * Prints all 29 fields in the same order the Parcel uses, with null values shown as 'null'.
     */
    @Override
    public String toString() {
        return "VehicleLicenseResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", ocrId='" + ocrId + '\'' +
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
                ", vehicleLicenseSide='" + vehicleLicenseSide + '\'' +
                ", authorizedCarryCapacity='" + authorizedCarryCapacity + '\'' +
                ", authorizedLoadQuality='" + authorizedLoadQuality + '\'' +
                ", fileNumber='" + fileNumber + '\'' +
                ", total='" + total + '\'' +
                ", inspectionRecord='" + inspectionRecord + '\'' +
                ", externalDimensions='" + externalDimensions + '\'' +
                ", totalQuasiTractionMass='" + totalQuasiTractionMass + '\'' +
                ", curbWeright='" + curbWeright + '\'' +
                ", licensePlateNum='" + licensePlateNum + '\'' +
                ", retry='" + retry + '\'' +
                ", sign='" + sign + '\'' +
                ", originalImageSrc='" + originalImageSrc + '\'' +
                ", transcriptImageSrc='" + transcriptImageSrc + '\'' +
                '}';
    }

    /**
     * Writes the 29 strings in the constructor's read order; flags is ignored, and a null field is
     * written as a null marker so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(orderNo);
        dest.writeString(ocrId);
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
        dest.writeString(vehicleLicenseSide);
        dest.writeString(authorizedCarryCapacity);
        dest.writeString(authorizedLoadQuality);
        dest.writeString(fileNumber);
        dest.writeString(total);
        dest.writeString(inspectionRecord);
        dest.writeString(externalDimensions);
        dest.writeString(totalQuasiTractionMass);
        dest.writeString(curbWeright);
        dest.writeString(licensePlateNum);
        dest.writeString(retry);
        dest.writeString(sign);
        dest.writeString(originalImageSrc);
        dest.writeString(transcriptImageSrc);
    }

    /**
     * The Android framework finds this by its name; createFromParcel calls the private
     * constructor, which code outside the class cannot reach directly, and newArray returns an
     * array of nulls.
     */
    public static final Parcelable.Creator<VehicleLicenseResult> CREATOR
            = new Parcelable.Creator<VehicleLicenseResult>() {

        @Override
        public VehicleLicenseResult createFromParcel(Parcel source) {
            return new VehicleLicenseResult(source);
        }

        @Override
        public VehicleLicenseResult[] newArray(int size) {
            return new VehicleLicenseResult[size];
        }
    };
}
