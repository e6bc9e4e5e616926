/*
 * Carries the order, user and card data of one pay or recharge session as a Parcelable, so it can
 * pass between Android components. YinLianPayUtil.pay fills one instance after the card list loads
 * and keeps it in a static field.
 */
package belvivo.sdk.pay.yinliannojump.helper;

import android.os.Parcel;
import android.os.Parcelable;

import cn.belvivo.common.DTO.UserBankCardDTO;

import java.util.ArrayList;

public class YinLianPayDTO implements Parcelable {
    public String uid;
    public int bizLine;//-Vip1  打车2  绿色出行3  代驾5 充电桩6
    public int userType;
    public String orderNo;
    public String orderTime;
    public String tenant;
    public String tradeNo;
    public int originFee;//原金额
    public int realFee;//支付金额
    /**
     * Filled from From.value(), so besides the 1 and 2 noted here it can hold 5 for PRE_PAY.
     */
    public int type;//1充值 2支付
    public String rechargePhone;
    /**
     * The saved cards as returned by the card-list call. A null list survives parcelling as null.
     */
    public ArrayList<UserBankCardDTO> cards;
    public String cityCode;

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

    /**
     * Used by YinLianPayUtil.pay, which then sets the fields one by one.
     */
    public YinLianPayDTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, because values are read back
        // by position. Here rechargePhone comes last, after cityCode, unlike its place in the
        // field list and in toString.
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
        dest.writeTypedList(this.cards);
        dest.writeString(this.cityCode);
        dest.writeString(this.rechargePhone);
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
        // Reads the cards with UserBankCardDTO's CREATOR, pairing with writeTypedList above.
        this.cards = in.createTypedArrayList(UserBankCardDTO.CREATOR);
        this.cityCode = in.readString();
        this.rechargePhone = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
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
