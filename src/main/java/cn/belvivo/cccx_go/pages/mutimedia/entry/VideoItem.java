/*
 * Holds one video's path, file time, name, size and length, plus related server, cover and music
 * data, and carries it between pages as a Parcelable. writeToParcel and the Parcel constructor
 * write and read the fields in one fixed order, so a new field must go at the same place in both.
 */
package cn.belvivo.cccx_go.pages.mutimedia.entry;

import android.os.Parcel;
import android.os.Parcelable;

import cn.belvivo.cccx_go.dto.MusicDTO;

/**
 * 媒体库视频项：本地或服务器上的一段视频
 */
public class VideoItem implements Parcelable {

    private String path;
    /**
     * Set by the picker from the file's last-modified time, in milliseconds.
     */
    private long time;
    private String name;
    private int width;
    private int height;
    /**
     * In milliseconds when filled by the picker. It, along with width and height, stays 0 if the
     * file's metadata could not be read.
     */
    private long duration;
    private long imageId;//媒体文件的id
    private String thumbPath;//封面路径
    private String fileId;//视频在服务器上的id
    private MusicDTO musicDTO;//配乐

    public VideoItem() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getImageId() {
        return imageId;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getFileId() {
        return fileId;
    }

    public MusicDTO getMusicDTO() {
        return musicDTO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor below field for field; a mismatch would shift
        // every later value.
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeString(name);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeLong(imageId);
        dest.writeString(thumbPath);
        dest.writeString(fileId);
        // The music entry is written as a nested Parcelable and may be null.
        dest.writeParcelable(musicDTO, flags);
    }

    protected VideoItem(Parcel in) {
        path = in.readString();
        time = in.readLong();
        name = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        imageId = in.readLong();
        thumbPath = in.readString();
        fileId = in.readString();
        // The class loader of MusicDTO lets the nested entry be rebuilt when it is read back.
        musicDTO = in.readParcelable(MusicDTO.class.getClassLoader());
    }

    /**
     * Android uses this field to rebuild items from a parcel, including the video the picker puts
     * in its result.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
