/*
 * Immutable album value read from one cursor row and passed between screens as a Parcelable.
 * fromCursor maps the bucket id, the bucket name, the data path and a count column to the fields,
 * and the parcel writes and reads the four values in the same order. The combined row is
 * recognised by its id, and getDisplayName shows a fixed label for it instead of the bucket name.
 */
package belvivo.sdk.ui.photopicker.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One row of AlbumLoader's cursor: a MediaStore bucket with its cover path and item count, or the
 * "all" row (id ALL_ALBUM_ID) that stands for every bucket.
 */
public class AlbumEntity implements Parcelable {
    /**
     * This is "-1", and isAll compares ids as strings, so the cursor must give exactly this text
     * for the combined row.
     */
    public static final String ALL_ALBUM_ID = String.valueOf(-1);
    public static final String ALL_ALBUM_NAME = "所有照片";

    private final String id;
    private final String name;
    private final String coverPath;
    private final int count;

    private AlbumEntity(String id, String name, String coverPath, int count) {
        this.id = id;
        this.name = name;
        this.coverPath = coverPath;
        this.count = count;
    }

    public static AlbumEntity fromCursor(Cursor cursor) {
        // The cursor must have a column named count. getColumnIndex returns -1 for a missing
        // column, and reading index -1 fails.
        return new AlbumEntity(
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)),
                cursor.getInt(cursor.getColumnIndex("count")));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return isAll() ? ALL_ALBUM_NAME : name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCount() {
        return count;
    }

    public boolean isAll() {
        return ALL_ALBUM_ID.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(coverPath);
        dest.writeInt(count);
    }

    public static final Creator<AlbumEntity> CREATOR = new Creator<AlbumEntity>() {
        @Override
        public AlbumEntity createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote (id, name, cover path, count). Changing one
            // order without the other mixes up the fields.
            return new AlbumEntity(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public AlbumEntity[] newArray(int size) {
            return new AlbumEntity[size];
        }
    };
}
