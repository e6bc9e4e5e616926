/*
 * Carries a driving licence recognition result as an Android Parcelable. It holds the holder's
 * details, licence class, validity range, stamp, licence number, an image reference, a signature,
 * order identifiers, and a code and msg pair. Its 18 string fields travel through the Parcel by
 * position, so the constructor and writeToParcel must keep the same order. reset clears the
 * recognised values so one instance can be reused.
 */
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultOfDriverLicense implements Parcelable {
    public String ocrId;
    public String orderNo;
    public String name;
    public String sex;
    public String nationality;
    public String birth;
    public String address;
    public String fetchDate;
    public String driveClass;
    public String validDateFrom;
    public String validDateTo;
    public String licenseStamp;
    public String licenseNo;
    public String retry;
    public String imageSrc;

    public String code;
    public String msg;

    public String sign;

    public ResultOfDriverLicense() {
    }

    /**
     * Nulls 15 fields; code, msg and sign are not cleared and keep whatever they held before.
     */
    public void reset() {
        ocrId = null;
        orderNo = null;
        name = null;
        sex = null;
        retry = null;
        nationality = null;
        birth = null;
        address = null;
        fetchDate = null;
        driveClass = null;
        validDateFrom = null;
        validDateTo = null;
        licenseStamp = null;
        licenseNo = null;
        imageSrc = null;
    }


    /**
     * Reads in the exact order writeToParcel writes: code and msg first, retry between sex and
     * nationality, sign last. Moving any line here without the matching write shifts every later
     * value into the wrong field.
     */
    protected ResultOfDriverLicense(Parcel in) {
        code = in.readString();
        msg = in.readString();
        ocrId = in.readString();
        orderNo = in.readString();
        name = in.readString();
        sex = in.readString();
        retry = in.readString();
        nationality = in.readString();
        birth = in.readString();
        address = in.readString();
        fetchDate = in.readString();
        driveClass = in.readString();
        validDateFrom = in.readString();
        validDateTo = in.readString();
        licenseStamp = in.readString();
        licenseNo = in.readString();
        imageSrc = in.readString();
        sign = in.readString();
    }

    /**
     * The framework reaches this field by its name; createFromParcel hands the Parcel to the
     * protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<ResultOfDriverLicense> CREATOR = new Creator<ResultOfDriverLicense>() {
        @Override
        public ResultOfDriverLicense createFromParcel(Parcel in) {
            return new ResultOfDriverLicense(in);
        }

        @Override
        public ResultOfDriverLicense[] newArray(int size) {
            return new ResultOfDriverLicense[size];
        }
    };

    /**
     * Lists the identity and licence fields; code, msg, retry and imageSrc are left out, and null
     * values print as 'null'.
     */
    @Override
    public String toString() {
        return "ResultOfDriverLicense{" +
                "ocrId='" + ocrId + '\'' +
                "sign='" + sign + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", nationality='" + nationality + '\'' +
                ", birth='" + birth + '\'' +
                ", address='" + address + '\'' +
                ", fetchDate='" + fetchDate + '\'' +
                ", driveClass='" + driveClass + '\'' +
                ", validDateFrom='" + validDateFrom + '\'' +
                ", validDateTo='" + validDateTo + '\'' +
                ", licenseStamp='" + licenseStamp + '\'' +
                ", licenseNo='" + licenseNo + '\'' +
                '}';
    }

    /**
     * 0 means no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 18 strings in the constructor's read order; flags is unused, and null fields are
     * written as null markers that read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(ocrId);
        dest.writeString(orderNo);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(retry);
        dest.writeString(nationality);
        dest.writeString(birth);
        dest.writeString(address);
        dest.writeString(fetchDate);
        dest.writeString(driveClass);
        dest.writeString(validDateFrom);
        dest.writeString(validDateTo);
        dest.writeString(licenseStamp);
        dest.writeString(licenseNo);
        dest.writeString(imageSrc);
        dest.writeString(sign);
    }
}
