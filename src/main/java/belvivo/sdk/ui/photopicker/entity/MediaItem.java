/*
 * Holds one media row, built from the current cursor row or from a parcel, and is not changed
 * afterwards. The constructor alone normalizes the mime type and derives the content Uri, so both
 * ways of creating an item give the same Uri for the same id and type. Parcels carry only the five
 * raw fields, and the Uri is rebuilt on read. Identity is the id alone, so items from different
 * loads match in sets and maps.
 */
package belvivo.sdk.ui.photopicker.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One row of MediaLoader's cursor: an image or video in the MediaStore, or the capture tile's
 * placeholder row (id CAPTURE_ID).
 */
public class MediaItem implements Parcelable {
    public static final long CAPTURE_ID = -1;

    private final long id;
    private final String path;
    private final String mimeType;
    private final long size;
    private final long duration;
    private final Uri uri;

    private MediaItem(long id, String path, String mimeType, long size, long duration) {
        this.id = id;
        this.path = path;
        // A null mime type becomes an empty string so the type checks can call startsWith and
        // equals without null tests; such an item is neither image nor video.
        this.mimeType = mimeType == null ? "" : mimeType;
        this.size = size;
        this.duration = duration;
        // Runs after mimeType is assigned because isImage and isVideo read that field. Example:
        // type image/jpeg with id 42 gives the images collection Uri with 42 appended;
        // application/pdf falls to the generic external files collection.
        Uri content = isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        this.uri = ContentUris.withAppendedId(content, id);
    }

    public static MediaItem fromCursor(Cursor cursor) {
        // Reads the row the cursor is currently on and does not move it; the cursor has to carry
        // all five columns.
        return new MediaItem(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)));
    }

    public boolean isCapture() {
        return id == CAPTURE_ID;
    }

    public boolean isImage() {
        return mimeType.startsWith("image");
    }

    public boolean isGif() {
        // Exact match, so a gif also counts as an image.
        return mimeType.equals("image/gif");
    }

    public boolean isVideo() {
        return mimeType.startsWith("video");
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Items are the same MediaStore row when their ids match; the selection set relies on this.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MediaItem && ((MediaItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel.
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
