/*
 * Maps a city-list response to objects. Gson fills the count, timestamp and list fields from the
 * JSON keys named in @SerializedName, and each ListBean adapts one city to CityModel by overriding
 * its pinyin and coordinate accessors. The outer object is Parcelable, but only its three declared
 * fields are written; fields inherited from CityModel are not parcelled.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

import cn.belvivo.common.module.cityselect.CityModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoCityDTO extends CityModel implements Parcelable {

    /**
     * The m-prefixed field names differ from the JSON keys, so these annotations are what let Gson
     * fill the fields. Removing one leaves that field at its default value.
     */
    @SerializedName("count")
    private int mCount;
    @SerializedName("timestamp")
    private long mTimestamp;
    @SerializedName("list")
    private List<ListBean> mList;

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public List<ListBean> getList() {
        return mList;
    }

    public void setList(List<ListBean> mList) {
        this.mList = mList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList stores each element through Parcel's generic value writer rather than a typed
     * CREATOR. Every ListBean in the list must therefore be of a type Parcel can write, or the
     * call throws at runtime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCount);
        dest.writeLong(this.mTimestamp);
        dest.writeList(this.mList);
    }

    public GoCityDTO() {
    }

    /**
     * The list is created before readList fills it, so a parcel written from a null list comes
     * back as an empty list rather than null.
     */
    protected GoCityDTO(Parcel in) {
        this.mCount = in.readInt();
        this.mTimestamp = in.readLong();
        this.mList = new ArrayList<ListBean>();
        in.readList(this.mList, ListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GoCityDTO> CREATOR = new Parcelable.Creator<GoCityDTO>() {
        @Override
        public GoCityDTO createFromParcel(Parcel source) {
            return new GoCityDTO(source);
        }

        @Override
        public GoCityDTO[] newArray(int size) {
            return new GoCityDTO[size];
        }
    };


    public static class ListBean extends CityModel{

        @SerializedName("acronyms")
        private String mAcronyms;
        @SerializedName("adCode")
        private String mAdCode;
        @SerializedName("isHotCity")
        private boolean mIsHotCity;
        @SerializedName("latitude")
        private double mLatitude;
        @SerializedName("longitude")
        private double mLongitude;

        public String getAcronyms() {
            return mAcronyms;
        }

        public void setAcronyms(String mAcronyms) {
            this.mAcronyms = mAcronyms;
        }

        public double getLatitude() {
            return mLatitude;
        }

        public void setLatitude(double mLatitude) {
            this.mLatitude = mLatitude;
        }

        public String getAdCode() {
            return mAdCode;
        }

        public void setAdCode(String mAdCode) {
            this.mAdCode = mAdCode;
        }

        public boolean isHotCity() {
            return mIsHotCity;
        }

        public void setHotCity(boolean mIsHotCity) {
            this.mIsHotCity = mIsHotCity;
        }

        public double getLongitude() {
            return mLongitude;
        }

        public void setLongitude(double mLongitude) {
            this.mLongitude = mLongitude;
        }


        /**
         * Calls made through CityModel's getShortPinyin, getLat and getLng on a ListBean return
         * the acronyms, latitude and longitude that Gson filled in from the JSON.
         */
        @Override
        public String getShortPinyin() {
            return mAcronyms;
        }

        @Override
        public double getLat() {
            return mLatitude;
        }

        @Override
        public double getLng() {
            return mLongitude;
        }
    }
}
