/*
 * Chain step with operation code 4 that carries an ID name, an ID number, a notify URL and two
 * boolean flags, and can be passed around as a Parcelable. Only these five fields travel through
 * the parcel. Inherited chain state and option flags are not written, so a copy read back starts
 * with isFirs() true, no next step and the base-class flag defaults.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmComponent extends AuthComponent implements Parcelable {
    @Override
    public int getAuthOp() {
        return 4;
    }

    @Override
    public boolean usable() {
        return true;
    }
    private String idNumber;
    private String idName;
    private String notif_url;
    private boolean isEditable =false;
    private boolean isSingle=false;


    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getNotifUrl() {
        return notif_url;
    }

    public ConfirmComponent setNotifUrl(String notif_url) {
        // Unlike setIdNumber and setIdName, this setter returns this and can be chained.
        this.notif_url = notif_url;
        return this;
    }

    public void isEditable(boolean editable) {
        // Overloaded with the no-argument isEditable(), which reads the value set here; isSingle
        // follows the same pattern.
        isEditable = editable;

    }

    public void isSingle(boolean single) {
        isSingle = single;

    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public ConfirmComponent() {
    }

    public static final Parcelable.Creator<ConfirmComponent> CREATOR = new Parcelable.Creator<ConfirmComponent>() {
        public ConfirmComponent createFromParcel(Parcel source) {
            return new ConfirmComponent(source);
        }

        public ConfirmComponent[] newArray(int size) {
            return new ConfirmComponent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idNumber);
        dest.writeString(this.idName);
        dest.writeString(this.notif_url);
        // Each boolean is one byte, 1 for true, and is read back as true for any non-zero byte.
        dest.writeByte(this.isEditable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSingle ? (byte) 1 : (byte) 0);
    }

    protected ConfirmComponent(Parcel in) {
        this.idNumber = in.readString();
        this.idName = in.readString();
        this.notif_url = in.readString();
        this.isEditable = in.readByte() != 0;
        this.isSingle = in.readByte() != 0;
    }

    @Override
    public String getNotifyUrl() {
        // Returns the same field as getNotifUrl.
        return this.notif_url;
    }
}
