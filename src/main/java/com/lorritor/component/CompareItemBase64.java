/*
 * Comparison photo given as base64 text, resized before it is stored and parcelled as its three
 * strings.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorritor.util.ImageUtils;

public class CompareItemBase64 extends CompareItem implements Parcelable {


    public CompareItemBase64(String source, String sourceType, String imgType) {
        super(source, sourceType, imgType);
    }

    /**
     * The raw text passed to super is replaced at once by the 450 by 450 resized version, so
     * source never keeps the original; sourceType is fixed at "2" and imgType at "1".
     */
    public CompareItemBase64(String photoBase64) {
        super(photoBase64, "2", "1");
        super.source = ImageUtils.resizeBase64(photoBase64, 450, 450);
    }

    @Override
    public String getValue() {
        return null;
    }

    public static final Creator<CompareItemBase64> CREATOR = new Creator<CompareItemBase64>() {
        @Override
        public CompareItemBase64 createFromParcel(Parcel in) {
            return new CompareItemBase64(in);
        }

        @Override
        public CompareItemBase64[] newArray(int size) {
            return new CompareItemBase64[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes source, sourceType, imgType in that order; the Parcel constructor below must read
        // them in the same order.
        dest.writeString(source);
        dest.writeString(sourceType);
        dest.writeString(imgType);
    }

    protected CompareItemBase64(Parcel in) {
        source = in.readString();
        sourceType = in.readString();
        imgType = in.readString();
    }
}
