/*
 * Builds a cursor of albums (media buckets) from the MediaStore files table, one row per bucket
 * with its id, display name, a file path and an item count. The query keeps only images, only
 * videos, or both, as the spec says, skips zero-size files and orders by date taken, newest first.
 * Before Android Q, create() puts a GROUP BY into the selection and a COUNT(*) into the
 * projection, so the provider does the grouping. On Q and later, loadInBackground groups the plain
 * rows by hand. When the spec asks for it, an extra "all" row summing every bucket goes first.
 */
package belvivo.sdk.ui.photopicker.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import belvivo.sdk.ui.photopicker.PickerConfig;
import belvivo.sdk.ui.photopicker.spec.SelectionSpec;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;

public class AlbumLoader extends CursorLoader {
    /**
     * Files table on external storage, which holds both images and videos.
     */
    private static Uri filesUri = MediaStore.Files.getContentUri("external");
    private SelectionSpec config;

    /**
     * Used before Q; the count alias only makes sense together with the GROUP BY added to the
     * selection.
     */
    private static final String[] bucketProjection = new String[]{
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            "COUNT(*) AS count"};

    /**
     * Used on Q and later, where there is no count column and counts are built in
     * loadInBackground.
     */
    private static final String[] bucketProjectionLegacy = new String[]{
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA
    };

    /**
     * Column layout of the rows built in loadInBackground; the count comes last, as it does in the
     * grouped query.
     */
    private static final String[] bucketProjectionCount = new String[]{
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            "count"
    };

    /**
     * Fill the two placeholders of the image-or-video selection, in that order.
     */
    private static final String[] mediaTypeArgs = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    private AlbumLoader(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    private static boolean isLegacyVersion() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static AlbumLoader create(Context context, String manageKey) {
        String selectionClause;
        String[] selectionArgs;
        SelectionSpec config = PickerConfig.INSTANCES.get(manageKey).getSpec();
        // Before Q the selection closes the WHERE clause early to append a GROUP BY on the bucket
        if (config.isOnlyImage()) {
            selectionClause = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";
            selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
            if (isLegacyVersion()) {
                // For images only the selection becomes "media_type=? AND _size>0) GROUP BY
                // (bucket_id", so it works only because the provider wraps the selection in
                // parentheses.
                selectionClause += ") GROUP BY (bucket_id";
            }
        } else if (config.isOnlyVideo()) {
            selectionClause = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0";
            selectionArgs = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
            if (isLegacyVersion()) {
                selectionClause += ") GROUP BY (bucket_id";
            }
        } else {
            selectionClause = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND "
                    + MediaStore.MediaColumns.SIZE + ">0";
            selectionArgs = mediaTypeArgs;
            if (isLegacyVersion()) {
                selectionClause += ") GROUP BY (bucket_id";
            }
        }
        // Before Q this picks the COUNT(*) projection; on Q and later it picks the plain one.
        return new AlbumLoader(context, filesUri, isLegacyVersion() ? bucketProjection : bucketProjectionLegacy, selectionClause, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC", manageKey);
    }

    private AlbumLoader(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder, String manageKey) {
        this(context, uri, projection, selection, selectionArgs, sortOrder);
        // The spec is kept for loadInBackground, which reads its all-album setting.
        config = PickerConfig.INSTANCES.get(manageKey).getSpec();
    }

    @Override
    public Cursor loadInBackground() {
        // Runs the query built in create(); the result may be null.
        Cursor cursor = super.loadInBackground();
        MatrixCursor allCursor = new MatrixCursor(bucketProjectionCount);
        if (isLegacyVersion()) {
            if (!config.isShowAllAlbum()) {
                // Without the all-album row, the grouped cursor is returned as is.
                return cursor;
            }
            int sumCount = 0;
            // Stays empty when the cursor is null or has no rows.
            String firstIvtPath = "";
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(cursor.getColumnIndex("count"));
                    // Adds up the per-bucket counts, for example buckets of 3 and 5 give 8. The
                    // loop leaves the cursor past the end, so moveToFirst rewinds it to read the
                    // first path.
                    sumCount += count;
                }
                if (cursor.moveToFirst()) {
                    firstIvtPath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                }
            }
            allCursor.addRow(new Object[]{
                    AlbumEntity.ALL_ALBUM_ID,
                    AlbumEntity.ALL_ALBUM_NAME,
                    firstIvtPath,
                    sumCount
            });
            // The all row comes before the grouped buckets.
            return new MergeCursor(new Cursor[]{allCursor, cursor});
        }

        // Without GROUP BY the buckets and their counts are collected by hand
        Map<Long, Long> buketMap = new HashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long bid = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                Long count = buketMap.get(bid);
                buketMap.put(bid, count == null ? 1 : count + 1);
            }

            Iterator<Map.Entry<Long, Long>> ite = buketMap.entrySet().iterator();
            // The sum equals the total row count; the Long values are added into an int.
            int sumCount = 0;
            while (ite.hasNext()) {
                sumCount += ite.next().getValue();
            }

            // An empty result yields an empty cursor, without even the all row.
            if (cursor.moveToFirst()) {
                String firstIvtPath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                if (config.isShowAllAlbum()) {
                    allCursor.addRow(new Object[]{
                            AlbumEntity.ALL_ALBUM_ID,
                            AlbumEntity.ALL_ALBUM_NAME,
                            firstIvtPath,
                            sumCount
                    });
                }
                // Only the first row seen for each bucket is kept. Given the newest-first order,
                // each bucket's name and path come from its newest item.
                Set<Long> bucketIds = new HashSet<>();
                do {
                    long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                    // In a do-while, continue jumps to the moveToNext condition, so duplicates
                    // still advance the cursor.
                    if (bucketIds.contains(bucketId)) continue;
                    bucketIds.add(bucketId);
                    String bname = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    Long count = buketMap.get(bucketId);
                    allCursor.addRow(new Object[]{
                            bucketId,
                            bname,
                            path,
                            count
                    });
                } while (cursor.moveToNext());
            }
            // The source cursor is closed because everything needed was copied into allCursor.
            cursor.close();
        }
        return allCursor;
    }
}
