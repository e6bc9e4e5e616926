/*
 * Comparison photo built from a Bitmap, which is scaled and then stored as base64 text, so the
 * item holds only strings and parcels them the same way as the base64 item.
 */
package com.lorritor.component;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorritor.util.ImageUtils;

public class CompareItemBitmap extends CompareItem implements Parcelable {

    public CompareItemBitmap(String source, String sourceType, String imgType) {
        super(source, sourceType, imgType);
    }

    public CompareItemBitmap(Bitmap photoBitmap) {
        // super must run first, so source starts as null. It is filled once the bitmap is scaled
        // to 450 by 450 and encoded, and the parameter is reassigned to the scaled result.
        super(null, "2", "1");
        photoBitmap = ImageUtils.scaleBitmap(photoBitmap, 450, 450);
        super.source = ImageUtils.bitmapToBase64(photoBitmap);
    }

    @Override
    public String getValue() {
        return null;
    }

    public static final Creator<CompareItemBitmap> CREATOR = new Creator<CompareItemBitmap>() {
        @Override
        public CompareItemBitmap createFromParcel(Parcel in) {
            return new CompareItemBitmap(in);
        }

        @Override
        public CompareItemBitmap[] newArray(int size) {
            return new CompareItemBitmap[size];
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

    protected CompareItemBitmap(Parcel in) {
        // Reads the three strings in the same order writeToParcel wrote them.
        source = in.readString();
        sourceType = in.readString();
        imgType = in.readString();
    }
}
