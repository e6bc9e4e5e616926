/*
 * Parcelable value object describing one MediaStore item, built either from a query cursor or by
 * hand. At construction it derives a content Uri from the MIME type and numeric id. Equality and
 * hashing cover every field, including the derived Uri. The Parcel write order and read order must
 * stay identical.
 */
package belvivo.sdk.ui.photopicker.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import belvivo.sdk.ui.photopicker.MimeType;

import java.util.Arrays;

public class MediaEntity implements Parcelable {
    /**
     * Sentinel id compared by hasInvalidId. It still parses as a number, so an entity with this id
     * gets a Uri ending in -1.
     */
    public static final String INVALID_ID = String.valueOf(-1);

    private String id;
    private String filePath;
    private String displayName;
    private String mimeType;
    private long size;
    private int width;
    private int height;
    private String bucketId;
    private long duration;
    private Uri uri;


    /**
     * Requires the cursor to be positioned on a row that has all nine columns. A missing column
     * gives index -1, and the getter then fails instead of returning a default.
     */
    public static MediaEntity fromCursor(Cursor cursor) {
        return new MediaEntity(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)));
    }

    /**
     * Leaves every field at its default, so uri is null and every type check depends on a null
     * MIME type.
     */
    public MediaEntity() {
    }

    public MediaEntity(String id, String filePath, String displayName, String mimeType, long size, int width, int height, String bucketId, long duration) {
        this.id = id;
        this.filePath = filePath;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.bucketId = bucketId;
        this.duration = duration;

        Uri contentUri;
        // Picks the collection from the MIME type. For example, "video/mp4" with id "42" gives the
        // external video Uri with /42 appended, and an unrecognised type falls back to the generic
        // external files collection.
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        try {
            // A null or non-numeric id throws a NumberFormatException, which is caught here and
            // leaves uri null.
            Uri imageUri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));
            uri = imageUri;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a MediaEntity.
        if (o == null || MediaEntity.class != o.getClass()) return false;
        MediaEntity that = (MediaEntity) o;
        return size == that.size &&
                width == that.width &&
                height == that.height &&
                duration == that.duration &&
                equalsSafe(id, that.id) &&
                equalsSafe(filePath, that.filePath) &&
                equalsSafe(displayName, that.displayName) &&
                equalsSafe(mimeType, that.mimeType) &&
                equalsSafe(bucketId, that.bucketId) &&
                equalsSafe(uri, that.uri);
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Boxes the primitives and delegates to Arrays.hashCode, so hashCode uses the same fields as
     * equals and equal objects get equal hashes.
     */
    public int hashValues(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public boolean hasInvalidId() {
        return INVALID_ID.equals(id);
    }

    @Override
    public int hashCode() {
        return hashValues(id, filePath, displayName, mimeType, size, width, height, bucketId, duration, uri);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    /**
     * Two nulls count as equal. A null first argument with a non-null second argument is unequal.
     */
    public boolean equalsSafe(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // sequence. Reordering either side corrupts every field after the change.
        dest.writeString(this.id);
        dest.writeString(this.filePath);
        dest.writeString(this.displayName);
        dest.writeString(this.mimeType);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.bucketId);
        dest.writeLong(this.duration);
        dest.writeParcelable(this.uri, flags);
    }

    /**
     * Does not recompute uri from the id and MIME type; it restores the parcelled value, which may
     * be null.
     */
    protected MediaEntity(Parcel in) {
        this.id = in.readString();
        this.filePath = in.readString();
        this.displayName = in.readString();
        this.mimeType = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.bucketId = in.readString();
        this.duration = in.readLong();
        // Uri's class loader is passed so the nested Parcelable can be instantiated during
        // unparcelling.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Parcelable.Creator<MediaEntity> CREATOR = new Parcelable.Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
