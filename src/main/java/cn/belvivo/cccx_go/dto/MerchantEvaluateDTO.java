/*
 * Holds one evaluation record of six fields and moves it across Android Parcels. writeToParcel and
 * the protected Parcel constructor must handle the fields in the same order and with matching
 * types. The getters return fields as stored, so any string may be null. The setters return
 * nothing.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantEvaluateDTO implements Parcelable {

    private String commentCode;
    private long createTime;
    private int preConsumption;
    /**
     * Kept as a String rather than a number, so it is parceled with writeString/readString.
     */
    private String score;
    private int status;
    private String merchantCode;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getCommentCode() {
        return commentCode;
    }

    public void setCommentCode(String commentCode) {
        this.commentCode = commentCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPreConsumption() {
        return preConsumption;
    }

    public void setPreConsumption(int preConsumption) {
        this.preConsumption = preConsumption;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is commentCode, createTime, preConsumption, score, status, merchantCode.
        // merchantCode goes last even though its accessors come first in the class. The reader
        // must follow exactly this sequence.
        dest.writeString(this.commentCode);
        // writeLong pairs with readLong below. Writing it as an int instead would shift every
        // later read.
        dest.writeLong(this.createTime);
        dest.writeInt(this.preConsumption);
        dest.writeString(this.score);
        dest.writeInt(this.status);
        dest.writeString(this.merchantCode);
    }

    public MerchantEvaluateDTO() {
    }

    protected MerchantEvaluateDTO(Parcel in) {
        // Mirrors writeToParcel step by step. Reading score before preConsumption, for example,
        // would take an int slot as a string and garble every field after it.
        this.commentCode = in.readString();
        this.createTime = in.readLong();
        this.preConsumption = in.readInt();
        this.score = in.readString();
        this.status = in.readInt();
        this.merchantCode = in.readString();
    }

    /**
     * Android uses this to rebuild instances; each call goes through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MerchantEvaluateDTO> CREATOR = new Parcelable.Creator<MerchantEvaluateDTO>() {
        @Override
        public MerchantEvaluateDTO createFromParcel(Parcel source) {
            return new MerchantEvaluateDTO(source);
        }

        @Override
        public MerchantEvaluateDTO[] newArray(int size) {
            return new MerchantEvaluateDTO[size];
        }
    };
}
