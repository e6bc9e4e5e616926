/*
 * Queries the MediaStore files table for the media of one album, or of all albums, and can put a
 * capture placeholder row first. create() builds the selection from two things: whether the album
 * is the "all" album, and whether the spec allows images, videos or both. Zero-size files are
 * always excluded, and rows are ordered by date taken, newest first. The spec's capture setting is
 * fixed when the loader is created. loadInBackground adds the placeholder row only when that
 * setting is on and the device has a camera.
 */
package belvivo.sdk.ui.photopicker.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.ui.photopicker.PickerConfig;
import belvivo.sdk.ui.photopicker.spec.SelectionSpec;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.util.ImageCaptureHelper;

public class MediaLoader extends CursorLoader {
    private static Uri filesUri = MediaStore.Files.getContentUri("external");
    /**
     * Also sets the column order of the capture placeholder row, so both merged cursors share one
     * layout.
     */
    private static final String[] mediaProjection = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.DURATION};

    /**
     * Fill the two placeholders of the image-or-video selection, in that order.
     */
    private static final String[] mediaTypeArgs = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    /**
     * Copied from the spec in create(); it decides whether loadInBackground may add the capture
     * row.
     */
    private boolean showCapture;

    private MediaLoader(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Loader<Cursor> create(Context context, String manageKey, AlbumEntity album) {
        String[] params;
        SelectionSpec config = PickerConfig.INSTANCES.get(manageKey).getSpec();
        boolean needCapture = config.isShowCapture();
        String selectionClause;
        // Bound only for a specific album, always as the last argument. For both media types and
        // bucket "123", params becomes {image type, video type, "123"}, which fill the three
        // placeholders.
        String bucketId = album.getId();
        // The "all" album drops the bucket filter, so every bucket's media matches.
        if (album.isAll()) {
            if (config.isOnlyImage()) {
                selectionClause = MediaStore.Files.FileColumns.MEDIA_TYPE
                        + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";
                params = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
            } else if (config.isOnlyVideo()) {
                selectionClause = MediaStore.Files.FileColumns.MEDIA_TYPE
                        + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";
                params = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
            } else {
                selectionClause = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE
                        + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE
                        + "=?) AND " + MediaStore.MediaColumns.SIZE + ">0";
                params = mediaTypeArgs;
            }
        } else {
            if (config.isOnlyImage()) {
                selectionClause = MediaStore.Files.FileColumns.MEDIA_TYPE
                        + "=? AND " + MediaStore.MediaColumns.SIZE + ">0 AND "
                        + " " + MediaStore.MediaColumns.BUCKET_ID + "=?";
                params = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), bucketId};
            } else if (config.isOnlyVideo()) {
                selectionClause = MediaStore.Files.FileColumns.MEDIA_TYPE
                        + "=? AND " + MediaStore.MediaColumns.SIZE + ">0 AND "
                        + " " + MediaStore.MediaColumns.BUCKET_ID + "=?";
                params = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), bucketId};
            } else {
                selectionClause = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE
                        + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE
                        + "=?) AND " + MediaStore.MediaColumns.SIZE + ">0 AND "
                        + " " + MediaStore.MediaColumns.BUCKET_ID + "=?";
                params = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO), bucketId};
            }
        }
        // needCapture travels through the private constructor into showCapture.
        return new MediaLoader(context, filesUri, mediaProjection, selectionClause, params, MediaStore.Images.Media.DATE_TAKEN + " DESC", needCapture);
    }

    private MediaLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, boolean showCapture) {
        this(context, uri, projection, selection, selectionArgs, sortOrder);
        this.showCapture = showCapture;
    }

    @Override
    public Cursor loadInBackground() {
        // Runs the query built in create(); the result may be null.
        Cursor cursor = super.loadInBackground();
        // Prepends a placeholder row that the grid shows as the capture entry
        if (showCapture && ImageCaptureHelper.hasCamera(getContext())) {
            // Values follow mediaProjection order: CAPTURE_ID as _id, an empty path, "Capture" as
            // the display name, an empty bucket id, and zero for size, width, height and duration.
            MatrixCursor item = new MatrixCursor(mediaProjection);
            item.addRow(new Object[]{
                    MediaItem.CAPTURE_ID,
                    "",
                    "Capture",
                    "",
                    0,
                    0,
                    0,
                    "",
                    0
            });
            // The placeholder goes first, so it comes before every real item.
            return new MergeCursor(new Cursor[]{item, cursor});
        }
        // With no capture row the queried cursor is returned unchanged.
        return cursor;
    }
}
