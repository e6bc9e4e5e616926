/*
 * Detects new screenshots by watching two screenshot folders on external storage and checking each
 * candidate against the media store. A file created in either folder posts a query to the main
 * thread two seconds later and replaces any query still pending, so a burst of writes yields one
 * lookup. The query lists external images newest first. The first row whose file still exists is
 * checked for recency, by its EXIF date when it has one and by its DATE_ADDED value otherwise, and
 * a match within about fifteen seconds goes to the listener as a path. stopListen drops the
 * handler, which cancels a pending query.
 */
package melbenia.belvivo.cn.windowcore.util.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import belvivo.sdk.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import melbenia.belvivo.cn.windowcore.util.AsyncQueryHelper;
import melbenia.belvivo.cn.windowcore.util.QueryCallback;
import melbenia.belvivo.cn.windowcore.util.ScreenshotCallback;
import melbenia.belvivo.cn.windowcore.util.ScreenshotObserver;

public class ScreenShotR extends ScreenshotObserver {
    private static final String TAG = "ScreenShotR";

    /**
     * One observer per candidate folder, filled once by the constructor; start and stop act on
     * both together.
     */
    private ArrayList<DirectoryObserver> observers = new ArrayList<>();

    private Context context;

    /**
     * Main-looper handler reached from the FileObserver thread and from the caller of start and
     * stop; it is null after stopListen until something recreates it.
     */
    private Handler handler;
    /**
     * A single reused runnable, so removeCallbacks can cancel the pending query before a new one
     * is posted.
     */
    private QueryRunnable queryRunnable;
    private ScreenshotCallback listener;

    /**
     * Created lazily on the first query and reused afterwards, like queryHelper.
     */
    private QueryCallback queryCallback;
    private AsyncQueryHelper queryHelper;


    public ScreenShotR(Context context) {
        this.context = context;
        initObservers();
    }

    @Override
    public void setListener(ScreenshotCallback listener) {
        this.listener = listener;
    }

    @Override
    public void startListen() {
        if (observers != null && observers.size() > 0) {
            for (DirectoryObserver observer : observers) {
                observer.startWatching();
            }
        }
        // The handler exists before any event arrives; events also recreate it if stopListen
        // cleared it.
        ensureHandler();
    }

    @Override
    public void stopListen() {
        if (observers != null && observers.size() > 0) {
            for (DirectoryObserver observer : observers) {
                observer.stopWatching();
            }
        }
        // Locks the outer instance, the same lock the observers take, so an event does not post to
        // a handler while it is being cleared.
        synchronized (this) {
            if (handler != null) {
                // Removing all callbacks cancels a query still waiting on its delay.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }


    @SuppressLint("ScopeStorageDetector")
    private void initObservers() {
        // FileObserver passes onEvent a path relative to the watched directory, so the tag
        // identifies which folder fired.
        String safeScreenShotPath = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator;
        String possibleScreenShotPath = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator;
        observers.add(new DirectoryObserver(safeScreenShotPath, "dcim"));
        observers.add(new DirectoryObserver(possibleScreenShotPath, "pictures"));
    }

    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public class DirectoryObserver extends FileObserver {

        private String tag;

        DirectoryObserver(@NonNull String path) {
            super(path);
        }

        public DirectoryObserver(@NonNull String path, String tag) {
            this(path);
            this.tag = tag;
        }

        @Override
        public void onEvent(int event, @Nullable String path) {
            // Only an event value exactly equal to CREATE starts a query; every other event is
            // ignored.
            switch (event) {
                case FileObserver.CREATE:
                    LogUtil.log(TAG, "[create path]:" + tag + ": " + path);
                    // FileObserver delivers events on its own background thread, so the handler
                    // and runnable are set up under the outer lock.
                    synchronized (ScreenShotR.this) {
                        ensureHandler();
                        ensureQueryRunnable();
                        // Debounce: query the media store once writes have settled
                        handler.removeCallbacks(queryRunnable);
                        // Example: creates at 0 ms and 1500 ms give a single query at 3500 ms,
                        // because the second create removes the first posting.
                        handler.postDelayed(queryRunnable, 2000);
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the main thread through QueryRunnable. No selection is given, so every external
     * image row is requested, newest DATE_ADDED first; only DATA and DATE_ADDED are read later.
     */
    private void queryLatestScreenshot(Context context) {
        final String[] projection = new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DATE_ADDED
        };
        if (queryCallback == null) {
            queryCallback = new QueryCallback() {
                @Override
                public void onQueryComplete(int token, Object cookie, Cursor cursor) {
                    handleMediaCursor(cursor);
                }
            };
        }
        if (queryHelper == null) {
            queryHelper = new AsyncQueryHelper(context.getContentResolver(), queryCallback);
        }
        // Token 1 and the null cookie are handed back to onQueryComplete, which ignores both and
        // passes only the cursor on.
        queryHelper.startQuery(
                1,
                null,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
    }

    public class QueryRunnable implements Runnable {
        @Override
        public void run() {
            LogUtil.log(TAG, "[QueryRunnable] run:" + System.currentTimeMillis());
            queryLatestScreenshot(context);
        }
    }

    private void ensureQueryRunnable() {
        if (queryRunnable == null) {
            queryRunnable = new QueryRunnable();
        }
    }

    /**
     * An EXIF DateTime, when present, decides on its own: an old EXIF date rejects the image
     * without falling back to DATE_ADDED. An empty path, or no EXIF date and an empty DATE_ADDED,
     * reports nothing.
     */
    private void handleScreenshot(String path, String dateAdded) {
        if (!TextUtils.isEmpty(path)) {
            if (hasExifDateTime(path)) {
                if (isExifDateRecent(path)) {
                    if (listener != null) {
                        listener.onScreenshot(path);
                    }
                }
            } else if (!TextUtils.isEmpty(dateAdded)) {
                // A non-numeric DATE_ADDED makes Long.parseLong throw NumberFormatException, which
                // is not caught in this method.
                long d = Long.parseLong(dateAdded);
                // Values shorter than a millisecond timestamp are in seconds
                if (dateAdded.length() < "1598859807000".length()) {
                    // Example: a 10-digit value counts as seconds and becomes a 13-digit
                    // millisecond value; a 13-digit value is used unchanged.
                    d = d * 1000;
                }
                // This window includes exactly 15 s, while the EXIF check excludes it.
                if (System.currentTimeMillis() - d <= 15 * 1000L) {
                    if (listener != null) {
                        listener.onScreenshot(path);
                    }
                }
            }
        }
    }

    /**
     * Reads the EXIF data only to see whether a DateTime tag exists; any failure, such as an
     * unreadable file, counts as no tag, so the caller falls back to DATE_ADDED.
     */
    private boolean hasExifDateTime(String path) {
        boolean result = false;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String exifTimeStr = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(exifTimeStr)) {
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Re-reads the tag and accepts it when it is less than 15 s before now; an unparsable date
     * becomes 0 in parseDateMillis, which lies far in the past, so the image is rejected.
     */
    private boolean isExifDateRecent(String path) {
        boolean result = false;

        try {
            ExifInterface exifInterface = new ExifInterface(path);
            String exifTimeStr = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(exifTimeStr)) {
                long exifTimeStamp = parseDateMillis(exifTimeStr);
                if (System.currentTimeMillis() - exifTimeStamp < 15 * 1000L) {
                    result = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Accepts a plain number, returned as is, or text in the EXIF form yyyy:MM:dd HH:mm:ss.
     */
    private long parseDateMillis(String exifTimeStr) {
        long result = 0;
        try {
            result = Long.parseLong(exifTimeStr);
        } catch (Throwable e) {
            try {
                if (exifTimeStr.contains(" ")) {
                    // The character after the four-digit year is the separator. The space is
                    // replaced with it and the text is split into six fields: for yyyy:MM:dd
                    // HH:mm:ss the separator is a colon, giving year, month, day, hour, minute and
                    // second.
                    String splitStr = exifTimeStr.substring(4, 5);
                    String formatStr = exifTimeStr.replaceAll(" ", splitStr);
                    String[] splits = formatStr.split(splitStr);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are zero-based, hence the minus one; the time is taken in
                    // the device's default time zone.
                    calendar.set(Integer.parseInt(splits[0]), Integer.parseInt(splits[1]) - 1,
                            Integer.parseInt(splits[2]), Integer.parseInt(splits[3]), Integer.parseInt(splits[4]),
                            Integer.parseInt(splits[5]));
                    result = calendar.getTimeInMillis();
                }
            } catch (Throwable t) {
                // Too few fields or a non-numeric part ends here with 0; text without a space also
                // returns 0.
                result = 0;
            }
        }

        return result;
    }

    /**
     * Rows arrive newest first. The first row whose DATA file exists on disk is the candidate, and
     * rows whose files are gone are skipped.
     */
    private void handleMediaCursor(Cursor cursor) {
        if (cursor != null) {
            LogUtil.log(TAG, "Cursor size:" + cursor.getCount());
            if (cursor.getCount() >= 1) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    String date_add = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));
                    File file = new File(path);
                    if (file.exists()) {
                        LogUtil.log(TAG, "handleMediaContentChangeCursor path: " + file.getPath());
                        // Path and date are already copied into strings, so the cursor can be
                        // closed before the check runs.
                        cursor.close();
                        LogUtil.log(TAG, "handleMediaContentChangeCursor date: " + date_add);
                        handleScreenshot(path, date_add);
                        return;
                    }
                }
                // Reached when no row points to an existing file.
                cursor.close();
            } else {
                cursor.close();
            }
        }
    }

}
