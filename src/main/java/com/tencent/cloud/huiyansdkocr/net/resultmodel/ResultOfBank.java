/*
 * Carries a bank card recognition result as an Android Parcelable. It holds the card number,
 * validity date, name, type and info, plus photo references, warning and multi-warning codes and
 * messages, clarity, a signature, order identifiers, and a code and msg pair. All 20 fields are
 * strings that pass through the Parcel by position. The protected constructor and writeToParcel
 * must therefore be changed together and keep one shared order.
 */
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultOfBank implements Parcelable {
    public String ocrId;
    public String bankcardNo;
    public String bankcardValidDate;
    public String orderNo;
    public String warning;
    public String warningMsg;
    public String warningCode;
    
    public String retry;

    public String bankcardNoPhoto;
    
    public String bankcardNoPhotoSrc;

    public String bankcardFullPhotoSrc, multiWarningCode, multiWarningMsg, sign, bankcardName, clarity;

    public String code;
    public String msg;

    public String bankcardType;

    public String bankcardInfo;

    public ResultOfBank() {
    }

    /**
     * Reads code and msg first even though they are declared near the end of the class; the order
     * follows writeToParcel, not the declarations. Being protected, it is reachable only from the
     * package, subclasses and CREATOR below.
     */
    protected ResultOfBank(Parcel in) {
        code = in.readString();
        msg = in.readString();
        ocrId = in.readString();
        bankcardNo = in.readString();
        bankcardValidDate = in.readString();
        orderNo = in.readString();
        warning = in.readString();
        warningMsg = in.readString();
        warningCode = in.readString();
        bankcardNoPhoto = in.readString();
        bankcardNoPhotoSrc = in.readString();
        bankcardFullPhotoSrc = in.readString();
        retry = in.readString();
        sign = in.readString();
        multiWarningCode = in.readString();
        multiWarningMsg = in.readString();
        clarity = in.readString();
        bankcardName = in.readString();
        bankcardType = in.readString();
        bankcardInfo = in.readString();
    }

    /**
     * Returning 0 tells the framework the flattened content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints most fields as name='value' pairs, with null shown as 'null'; code, msg, retry and
     * bankcardNoPhotoSrc are not included.
     */
    @Override
    public String toString() {
        return "ResultOfBank{" +
                "ocrId='" + ocrId + '\'' +
                ", bankcardNo='" + bankcardNo + '\'' +
                ", bankcardValidDate='" + bankcardValidDate + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", warning='" + warning + '\'' +
                ", warningMsg='" + warningMsg + '\'' +
                ", warningCode='" + warningCode + '\'' +
                ", bankcardNoPhoto='" + bankcardNoPhoto + '\'' +
                ", bankcardFullPhotoSrc='" + bankcardFullPhotoSrc + '\'' +
                ", multiWarningCode='" + multiWarningCode + '\'' +
                ", multiWarningMsg='" + multiWarningMsg + '\'' +
                ", sign='" + sign + '\'' +
                ", bankcard_name='" + bankcardName + '\'' +
                ", clarity='" + clarity + '\'' +
                ", bankcard_type='" + bankcardType + '\'' +
                ", bankcard_info='" + bankcardInfo + '\'' +
                '}';
    }

    /**
     * Writes the 20 strings in the constructor's read order; flags is ignored, and a null field
     * goes in as a null marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(ocrId);
        dest.writeString(bankcardNo);
        dest.writeString(bankcardValidDate);
        dest.writeString(orderNo);
        dest.writeString(warning);
        dest.writeString(warningMsg);
        dest.writeString(warningCode);
        dest.writeString(bankcardNoPhoto);
        dest.writeString(bankcardNoPhotoSrc);
        dest.writeString(bankcardFullPhotoSrc);
        dest.writeString(retry);
        dest.writeString(sign);
        dest.writeString(multiWarningCode);
        dest.writeString(multiWarningMsg);
        dest.writeString(clarity);
        dest.writeString(bankcardName);
        dest.writeString(bankcardType);
        dest.writeString(bankcardInfo);
    }
    
    /**
     * Found by name by the Android framework; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of the given size whose slots are all null.
     */
    public static final Parcelable.Creator<ResultOfBank> CREATOR
            = new Parcelable.Creator<ResultOfBank>() {

        @Override
        public ResultOfBank createFromParcel(Parcel source) {
            return new ResultOfBank(source);
        }

        @Override
        public ResultOfBank[] newArray(int size) {
            return new ResultOfBank[size];
        }
    };
}
