/*
 * Mutable latitude and longitude pair that can travel both in Android Parcels and through Java
 * serialization. equals and hashCode compare the exact bit-level double values. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package belvivo.sdk.map.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 经纬度坐标（GCJ-02），与地图 SDK 无关的坐标模型。
 * The fields are public and writable, as subclasses and callers set them directly.
 */
public class CaocaoLatLng implements Parcelable, Serializable {

    /**
     * 纬度
     */
    public double lat;
    /**
     * 经度
     */
    public double lng;

    public CaocaoLatLng() {
    }

    public CaocaoLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Two coordinates are equal when latitude and longitude are exactly the same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CaocaoLatLng)) {
            return false;
        }
        CaocaoLatLng other = (CaocaoLatLng) o;
        // Double.compare treats NaN as equal to NaN but 0.0 as different from -0.0, so (0.0, 1.0)
        // and (-0.0, 1.0) are not equal.
        return Double.compare(other.lat, lat) == 0 && Double.compare(other.lng, lng) == 0;
    }

    @Override
    public int hashCode() {
        // doubleToLongBits draws the same distinctions as Double.compare, which keeps the hash
        // consistent with equals. The multiply may overflow, and that only mixes the bits.
        long bits = Double.doubleToLongBits(lat) * 31 + Double.doubleToLongBits(lng);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "CaocaoLatLng{lat=" + lat + ", lng=" + lng + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes latitude, then longitude; subclasses append their own fields after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    protected CaocaoLatLng(Parcel in) {
        // Reads in the order writeToParcel writes. A subclass that reads its own fields must call
        // this constructor first.
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public static final Creator<CaocaoLatLng> CREATOR = new Creator<CaocaoLatLng>() {
        @Override
        public CaocaoLatLng createFromParcel(Parcel source) {
            return new CaocaoLatLng(source);
        }

        @Override
        public CaocaoLatLng[] newArray(int size) {
            return new CaocaoLatLng[size];
        }
    };
}
