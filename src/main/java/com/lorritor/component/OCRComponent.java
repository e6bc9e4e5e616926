/*
 * Holds the settings of an OCR request as a chainable builder and carries them across Android
 * components as a Parcelable. Each chained setter assigns one field and returns this; the getters
 * and the AuthComponent overrides read the same fields back. writeToParcel and the Parcel
 * constructor form a pair that must handle the thirteen values in the same order and with the same
 * types, because a Parcel stores no field names. Four of the flags (isSingleFront, isOpenVibrate,
 * isOpenFlashlight, isOpenLocalAlbum) are inherited from AuthComponent, but they are parceled here
 * together with this class's own fields.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

public class OCRComponent extends AuthComponent implements Parcelable {

    private boolean handable;
    private String extensionInfo;
    private boolean showConfirm;
    /**
     * True for an instance built with the no-argument constructor; the Parcel constructor replaces
     * it with whatever byte was written.
     */
    private boolean vilidateExpired = true;
    private String notify_url;
    private int clarityLevel;
    private float clarityValue;
    private boolean canEditIDNumber;
    /**
     * Defaults to true, like vilidateExpired, and is likewise replaced when the object is rebuilt
     * from a Parcel.
     */
    private boolean isManualOCR = true;

    public OCRComponent() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. A boolean comes back from
     * one byte, and any nonzero byte counts as true. Swapping two reads would shift every later
     * value onto the wrong field.
     */
    protected OCRComponent(Parcel in) {
        this.vilidateExpired = in.readByte() != 0;
        this.handable = in.readByte() != 0;
        this.extensionInfo = in.readString();
        this.notify_url = in.readString();
        this.showConfirm = in.readByte() != 0;
        this.clarityLevel = in.readInt();
        this.clarityValue = in.readFloat();
        this.isSingleFront = in.readByte() != 0;
        this.canEditIDNumber = in.readByte() != 0;
        this.isOpenVibrate = in.readByte() != 0;
        this.isOpenFlashlight = in.readByte() != 0;
        this.isOpenLocalAlbum = in.readByte() != 0;
        this.isManualOCR = in.readByte() != 0;
    }

    @Override
    public int getAuthOp() {
        // Operation code 0 tells this component apart from the others in the package, which return
        // 1, 9, 10, 11 and 14.
        return 0;
    }

    @Override
    public boolean usable() {
        // Reports true unconditionally, whether or not any option has been set.
        return true;
    }

    public OCRComponent showConfirm(boolean showConfirm) {
        this.showConfirm = showConfirm;
        return this;
    }

    public OCRComponent isOpenFlashlight(boolean isOpenFlashlight) {
        this.isOpenFlashlight = isOpenFlashlight;
        return this;
    }

    public boolean isOpenFlashlight() {
        return isOpenFlashlight;
    }

    public OCRComponent isSingleFront(boolean isSingleFront) {
        this.isSingleFront = isSingleFront;
        return this;
    }

    public OCRComponent canEditIDNumber(boolean canEditIDNumber) {
        this.canEditIDNumber = canEditIDNumber;
        return this;
    }

    /**
     * 震动
     */
    public OCRComponent isOpenVibrate(boolean isOpenVibrate) {
        this.isOpenVibrate = isOpenVibrate;
        return this;
    }

    public boolean isOpenVibrate() {
        return isOpenVibrate;
    }

    public boolean isSingleFront() {
        return isSingleFront;
    }

    public boolean canEditIDNumber() {
        return canEditIDNumber;
    }

    public OCRComponent isOpenLocalAlbum(boolean isOpenLocalAlbum) {
        this.isOpenLocalAlbum = isOpenLocalAlbum;
        return this;
    }

    public boolean isOpenLocalAlbum() {
        return isOpenLocalAlbum;
    }

    /**
     * 是否允许人工识别
     */
    public OCRComponent isManualOCR(boolean isManualOCR_) {
        this.isManualOCR = isManualOCR_;
        return this;
    }

    public boolean isManualOCR() {
        return isManualOCR;
    }

    public OCRComponent clarityLevel(int clarityLevel) {
        this.clarityLevel = clarityLevel;
        return this;
    }

    /**
     * Private, so code outside this class cannot set clarityValue through it. The Parcel
     * constructor assigns the field directly, and until one of them runs getClarityValue returns
     * 0.0f.
     */
    private OCRComponent clarityValue(float clarityValue) {
        this.clarityValue = clarityValue;
        return this;
    }

    public boolean isShowConfirm() {
        return showConfirm;
    }

    public boolean isVilidateExpired() {
        return vilidateExpired;
    }

    public OCRComponent setVilidateExpired(boolean vilidateExpired) {
        this.vilidateExpired = vilidateExpired;
        return this;
    }

    /**
     * No setter for handable appears in this class, so its value is false unless it was restored
     * from a Parcel.
     */
    public boolean isHandable() {
        return handable;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    /**
     * Returns void, unlike the other setters, so this call cannot sit in the middle of a chain.
     */
    public void setExtensionInfo(String extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    @Override
    public String getNotifyUrl() {
        return notify_url;
    }

    public OCRComponent setNotifyUrl(String notifyUrl) {
        this.notify_url = notifyUrl;
        return this;
    }

    public int getClarityLevel() {
        return clarityLevel;
    }

    public float getClarityValue() {
        return clarityValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes a single byte, 1 or 0. This sequence is the wire format, so a new
        // field has to be added at the same position in the Parcel constructor.
        dest.writeByte(this.vilidateExpired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.handable ? (byte) 1 : (byte) 0);
        dest.writeString(this.extensionInfo);
        dest.writeString(this.notify_url);
        dest.writeByte(this.showConfirm ? (byte) 1 : (byte) 0);
        dest.writeInt(this.clarityLevel);
        dest.writeFloat(this.clarityValue);
        dest.writeByte(this.isSingleFront ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEditIDNumber ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenVibrate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenFlashlight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenLocalAlbum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isManualOCR ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds CREATOR by name to rebuild instances. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<OCRComponent> CREATOR = new Creator<OCRComponent>() {
        @Override
        public OCRComponent createFromParcel(Parcel in) {
            return new OCRComponent(in);
        }

        @Override
        public OCRComponent[] newArray(int size) {
            return new OCRComponent[size];
        }
    };
}
