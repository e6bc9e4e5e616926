/*
 * Carries one car's passenger count, endurance, energy type, type name and summary tips, and lets
 * Android pass them between components as a Parcel. writeToParcel writes the five fields, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order. IMOrder and
 * IMRentInfo each hold one of these as carInfoDTO.
 */
package com.belvivo.im.imui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class IMCarInfo implements Parcelable {
    private int transportablePeople;
    private int endurance;
    private String energyType;
    private String typeName;
    private String summaryTips;

    public IMCarInfo() {
    }

    /**
     * The read order must mirror writeToParcel exactly: two ints, then three strings. Reordering
     * either side shifts every later value, and strings written as null come back null.
     */
    protected IMCarInfo(Parcel in) {
        transportablePeople = in.readInt();
        endurance = in.readInt();
        energyType = in.readString();
        typeName = in.readString();
        summaryTips = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances, including when
     * IMOrder reads its nested car info with readParcelable.
     */
    public static final Creator<IMCarInfo> CREATOR = new Creator<IMCarInfo>() {
        @Override
        public IMCarInfo createFromParcel(Parcel in) {
            return new IMCarInfo(in);
        }

        @Override
        public IMCarInfo[] newArray(int size) {
            return new IMCarInfo[size];
        }
    };

    public int getEndurance() {
        return endurance;
    }

    public String getEnergyType() {
        return energyType;
    }

    public String getSummaryTips() {
        return summaryTips;
    }

    public int getTransportablePeople() {
        return transportablePeople;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setEndurance(int endurance) {
        this.endurance = endurance;
    }

    public void setEnergyType(String energyType) {
        this.energyType = energyType;
    }

    public void setSummaryTips(String summaryTips) {
        this.summaryTips = summaryTips;
    }

    public void setTransportablePeople(int transportablePeople) {
        this.transportablePeople = transportablePeople;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(transportablePeople);
        dest.writeInt(endurance);
        dest.writeString(energyType);
        dest.writeString(typeName);
        dest.writeString(summaryTips);
    }
}
