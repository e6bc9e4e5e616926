/*
 * Carries one bank card's details and moves them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the six fields in the same order, and CREATOR
 * rebuilds instances from that layout.
 */
package cn.belvivo.common.DTO;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBankCardDTO implements Parcelable {
    public String phoneNo;
    //唯一标识卡
    public String bankCardNo;
    public String bankName;
    public int cardType;
    // 唯一标识银联鉴权成功的卡片
    public String unionPayToken;
    public int isLastUsed;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNo);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.bankName);
        dest.writeInt(this.cardType);
        dest.writeString(this.unionPayToken);
        dest.writeInt(this.isLastUsed);
    }

    public UserBankCardDTO() {
    }

    protected UserBankCardDTO(Parcel in) {
        this.phoneNo = in.readString();
        this.bankCardNo = in.readString();
        this.bankName = in.readString();
        this.cardType = in.readInt();
        this.unionPayToken = in.readString();
        this.isLastUsed = in.readInt();
    }

    public static final Parcelable.Creator<UserBankCardDTO> CREATOR = new Parcelable.Creator<UserBankCardDTO>() {
        @Override
        public UserBankCardDTO createFromParcel(Parcel source) {
            return new UserBankCardDTO(source);
        }

        @Override
        public UserBankCardDTO[] newArray(int size) {
            return new UserBankCardDTO[size];
        }
    };
}
