/*
 * Stores a notify URL and five capture flags as a chainable builder and passes them between
 * Android components through a Parcel. Setters assign one field and return this, and the getters
 * and AuthComponent overrides read the same fields back. The Parcel constructor must read one
 * string and then five ints in the same order writeToParcel writes them.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

public class OCRDriveComponent extends AuthComponent implements Parcelable {


    public OCRDriveComponent() {
    }

    /**
     * Each flag is stored as a whole int and read back with == 1, so only an exact 1 gives true.
     * The isManualOCR initializer runs before this body, so the value read here wins.
     */
    private OCRDriveComponent(Parcel in) {
        notify_url = in.readString();
        isManualOCR = in.readInt() == 1;
        isSingleFront = in.readInt() == 1;
        isOpenVibrate = in.readInt() == 1;
        isOpenFlashlight = in.readInt()==1;
        isOpenLocalAlbum = in.readInt()==1;
    }

    private String notify_url;
    /**
     * True for builder-made instances until isManualOCR(false) is called.
     */
    private boolean isManualOCR = true;

    public OCRDriveComponent isOpenVibrate(boolean isOpenVibrate) {
        this.isOpenVibrate = isOpenVibrate;
        return this;
    }

    public boolean isOpenVibrate() {
        return isOpenVibrate;
    }


    @Override
    public int getAuthOp() {
        // Operation code 10, distinct from the codes of the sibling components.
        return 10;
    }

    @Override
    public String getNotifyUrl() {
        return notify_url;
    }

    @Override
    public boolean usable() {
        // Always true, independent of the notify URL or the flags.
        return true;
    }

    public OCRDriveComponent setNotifyUrl(String notifyUrl) {
        this.notify_url = notifyUrl;
        return this;
    }

    /**
     * 是否允许人工识别
     */
    public OCRDriveComponent isManualOCR(boolean isManualOCR_) {
        this.isManualOCR = isManualOCR_;
        return this;
    }

    public OCRDriveComponent isSingleFront(boolean isSingleFront) {
        this.isSingleFront = isSingleFront;
        return this;
    }

    public OCRDriveComponent isOpenFlashlight(boolean isOpenFlashlight) {
        this.isOpenFlashlight = isOpenFlashlight;
        return this;
    }


    public OCRDriveComponent isOpenLocalAlbum(boolean isOpenLocalAlbum) {
        this.isOpenLocalAlbum = isOpenLocalAlbum;
        return this;
    }

    public boolean isOpenLocalAlbum() {
        return isOpenLocalAlbum;
    }

    public boolean isOpenFlashlight() {
        return isOpenFlashlight;
    }

    /**
     * 是否允许人工识别
     */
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
        // notify_url goes first, and Parcel.writeString accepts null, so an unset URL comes back
        // as null. The five ints follow in the order the constructor reads them.
        parcel.writeString(notify_url);
        parcel.writeInt(isManualOCR ? 1 : 0);
        parcel.writeInt(isSingleFront ? 1 : 0);
        parcel.writeInt(isOpenVibrate ? 1 : 0);
        parcel.writeInt(isOpenFlashlight ? 1 : 0);
        parcel.writeInt(isOpenLocalAlbum?1:0);
    }

    /**
     * Android looks up this static field by name; createFromParcel hands the Parcel to the private
     * constructor.
     */
    public static final Creator<OCRDriveComponent> CREATOR = new Creator<OCRDriveComponent>() {
        @Override
        public OCRDriveComponent createFromParcel(Parcel in) {
            return new OCRDriveComponent(in);
        }

        @Override
        public OCRDriveComponent[] newArray(int size) {
            return new OCRDriveComponent[size];
        }
    };
}
