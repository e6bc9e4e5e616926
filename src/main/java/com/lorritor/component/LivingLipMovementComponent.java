/*
 * Settings for the step with operation code 13: three integer levels, each defaulting to 2, and a
 * notify URL, set through chaining methods and carried through a Parcel. Only these four fields
 * are parcelled, so a copy read back has the base-class defaults for chain state and option flags.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

public class LivingLipMovementComponent extends AuthComponent implements Parcelable{
    private String notify_url;
    private int hack_level = 2;
    private int voice_level = 2;
    private int live_level = 2;

    @Override
    public int getAuthOp() {
        return 13;
    }

    @Override
    public String getNotifyUrl() {
        return notify_url;
    }

    @Override
    public boolean usable() {
        return true;
    }

    public int getHackLevel() {
        return hack_level;
    }

    public int getVoiceLevel() {
        return voice_level;
    }

    public int getLiveLevel() {
        return live_level;
    }



    public LivingLipMovementComponent setNotifyUrl(String notifyUrl) {
        this.notify_url = notifyUrl;
        return this;
    }

    public LivingLipMovementComponent lipLevel(int live_level) {
        // lipLevel writes live_level, the value getLiveLevel returns; there is no separate lip
        // field.
        this.live_level = live_level;
        return this;
    }

    public LivingLipMovementComponent hackLevel(int hack_level) {
        this.hack_level = hack_level;
        return this;
    }

    public LivingLipMovementComponent voiceLevel(int voice_level) {
        this.voice_level = voice_level;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * live_level is written last, so a component read back from a parcel keeps its configured
     * live_level.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping two of the int writes would not fail; the levels would silently come back
        // exchanged.
        dest.writeString(this.notify_url);
        dest.writeInt(this.hack_level);
        dest.writeInt(this.voice_level);
        dest.writeInt(this.live_level);
    }

    /**
     * Keeps all three levels at 2 until a setter changes them.
     */
    public LivingLipMovementComponent() {
    }

    /**
     * Reads the same four fields, in the same order, that writeToParcel writes.
     */
    protected LivingLipMovementComponent(Parcel in) {
        this.notify_url = in.readString();
        this.hack_level = in.readInt();
        this.voice_level = in.readInt();
        this.live_level = in.readInt();
    }

    public static final Creator<LivingLipMovementComponent> CREATOR = new Creator<LivingLipMovementComponent>() {
        @Override
        public LivingLipMovementComponent createFromParcel(Parcel source) {
            return new LivingLipMovementComponent(source);
        }

        @Override
        public LivingLipMovementComponent[] newArray(int size) {
            return new LivingLipMovementComponent[size];
        }
    };
}
