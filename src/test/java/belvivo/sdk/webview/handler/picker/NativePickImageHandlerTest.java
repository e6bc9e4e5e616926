/*
 * Runs the album picker from end to end. It grants storage, registers an in-memory media provider
 * and inserts one picture row. It then opens a bridge page that calls nativePickImage for one
 * image, and builds AlbumMediaActivity from the intent that was started. After waiting for the
 * grid, it checks the single cell, confirms, and reads the JavaScript evaluated back into the web
 * view. That answer must be addressed to the call's id and carry code 200, the picture's local URL
 * and type 2. The provider and its row must exist before the album screen starts loading.
 */
package belvivo.sdk.webview.handler.picker;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import belvivo.sdk.ui.photopicker.activity.AlbumMediaActivity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.R;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A page asks the app for one picture from the album (nativePickImage, type 2): the album screen
 * lists the picture in the device's media store, the user checks it and confirms, and the page
 * gets the picture's local URL.
 */
@RunWith(RobolectricTestRunner.class)
public class NativePickImageHandlerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void pageGetsThePicturePickedInTheAlbum() throws Exception {
        closeCapSecret();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric has no media provider: a small one over SQLite answers the picker's queries
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
        // The file sits in the app's external DCIM files dir; MediaFiles.insert takes its parent
        // folder as the bucket.
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "trip.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ContentValues values = new ContentValues();
        // Only the path and MIME type are given; MediaFiles fills in the name, size, bucket, media
        // type and date.
        values.put(MediaStore.MediaColumns.DATA, picture.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        agreeAndPassSplash();
        BridgeWebView web = openPage("h5/bridge.html?ask=nativePickImage");
        // The id returned here is what the answer script below must address.
        String id = callApp(web, "nativePickImage", "{\"limitCount\":1,\"type\":2}");
        Intent albumIntent = started(AlbumMediaActivity.class);
        AlbumMediaActivity album = Robolectric.buildActivity(AlbumMediaActivity.class, albumIntent).setup().get();
        // the grid's fragment comes in once the albums are loaded in the background
        waitUntil(() -> album.findViewById(R.id.rv) != null
                && layout(album.findViewById(R.id.rv)).getChildCount() > 0);
        RecyclerView grid = album.findViewById(R.id.rv);
        // The store holds one picture, so the grid shows exactly one cell.
        assertEquals(1, grid.getChildCount());

        tap(grid.getChildAt(0).findViewById(R.id.sv_num));
        idle(1000);
        tap(album.findViewById(R.id.tv_confirm));
        idle(0);

        // Confirming the selection finishes the album screen.
        assertTrue(album.isFinishing());
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(answer);
        // The answer calls the page's callback stored under the call's id.
        assertTrue(answer, answer.contains("window['" + id + "']"));
        // The quotes are escaped because the JSON result sits inside a string literal of the
        // evaluated script.
        assertTrue(answer, answer.contains("\\\"code\\\":200"));
        assertTrue(answer, answer.contains(H5LocalUtil.getUrl() + picture.getAbsolutePath()));
        // The type of the request, 2, comes back in the answer.
        assertTrue(answer, answer.contains("\\\"type\\\":2"));
    }

    /**
     * The media store's files table in SQLite: an insert fills the columns the system derives from
     * the file (size, bucket, media type, date), a query runs the caller's selection on the table.
     */
    public static class MediaFiles extends ContentProvider {
        /**
         * One database per provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives a database held in memory with no file behind it.
            db = SQLiteDatabase.create(null);
            // The columns are named after the MediaStore column constants, so the picker's
            // projections and selections run against this table unchanged.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER, bucket_id TEXT,"
                    + " bucket_display_name TEXT, duration INTEGER, media_type INTEGER, datetaken INTEGER)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // DATA must be present; new File(null) throws a NullPointerException.
            File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
            ContentValues row = new ContentValues(values);
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            // Files in the same folder share one bucket: the id is the hash code of the
            // lower-cased parent path, stored as text.
            row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(file.getParent().toLowerCase().hashCode()));
            row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            // A MIME type starting with "video" gives the video media type and any other gives
            // image; a missing MIME type throws a NullPointerException.
            row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, values.getAsString(MediaStore.MediaColumns.MIME_TYPE)
                    .startsWith("video") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            // The date taken is the time of the insert.
            row.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            // Appends the new row id to the given URI; SQLiteDatabase.insert returns -1 on
            // failure, and that value is appended as well.
            return ContentUris.withAppendedId(uri, db.insert("files", null, row));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The URI is ignored: every query runs on the files table with the caller's
            // projection, selection and order, with no grouping.
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        /**
         * Provides no MIME type for any URI.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
