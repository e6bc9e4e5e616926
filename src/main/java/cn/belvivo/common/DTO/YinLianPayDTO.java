/*
 * Bundles user, order, fee and city fields plus a list of bank cards, and moves them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one field
 * order, with the card list nested through UserBankCardDTO.CREATOR. toString gives a readable dump
 * of every field.
 */
package cn.belvivo.common.DTO;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class YinLianPayDTO implements Parcelable {
    public static final int TYPE_CHARGE = 1;
    public static final int TYPE_PAY = 2;

    public String uid;
    public int bizLine;
    public int userType;
    public String orderNo;
    public String orderTime;
    public String tenant;
    public String tradeNo;
    /**
     * Fee amounts are plain ints, and this class applies no unit or conversion to them.
     */
    public int originFee;
    public int realFee;
    public int type;
    public ArrayList<UserBankCardDTO> cards;
    public String cityCode;
    public String rechargePhone; //充值手机号

    @Override
    public String toString() {
        return "YinLianPayDTO{" +
                "uid='" + uid + '\'' +
                ", bizLine=" + bizLine +
                ", userType=" + userType +
                ", orderNo='" + orderNo + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", tenant='" + tenant + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", originFee=" + originFee +
                ", realFee=" + realFee +
                ", type=" + type +
                ", rechargePhone='" + rechargePhone + '\'' +
                ", cards=" + cards +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeInt(this.bizLine);
        dest.writeInt(this.userType);
        dest.writeString(this.orderNo);
        dest.writeString(this.orderTime);
        dest.writeString(this.tenant);
        dest.writeString(this.tradeNo);
        dest.writeInt(this.originFee);
        dest.writeInt(this.realFee);
        dest.writeInt(this.type);
        // writeTypedList writes the list size followed by each card's own parcel data, and a null
        // list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.cards);
        dest.writeString(this.cityCode);
        dest.writeString(this.rechargePhone);
    }

    public YinLianPayDTO() {
    }

    protected YinLianPayDTO(Parcel in) {
        this.uid = in.readString();
        this.bizLine = in.readInt();
        this.userType = in.readInt();
        this.orderNo = in.readString();
        this.orderTime = in.readString();
        this.tenant = in.readString();
        this.tradeNo = in.readString();
        this.originFee = in.readInt();
        this.realFee = in.readInt();
        this.type = in.readInt();
        // Must sit in the same position as writeTypedList in writeToParcel, between type and
        // cityCode, or cityCode and rechargePhone would be read from the wrong bytes.
        this.cards = in.createTypedArrayList(UserBankCardDTO.CREATOR);
        this.cityCode = in.readString();
        this.rechargePhone = in.readString();
    }

    public static final Parcelable.Creator<YinLianPayDTO> CREATOR = new Parcelable.Creator<YinLianPayDTO>() {
        @Override
        public YinLianPayDTO createFromParcel(Parcel source) {
            return new YinLianPayDTO(source);
        }

        @Override
        public YinLianPayDTO[] newArray(int size) {
            return new YinLianPayDTO[size];
        }
    };
}
