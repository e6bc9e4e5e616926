/*
 * Holds what is read from both sides of an identity card. That covers the card fields, image
 * references, warnings, clarity values, a signature and order identifiers. It flattens these into
 * an Android Parcel and rebuilds them from one. A Parcel carries no field names, so the private
 * Parcel constructor and writeToParcel must handle the same values in the same order. CREATOR
 * connects that constructor to the framework, and reset clears the strings so one instance can be
 * filled again.
 */
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class EXIDCardResult implements Parcelable {

    // 类型
    public int type;
    public String cardNum, name, sex, address, nation, birth, office, validDate;
    public String frontFullImageSrc, backFullImageSrc,
            frontCropSrc, backCropSrc, frontWarning, backWarning;

    public String sign;

    public EXIDCardResult() {
    }

    /**
     * Reads values by position, in the order writeToParcel writes them, which is not the order the
     * fields are declared in; the two crop paths come last, after the clarity values. A new field
     * needs a read here and a write at the same position in writeToParcel, or every later field is
     * read into the wrong slot.
     */
    private EXIDCardResult(Parcel parcel) {
        type = parcel.readInt();
        cardNum = parcel.readString();
        name = parcel.readString();
        sex = parcel.readString();
        address = parcel.readString();
        nation = parcel.readString();
        birth = parcel.readString();
        office = parcel.readString();
        validDate = parcel.readString();
        frontFullImageSrc = parcel.readString();
        backFullImageSrc = parcel.readString();

        frontWarning = parcel.readString();
        backWarning = parcel.readString();

        sign = parcel.readString();
        orderNo = parcel.readString();
        ocrId = parcel.readString();
        frontMultiWarning = parcel.readString();
        backMultiWarning = parcel.readString();

        frontClarity = parcel.readString();
        backClarity = parcel.readString();
        frontCropSrc = parcel.readString();
        backCropSrc = parcel.readString();

    }

    /**
     * These fields are declared below the constructor but are still filled by it, because
     * declaration position does not affect assignment and they have no initialisers to run.
     */
    public String orderNo, ocrId, frontMultiWarning, backMultiWarning, frontClarity, backClarity;


    public int describeContents() {
        return 0;
    }

    /**
     * Sets every String field back to null; the int type is not touched and keeps its last value.
     */
    public void reset() {
        cardNum = null;
        name = null;
        sex = null;
        address = null;
        nation = null;
        birth = null;
        office = null;
        validDate = null;
        frontFullImageSrc = null;
        backFullImageSrc = null;
        sign = null;

        orderNo = null;
        ocrId = null;
        frontCropSrc = null;
        backCropSrc = null;

        frontWarning = null;
        backWarning = null;

        frontMultiWarning = null;
        backMultiWarning = null;
        frontClarity = null;
        backClarity = null;
    }

    /**
     * Joins the text fields with tabs and newlines; a null field prints as "null", and type, ocrId
     * and the four image paths are left out.
     */
    public String toString() {
        return name + "\t" + sex + "\t" + nation + "\t" + birth
                + "\n" + address + "\t" + cardNum
                + "\n" + office + "\t" + validDate
                + "\n" + sign + "\n" + orderNo
                + "\n" + frontWarning + "\n" + backWarning
                + "\n" + frontMultiWarning + "\n" + backMultiWarning
                + "\n" + frontClarity + "\n" + backClarity;
    }


    /**
     * Writes the int type first, then 21 strings; flags is unused, and a null string is written as
     * a null marker so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(type);
        parcel.writeString(cardNum);
        parcel.writeString(name);
        parcel.writeString(sex);
        parcel.writeString(address);
        parcel.writeString(nation);
        parcel.writeString(birth);
        parcel.writeString(office);
        parcel.writeString(validDate);
        parcel.writeString(frontFullImageSrc);
        parcel.writeString(backFullImageSrc);
        parcel.writeString(frontWarning);
        parcel.writeString(backWarning);
        parcel.writeString(sign);
        parcel.writeString(orderNo);
        parcel.writeString(ocrId);
        parcel.writeString(frontMultiWarning);
        parcel.writeString(backMultiWarning);
        parcel.writeString(frontClarity);
        parcel.writeString(backClarity);
        parcel.writeString(frontCropSrc);
        parcel.writeString(backCropSrc);

    }

    /**
     * The Android framework looks this field up by its name when unparcelling, so it must stay a
     * public static field named CREATOR.
     */
    public static final Parcelable.Creator<EXIDCardResult> CREATOR
            = new Parcelable.Creator<EXIDCardResult>() {

        @Override
        public EXIDCardResult createFromParcel(Parcel source) {
            return new EXIDCardResult(source);
        }

        @Override
        public EXIDCardResult[] newArray(int size) {
            return new EXIDCardResult[size];
        }
    };

}
