/*
 * Carries a passenger waypoint's position, arrival flag, remaining time and remaining distance,
 * and lets Android pass it between components as a Parcelable. The public constructor and setters
 * fill the fields. writeToParcel flattens them, and CREATOR rebuilds an instance through the
 * protected Parcel constructor, which must read the values back in the order they were written.
 */
package com.amap.sctx;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

/**
 * 乘客point信息
 *
 */
public class PassengerWayPointInfo implements Parcelable {
    private int remainTime = 0;

    private int remainDistance = 0;
    private LatLng position = null;
    private boolean arrived = false;

    public int getRemainTime() {
        return this.remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public int getRemainDistance() {
        return this.remainDistance;
    }

    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }

    public LatLng getPosition() {
        return this.position;
    }

    public void setPosition(LatLng navigateLatLng) {
        this.position = navigateLatLng;
    }

    public boolean isArrived() {
        return this.arrived;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    public PassengerWayPointInfo(
            LatLng position,
            boolean arrived,
            final int remainTime,
            final int remainDistance
    ){
        this.position = position;
        this.arrived = arrived;
        this.remainTime = remainTime;
        this.remainDistance = remainDistance;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is int, int, LatLng, int, and the Parcel constructor reads in exactly
        // this order, so a change to one must be mirrored in the other.
        parcel.writeInt(remainTime);
        parcel.writeInt(remainDistance);
        parcel.writeParcelable(position, i);
        // The flag travels as an int, 1 for true and 0 for false.
        parcel.writeInt(arrived ? 1 : 0);
    }

    public static final Creator<PassengerWayPointInfo> CREATOR = new Creator<PassengerWayPointInfo>() {
        public PassengerWayPointInfo createFromParcel(Parcel source) {
            return new PassengerWayPointInfo(source);
        }

        public PassengerWayPointInfo[] newArray(int size) {
            return new PassengerWayPointInfo[size];
        }
    };


    protected PassengerWayPointInfo(Parcel in) {
        this.remainTime = in.readInt();
        this.remainDistance = in.readInt();
        // The LatLng class loader is passed so the nested Parcelable can be recreated on the
        // receiving side.
        this.position = in.readParcelable(LatLng.class.getClassLoader());
        // Only 1 maps back to true; any other int read here becomes false.
        this.arrived = in.readInt() == 1;
    }
}
