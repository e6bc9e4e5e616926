package cn.belvivo.cccx_rent.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rental store as the store picker lists it: its code, name, address, place and distance (m) from
 * where the list was asked; select marks the one the user tapped on the map.
 */
public class StoreDTO implements Parcelable {
    private String storeCode;
    private String storeName;
    private String address;
    private double lat;
    private double lng;
    private int distance;
    private boolean select;

    public StoreDTO() {
    }

    protected StoreDTO(Parcel in) {
        storeCode = in.readString();
        storeName = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        distance = in.readInt();
        select = in.readByte() != 0;
    }

    public static final Creator<StoreDTO> CREATOR = new Creator<StoreDTO>() {
        @Override
        public StoreDTO createFromParcel(Parcel in) {
            return new StoreDTO(in);
        }

        @Override
        public StoreDTO[] newArray(int size) {
            return new StoreDTO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeCode);
        dest.writeString(storeName);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeInt(distance);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
