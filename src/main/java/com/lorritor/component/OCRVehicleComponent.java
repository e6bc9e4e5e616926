/*
 * Collects a notify URL and five capture flags through chained setters and moves them between
 * Android components as a Parcelable. The setters and getters share the same fields, some of them
 * inherited from AuthComponent. Serialization writes a string followed by five 1-or-0 ints, and
 * the private Parcel constructor must read them back in that same sequence.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

public class OCRVehicleComponent extends AuthComponent implements Parcelable {


    public OCRVehicleComponent() {
    }

    /**
     * The read order mirrors writeToParcel: URL, manual, single-front, vibrate, flashlight, album.
     * Only an int equal to 1 restores a flag as true.
     */
    private OCRVehicleComponent(Parcel in) {
        notify_url = in.readString();
        isManualOCR = in.readInt() == 1;
        isSingleFront = in.readInt() == 1;
        isOpenVibrate = in.readInt() == 1;
        isOpenFlashlight = in.readInt()==1;
        isOpenLocalAlbum = in.readInt()==1;
    }

    private String notify_url;
    /**
     * Starts as true and is overwritten by the Parcel constructor when the object is rebuilt.
     */
    private boolean isManualOCR = true;

    public OCRVehicleComponent isOpenVibrate(boolean isOpenVibrate) {
        this.isOpenVibrate = isOpenVibrate;
        return this;
    }

    public boolean isOpenVibrate() {
        return isOpenVibrate;
    }

    public OCRVehicleComponent isOpenFlashlight(boolean isOpenFlashlight) {
        this.isOpenFlashlight = isOpenFlashlight;
        return this;
    }

    public boolean isOpenFlashlight() {
        return isOpenFlashlight;
    }

    public OCRVehicleComponent isOpenLocalAlbum(boolean isOpenLocalAlbum) {
        this.isOpenLocalAlbum = isOpenLocalAlbum;
        return this;
    }

    public boolean isOpenLocalAlbum() {
        return isOpenLocalAlbum;
    }

    @Override
    public int getAuthOp() {
        // Returns operation code 11 for this component.
        return 11;
    }

    @Override
    public String getNotifyUrl() {
        return notify_url;
    }

    @Override
    public boolean usable() {
        // Returns true in every case.
        return true;
    }

    public OCRVehicleComponent setNotifyUrl(String notifyUrl) {
        this.notify_url = notifyUrl;
        return this;
    }

    /**
     * 是否允许人工识别
     */
    public OCRVehicleComponent isManualOCR(boolean isManualOCR_) {
        this.isManualOCR = isManualOCR_;
        return this;
    }

    public OCRVehicleComponent isSingleFront(boolean isSingleFront) {
        this.isSingleFront = isSingleFront;
        return this;
    }

    public boolean isManualOCR() {
        return isManualOCR;
    }

    public boolean isSingleFront() {
        return isSingleFront;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This sequence fixes the layout of the Parcel: a possibly null string, then each flag as
        // 1 or 0.
        parcel.writeString(notify_url);
        parcel.writeInt(isManualOCR ? 1 : 0);
        parcel.writeInt(isSingleFront ? 1 : 0);
        parcel.writeInt(isOpenVibrate ? 1 : 0);
        parcel.writeInt(isOpenFlashlight ? 1 : 0);
        parcel.writeInt(isOpenLocalAlbum?1:0);
    }

    /**
     * createFromParcel delegates to the private constructor, and newArray yields an array of nulls
     * of the given length.
     */
    public static final Creator<OCRVehicleComponent> CREATOR = new Creator<OCRVehicleComponent>() {
        @Override
        public OCRVehicleComponent createFromParcel(Parcel in) {
            return new OCRVehicleComponent(in);
        }

        @Override
        public OCRVehicleComponent[] newArray(int size) {
            return new OCRVehicleComponent[size];
        }
    };
}
