/*
 * Describes one text label placed on a gallery image: the file it belongs to, its text, its x and
 * y coordinates and a direction code. postFormat flattens a label into one colon-separated string.
 * The class is Parcelable so labels can be passed between Android components.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：相册标签位置
 */
public class GalleyTagPositionDto implements Parcelable {
    //图片文件ID
    private String fileId;
    //标签内容
    private String labelContent;
    //标签横坐标
    private double labelX;
    //标签纵坐标
    private double labelY;
    //标签方向
    private int direction;

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public double getLabelX() {
        return labelX;
    }

    public void setLabelX(double labelX) {
        this.labelX = labelX;
    }

    public double getLabelY() {
        return labelY;
    }

    public void setLabelY(double labelY) {
        this.labelY = labelY;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Joins the five fields with colons in the order fileId, labelContent, labelX, labelY,
     * direction. For fileId f1, text hi, x 0.5, y 0.25 and direction 1 this gives
     * f1:hi:0.5:0.25:1. Coordinates print in Java's double form, so a whole number such as 1
     * appears as 1.0, and null strings appear as null.
     */
    public String postFormat() {
        return this.fileId + ":" + this.labelContent + ":" + this.labelX + ":" + this.labelY + ":" +
                this.direction;
    }

    @Override
    public String toString() {
        return "GalleyTagPositionDto{" +
                "fileId='" + fileId + '\'' +
                ", labelContent='" + labelContent + '\'' +
                ", labelX=" + labelX +
                ", labelY=" + labelY +
                ", direction=" + direction +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor: two strings, two doubles, then the int.
     * Swapping the two doubles would silently exchange x and y.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileId);
        dest.writeString(this.labelContent);
        dest.writeDouble(this.labelX);
        dest.writeDouble(this.labelY);
        dest.writeInt(this.direction);
    }

    public GalleyTagPositionDto() {
    }

    protected GalleyTagPositionDto(Parcel in) {
        this.fileId = in.readString();
        this.labelContent = in.readString();
        this.labelX = in.readDouble();
        this.labelY = in.readDouble();
        this.direction = in.readInt();
    }

    public static final Parcelable.Creator<GalleyTagPositionDto> CREATOR = new Parcelable
            .Creator<GalleyTagPositionDto>() {
        @Override
        public GalleyTagPositionDto createFromParcel(Parcel source) {
            return new GalleyTagPositionDto(source);
        }

        @Override
        public GalleyTagPositionDto[] newArray(int size) {
            return new GalleyTagPositionDto[size];
        }
    };
}
