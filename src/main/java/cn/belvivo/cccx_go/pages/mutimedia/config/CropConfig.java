/*
 * Holds crop settings (an enabled flag, a target width and height, and a circle flag) and carries
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same order: enabled byte, width, height, circle byte.
 */
package cn.belvivo.cccx_go.pages.mutimedia.config;

import android.os.Parcel;
import android.os.Parcelable;

public class CropConfig implements Parcelable {
    /**
     * 是否启用
     */
    private boolean enabled;
    private int width;
    private int height;
    private boolean circle;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCircle() {
        return circle;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 or 0, so both booleans cost a byte each around the
        // two ints.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte(this.circle ? (byte) 1 : (byte) 0);
    }

    public CropConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, and any nonzero byte counts as
     * true; changing the order in only one of the two methods shifts every later field.
     */
    protected CropConfig(Parcel in) {
        this.enabled = in.readByte() != 0;
        this.width = in.readInt();
        this.height = in.readInt();
        this.circle = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CropConfig> CREATOR = new Parcelable.Creator<CropConfig>() {
        @Override
        public CropConfig createFromParcel(Parcel source) {
            return new CropConfig(source);
        }

        @Override
        public CropConfig[] newArray(int size) {
            return new CropConfig[size];
        }
    };
}
