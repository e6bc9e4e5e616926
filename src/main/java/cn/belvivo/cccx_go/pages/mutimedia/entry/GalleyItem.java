/*
 * Describes one media entry picked from a gallery: its path, add time, name, MIME type, size,
 * coordinates, media id, thumbnail path, server file id, a video flag and its list of tag
 * positions. It travels between components as a Parcelable, so writeToParcel and the Parcel
 * constructor must handle its thirteen fields in the same order. setFileId also copies the id into
 * each tag DTO already attached, so a list given later through setTagListDtos does not get the id
 * unless setFileId is called again. setFileId and setPath return this so calls can be chained.
 */
package cn.belvivo.cccx_go.pages.mutimedia.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.belvivo.cccx_go.dto.GalleyTagPositionDto;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体库单项
 */
public class GalleyItem implements Parcelable{

    /**
     * 文件路径
     */
    private String path;
    /**
     * 添加时间
     */
    private long time;
    /**
     * 名称
     */
    private String name;
    /**
     * mime-type
     */
    private String mimeType;
    /**
     * 宽度
     */
    private int mWidth;
    /**
     * 高度
     */
    private int mHeight;

    private double lat;

    private double lng;

    private long imageId;//媒体文件的id

    private String mThumbPath;//缩略图路径

    private String fileId;//图片在服务器上的id

    private boolean isVideo;//视频标识

    private List<GalleyTagPositionDto> tagListDtos;//打标信息

    public String getFileId() {
        return fileId;
    }

    /**
     * Besides storing the id, stamps the same id on every tag DTO in the current list; the loop
     * runs only when CollectionUtils.isEmpty reports the list as non-empty, so a missing or empty
     * tag list leaves only the field changed.
     */
    public GalleyItem setFileId(String fileId) {
        this.fileId = fileId;
        if(!CollectionUtils.isEmpty(tagListDtos)){
            for(GalleyTagPositionDto dto : tagListDtos){
                dto.setFileId(fileId);
            }
        }
        return this;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public List<GalleyTagPositionDto> getTagListDtos() {
        return tagListDtos;
    }

    public void setTagListDtos(List<GalleyTagPositionDto> tagListDtos) {
        this.tagListDtos = tagListDtos;
    }

    public GalleyItem(){}

    @Override
    public String toString() {
        return "GalleyItem{" +
                ", path='" + path + '\'' +
                ", time=" + time +
                ", name='" + name + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", lat=" + lat +
                ", lng=" + lng +
                ", imageId=" + imageId +
                ", mThumbPath='" + mThumbPath + '\'' +
                ", fileId='" + fileId + '\'' +
                ", isVideo=" + isVideo +
                ", tagListDtos=" + tagListDtos +
                '}';
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Fills only the basic file facts; coordinates and media id stay 0, thumbnail path, file id
     * and tag list stay null, and isVideo stays false until set.
     */
    public GalleyItem(String path, long time, String name, String mimeType, int width, int height) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.mimeType = mimeType;
        mWidth = width;
        mHeight = height;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns this, like setFileId, so a path can be set and the item passed on in one expression.
     */
    public GalleyItem setPath(String path) {
        this.path = path;
        return this;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public void setThumbPath(String path) {
        mThumbPath = path;
    }

    public boolean isNetImage() {
        return !TextUtils.isEmpty(path) && path.startsWith("http");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract the Parcel constructor reads back: path, time, name,
        // mimeType, width, height, lat, lng, imageId, thumb path, fileId, video byte, then the tag
        // list.
        dest.writeString(this.path);
        dest.writeLong(this.time);
        dest.writeString(this.name);
        dest.writeString(this.mimeType);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeLong(this.imageId);
        dest.writeString(this.mThumbPath);
        dest.writeString(this.fileId);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeList(this.tagListDtos);
    }

    /**
     * Mirrors writeToParcel field for field; a video byte other than 0 reads back as true.
     */
    protected GalleyItem(Parcel in) {
        this.path = in.readString();
        this.time = in.readLong();
        this.name = in.readString();
        this.mimeType = in.readString();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.imageId = in.readLong();
        this.mThumbPath = in.readString();
        this.fileId = in.readString();
        this.isVideo = in.readByte() != 0;
        // A fresh list is always created before reading, so the item comes back with a non-null
        // list even when a null list was written, because Parcel.readList adds nothing for a null
        // entry.
        this.tagListDtos = new ArrayList<GalleyTagPositionDto>();
        // The DTO class loader is handed to readList so the tag objects can be rebuilt in this
        // process.
        in.readList(this.tagListDtos, GalleyTagPositionDto.class.getClassLoader());
    }

    public static final Parcelable.Creator<GalleyItem> CREATOR = new Parcelable.Creator<GalleyItem>() {
        @Override
        public GalleyItem createFromParcel(Parcel source) {
            return new GalleyItem(source);
        }

        @Override
        public GalleyItem[] newArray(int size) {
            return new GalleyItem[size];
        }
    };
}
