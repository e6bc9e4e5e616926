/*
 * Stores tracking events as JSON rows in one SQLite table, ux_track, with an id, a type, a level
 * and the JSON text. Counting, inserting, deleting and querying for upload are synchronized on the
 * store and share one lazily opened writable database from a process-wide helper. A cached row
 * count saves queries: count() reuses it for two minutes after a query, and insert and delete
 * adjust it. The first successful count also checks the total against the configured maximum.
 */
package belvivo.sdk.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.Set;

final class TrackEventStore implements EventStore {

    private SQLiteDatabase db;
    /**
     * elapsedRealtime of the last database count. Zero means no count has been made yet.
     */
    private volatile long lastCountTime = 0;
    private volatile long cachedEventAmount = 0;
    /**
     * Cleared after the first successful count, so the size check runs once per store instance.
     */
    private boolean mIsNeedTaskCount = true;

    @Override
    public synchronized long count() {
        long result = 0;

        // Example: a count taken at 10,000 ms elapsed is reused by calls up to 129,999 ms. At
        // 130,000 ms the table is queried again.
        if (lastCountTime > 0 && cachedEventAmount >= 0) {//小于两分钟前的数据不在重新查询
            if (SystemClock.elapsedRealtime() - lastCountTime < 120000) {//两分钟以内的数据直接返回
                return cachedEventAmount;
            }
        }

        // The timestamp is taken before the query. A failed query therefore still opens a new
        // two-minute window, during which the older cached value is returned.
        lastCountTime = SystemClock.elapsedRealtime();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase();
            String SQL = "SELECT COUNT(0) FROM ux_track";
            cursor = db.rawQuery(SQL, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                result = cursor.getInt(0);
                cachedEventAmount = result;

                if (mIsNeedTaskCount) {
                    checkDataSize(result);
                    mIsNeedTaskCount = false;
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TrackUtils2.reportError(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // A failure or an empty cursor gives 0 but leaves cachedEventAmount unchanged.
        return 0;
    }

    @Override
    public synchronized void deleteByIds(Set<Long> eventIds) {
        if (TrackUtils2.isEmptyCollection(eventIds))
            return;

        try {
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                // Ids are joined into an IN list, so {3, 7, 9} gives _id IN (3,7,9).
                db.delete("ux_track", "_id IN (" + TextUtils.join(",", eventIds) + ")", null);
                db.setTransactionSuccessful();
            } finally {
                // endTransaction always runs, so the transaction is closed even if delete throws.
                db.endTransaction();
            }
            // The cache drops by the number of ids passed, not by the rows actually removed. It
            // drops only when the transaction code did not throw.
            cachedEventAmount -= eventIds.size();
        } catch (Exception e) {
            e.printStackTrace();
            TrackUtils2.reportError(e);
        }
    }

    @Override
    public synchronized long insertEvent(String json, int type, int level) {
        try {
            SQLiteDatabase db = getDatabase();
            ContentValues values = new ContentValues(3);
            values.put("TYPE", type);
            values.put("LEVEL", level);
            values.put("KV", json);

            // The cache is bumped only when insert returns a row id of zero or more. The method
            // returns that row id, or -1 on failure.
            long rowId = db.insert("ux_track", null, values);
            if (rowId >= 0) {
                cachedEventAmount++;
            }
            return rowId;
        } catch (Exception e) {
            e.printStackTrace();
            TrackUtils2.reportError(e);
        }
        return -1;
    }

    @Override
    public synchronized Map<Long, String> queryEventsForUpload(boolean isDangerousHistoryEvent, boolean isClearEvent) {
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getDatabase();
            if (isDangerousHistoryEvent) {
                // Rows with TYPE -1 are read on their own, newest first, up to 50. All other rows
                // are read newest first: 20 when isClearEvent is set, 40 otherwise.
                cursor = db.rawQuery("select * from ux_track where TYPE = -1 ORDER BY _id DESC LIMIT 50", null);
            } else {
                cursor = db.rawQuery("select * from ux_track where TYPE != -1 ORDER BY _id DESC,LEVEL ASC LIMIT " + (isClearEvent ? 20 : 40), null);
            }

            // Null, not an empty map, signals either no rows or a failed query.
            if (cursor == null || cursor.getCount() == 0)
                return null;

            Map<Long, String> result = new ArrayMap<Long, String>(cursor.getCount());
            cursor.moveToFirst();
            do {
                // Columns 0 and 3 are _id and KV by the table's create order. A null id becomes 0
                // and a null KV becomes an empty string.
                long eventId = cursor.isNull(0) ? 0 : cursor.getLong(0);
                String json = cursor.isNull(3) ? "" : cursor.getString(3 );
                result.put(eventId, json);
            } while (cursor.moveToNext());

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            TrackUtils2.reportError(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Opened once and kept for the store's lifetime, from the singleton helper.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (db == null) {
            db = TrackDbHelper.getInstance(TrackUtil2.getContext()).getWritableDatabase();
        }
        return db;
    }

    private synchronized void checkDataSize(long dataCount) {
        // Only the main process reports an oversized table.
        if (!TrackUtils2.isMainProcess()) {
            return;
        }

        if (dataCount > TrackUtil2.getLimits().getMaxCount()) {
            TrackUtils2.reportError(new IllegalStateException("track sdk db has to much data to upload,the count is " + dataCount));
        }
    }

    static class TrackDbHelper extends SQLiteOpenHelper {

        private static volatile TrackDbHelper sIn = null;

        public TrackDbHelper(Context context) {
            super(context, "ux_track.db", null, 1);
        }

        /**
         * Double-checked creation on the volatile field. The first caller's context is kept and
         * later contexts are ignored.
         */
        public static TrackDbHelper getInstance(Context context){
            if(sIn==null){
                synchronized (TrackDbHelper.class){
                    if(sIn==null) {
                        sIn = new TrackDbHelper(context);
                    }
                }
            }
            return sIn;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS 'ux_track' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ,'TYPE' TEXT,'LEVEL' INTEGER,'KV' TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table and recreates it, discarding every stored event.
            db.execSQL("DROP TABLE IF EXISTS ux_track;");
            onCreate(db);
        }
    }

}
