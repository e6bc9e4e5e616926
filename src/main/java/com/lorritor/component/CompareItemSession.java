/*
 * Comparison item that refers to a session instead of image data: the SessionType constructors set
 * sourceType to "0" and imgType to the chosen type's number as text.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

public class CompareItemSession extends CompareItem implements Parcelable {

    public CompareItemSession(String source, String sourceType, String imgType) {
        super(source, sourceType, imgType);
    }

    /**
     * Each constant carries a fixed number that becomes imgType. PHOTO_DIGITAL_LIVING gives "6",
     * not its ordinal 3, so ordinal() cannot stand in for value().
     */
    public enum SessionType {
        PHOTO_IDENTIFICATION(0),
        PHOTO_LIVING(1),
        PHOTO_VIDEO(2),
        PHOTO_DIGITAL_LIVING(6);

        int value;
        SessionType(int value) {
            this.value = value;
        }

        int value() {
            return value;
        }
    }
    
    public CompareItemSession(SessionType type) {
        // Leaves source null, so the item carries only the two type strings.
        super(null, "0", String.valueOf(type.value()));
    }

    public CompareItemSession(String session, SessionType type) {
        super(session, "0", String.valueOf(type.value()));
    }

    @Override
    public String getValue() {
        return null;
    }

    public static final Creator<CompareItemSession> CREATOR = new Creator<CompareItemSession>() {
        @Override
        public CompareItemSession createFromParcel(Parcel in) {
            return new CompareItemSession(in);
        }

        @Override
        public CompareItemSession[] newArray(int size) {
            return new CompareItemSession[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(sourceType);
        dest.writeString(imgType);
    }

    protected CompareItemSession(Parcel in) {
        // Mirrors the write order: source, sourceType, imgType.
        source = in.readString();
        sourceType = in.readString();
        imgType = in.readString();
    }
}
