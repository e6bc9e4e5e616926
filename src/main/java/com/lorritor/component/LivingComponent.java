/*
 * Holds settings for the step with operation code 2: a list of FVSdk living types with a count, a
 * safe mode, voice, single and vibrate switches, and a notify URL. Setters return this for
 * chaining, and setLivingTypeArray keeps the count no larger than the list. Everything but the
 * inherited chain state and the flashlight, album and single-front flags round-trips through a
 * Parcel. Those come back at their base-class defaults.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorritor.util.FVSdk;

import java.util.ArrayList;

public class LivingComponent extends AuthComponent implements Parcelable {

    private ArrayList<FVSdk.FVLivingType> livingTypeArray;
    private int livingCount;
    /**
     * Public, and also set through isOpenLivenessVoice(boolean); the matching getter is private.
     */
    public boolean isOpenLivenessVoice = false;
    private boolean isSingle = false;
    private String notify_url;
    /**
     * Defaults to FVSafeHighMode; it may be set to null, which the parcel encodes as -1.
     */
    private FVSdk.FVSafeMode FV_SAFE_MODE = FVSdk.FVSafeMode.FVSafeHighMode;

    @Override
    public int getAuthOp() {
        return 2;
    }

    @Override
    public boolean usable() {
        return true;
    }

    private boolean isOpenLivenessVoice() {
        return isOpenLivenessVoice;
    }

    public LivingComponent isOpenLivenessVoice(boolean isOpenLivenessVoice) {
        this.isOpenLivenessVoice = isOpenLivenessVoice;
        return this;
    }


    public boolean isSingle() {
        return isSingle;
    }

    public LivingComponent setSingle(boolean isSingle) {
        this.isSingle = isSingle;
        return this;
    }

    public LivingComponent isOpenVibrate(boolean isOpenVibrate) {
        this.isOpenVibrate = isOpenVibrate;
        return this;
    }

    public boolean isOpenVibrate() {
        return isOpenVibrate;
    }

    @Override
    public String getNotifyUrl() {
        return notify_url;
    }

    public LivingComponent setNotifyUrl(String notifyUrl) {
        this.notify_url = notifyUrl;
        return this;
    }

    public FVSdk.FVSafeMode getFV_SAFE_MODE() {
        return FV_SAFE_MODE;
    }

    public LivingComponent setFV_SAFE_MODE(FVSdk.FVSafeMode FV_SAFE_MODE) {
        this.FV_SAFE_MODE = FV_SAFE_MODE;
        return this;
    }

    public int getLivingCount() {
        return livingCount;
    }

    public ArrayList<FVSdk.FVLivingType> getLivingTypeArray() {
        return livingTypeArray;
    }

    public LivingComponent setLivingTypeArray(ArrayList<FVSdk.FVLivingType> livingTypeArray, int livingCount) {
        this.livingTypeArray = livingTypeArray;
        this.livingCount = livingCount;
        // The count is clamped to the list size: a list of 3 types with livingCount 5 stores 3,
        // while a null list keeps the given count.
        if (livingTypeArray != null && livingTypeArray.size() < livingCount) {
            this.livingCount = livingTypeArray.size();
        }
        return this;

    }

    public LivingComponent() {
    }

    public static final Parcelable.Creator<LivingComponent> CREATOR = new Parcelable.Creator<LivingComponent>() {
        public LivingComponent createFromParcel(Parcel source) {
            return new LivingComponent(source);
        }

        public LivingComponent[] newArray(int size) {
            return new LivingComponent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.livingTypeArray);
        dest.writeInt(this.livingCount);
        dest.writeByte(this.isOpenLivenessVoice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSingle ? (byte) 1 : (byte) 0);
        // The mode travels as its ordinal, so the FVSafeMode constant order must be the same for
        // writer and reader; -1 stands for null.
        dest.writeInt(this.FV_SAFE_MODE == null ? -1 : this.FV_SAFE_MODE.ordinal());
        dest.writeString(this.notify_url);
        dest.writeByte(this.isOpenVibrate ? (byte) 1 : (byte) 0);
    }

    protected LivingComponent(Parcel in) {
        // The list is created before reading, so it is non-null after unparcelling.
        this.livingTypeArray = new ArrayList<>();
        in.readList(this.livingTypeArray, FVSdk.FVLivingType.class.getClassLoader());
        this.livingCount = in.readInt();
        this.isOpenLivenessVoice = in.readByte() != 0;
        this.isSingle = in.readByte() != 0;
        int tmpFV_SAFE_MODE = in.readInt();
        this.FV_SAFE_MODE = tmpFV_SAFE_MODE == -1 ? null : FVSdk.FVSafeMode.values()[tmpFV_SAFE_MODE];
        this.notify_url = in.readString();
        // isOpenVibrate is read last because writeToParcel writes it last.
        this.isOpenVibrate = in.readByte() != 0;
    }


}
