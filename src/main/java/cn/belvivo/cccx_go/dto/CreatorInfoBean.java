/*
 * Describes a content creator by id, nickname, photo URL and an extra auth type, and lets Android
 * pass it between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the four fields in the same order, three strings then an int. getAttentionId turns an all-digit
 * creator id into a long.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreatorInfoBean implements Parcelable {
    public String creatorId;
    public String creatorNickName;
    public String creatorPhotoUrl;

    /**
     * Leaves every field null or zero.
     */
    public CreatorInfoBean(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.creatorId);
        dest.writeString(this.creatorNickName);
        dest.writeString(this.creatorPhotoUrl);
        dest.writeInt(this.extraAuthType);
    }

    public CreatorInfoBean(String creatorId, String creatorNickName, String creatorPhotoUrl, int extraAuthType) {
        this.creatorId = creatorId;
        this.creatorNickName = creatorNickName;
        this.creatorPhotoUrl = creatorPhotoUrl;
        this.extraAuthType = extraAuthType;
    }

    public int extraAuthType;

    protected CreatorInfoBean(Parcel in) {
        this.creatorId = in.readString();
        this.creatorNickName = in.readString();
        this.creatorPhotoUrl = in.readString();
        this.extraAuthType = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<CreatorInfoBean> CREATOR = new Parcelable.Creator<CreatorInfoBean>() {
        @Override
        public CreatorInfoBean createFromParcel(Parcel source) {
            return new CreatorInfoBean(source);
        }

        @Override
        public CreatorInfoBean[] newArray(int size) {
            return new CreatorInfoBean[size];
        }
    };

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public String getCreatorPhotoUrl() {
        return creatorPhotoUrl;
    }

    public void setCreatorPhotoUrl(String creatorPhotoUrl) {
        this.creatorPhotoUrl = creatorPhotoUrl;
    }

    public int getExtraAuthType() {
        return extraAuthType;
    }

    public void setExtraAuthType(int extraAuthType) {
        this.extraAuthType = extraAuthType;
    }
    /**
     * Returns 0 unless the whole id is one or more ASCII digits, so '12345' gives 12345 and 'u123'
     * gives 0. A digit string past Long.MAX_VALUE makes parseLong throw NumberFormatException, and
     * a null id makes matcher throw NullPointerException.
     */
    public long getAttentionId(){
        long userId = 0;
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(creatorId);
        if (isNum.matches()){
            userId = Long.parseLong(creatorId);
        }
        return userId;
    }
    @Override
    public String toString() {
        // Leaves extraAuthType out of the printed text.
        return "CreatorInfoBean{" +
                "creatorId='" + creatorId + '\'' +
                ", creatorNickName='" + creatorNickName + '\'' +
                ", creatorPhotoUrl='" + creatorPhotoUrl + '\'' +
                '}';
    }
}
