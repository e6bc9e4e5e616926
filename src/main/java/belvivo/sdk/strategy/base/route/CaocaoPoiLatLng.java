/*
 * Adds a POI ID and a name to a coordinate and carries both through Android parceling. The extra
 * fields are written after the parent's data and read back in the same order by the Parcel
 * constructor.
 */
package belvivo.sdk.strategy.base.route;

import android.os.Parcel;
import android.os.Parcelable;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.io.Serializable;

public class CaocaoPoiLatLng extends CaocaoLatLng implements Serializable {
    public String poiId;
    public String name;

    public String getName() {
        return name;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        return "CaocaoPoiLatLng{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", poiId='" + poiId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * The point gets no POI ID or name; both stay null.
     */
    @Deprecated
    public CaocaoPoiLatLng(double lat, double lng) {
        super.lat = lat;
        super.lng = lng;
    }

    public CaocaoPoiLatLng(double lat, double lng, String poiId) {
        super.lat = lat;
        super.lng = lng;
        this.poiId = poiId;
    }

    public CaocaoPoiLatLng(double lat, double lng, String poiId, String name) {
        super.lat = lat;
        super.lng = lng;
        this.poiId = poiId;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first; poiId and name must follow in this order to match
        // the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.poiId);
        dest.writeString(this.name);
    }

    public CaocaoPoiLatLng() {
    }

    /**
     * This reads in the exact order that writeToParcel writes: parent data, then poiId, then name.
     */
    protected CaocaoPoiLatLng(Parcel in) {
        super(in);
        this.poiId = in.readString();
        this.name = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CaocaoPoiLatLng> CREATOR = new Parcelable.Creator<CaocaoPoiLatLng>() {
        @Override
        public CaocaoPoiLatLng createFromParcel(Parcel source) {
            return new CaocaoPoiLatLng(source);
        }

        @Override
        public CaocaoPoiLatLng[] newArray(int size) {
            return new CaocaoPoiLatLng[size];
        }
    };

}
