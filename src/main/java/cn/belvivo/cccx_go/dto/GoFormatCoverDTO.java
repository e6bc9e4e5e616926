/*
 * Carries a cover's picture url, size and type, and makes it Parcelable by writing the four fields
 * in a fixed order and reading them back in the same order. Nothing here checks that type is one
 * of its four values.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cover of a content or an ad: its picture's url and size, and its type (0 small picture, 1 small
 * gif, 2 big picture, 3 big gif, as GoFormatContentDTO.TYPE_COVER_*).
 */
public class GoFormatCoverDTO implements Parcelable {
    public String url;
    public int width;
    public int height;
    public int type;

    public GoFormatCoverDTO() {
    }

    /**
     * Reads url, width, height and type in writeToParcel's order; a mismatch would shift every
     * later value.
     */
    protected GoFormatCoverDTO(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.type = in.readInt();
    }

    /**
     * There is no getter for type, so readers use the public field.
     */
    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.type);
    }

    /**
     * Android looks up this CREATOR field by name; newArray only allocates slots that start out
     * null.
     */
    public static final Parcelable.Creator<GoFormatCoverDTO> CREATOR = new Parcelable.Creator<GoFormatCoverDTO>() {
        @Override
        public GoFormatCoverDTO createFromParcel(Parcel source) {
            return new GoFormatCoverDTO(source);
        }

        @Override
        public GoFormatCoverDTO[] newArray(int size) {
            return new GoFormatCoverDTO[size];
        }
    };
}
