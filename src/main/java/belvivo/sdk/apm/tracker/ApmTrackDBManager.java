/*
 * Stores APM tracking records in a local SQLite table named apm, with columns _id, TYPE, LEVEL and
 * KV, and hands them back in batches of up to 40 for upload. Every operation goes through one
 * lazily opened writable database taken from the singleton open helper, and every public method is
 * synchronized on the manager instance. A row count is cached in static fields for two minutes and
 * adjusted by inserts and deletes, and the first real count query also trims the oldest LEVEL 3
 * rows beyond 4000. Callers read rows with getNormalRecords or getStatRecords and then remove the
 * uploaded ids with deleteByIds.
 */
package belvivo.sdk.apm.tracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.Set;

/**
 * 数据库控制类
 *
 */
final class ApmTrackDBManager {
    //2分钟
    private static final long MAX_COUNT_INTERVAL_TIME = 2 * 60 * 1000L;
    //数据库中允许保留的最大记录数
    private static final long MAX_DB_COUNT = 4000L;
    /**
     * Static, so the cached count is shared by every manager instance; a negative value makes
     * getCount query again.
     */
    private volatile static long cachedCount;
    /**
     * elapsedRealtime in milliseconds of the last count query; 0 means no query has been made yet.
     */
    private volatile static long lastCountTime;
    private SQLiteDatabase database;
    /**
     * Per instance, so only the first successful count query of each manager triggers a trim.
     */
    private boolean trimPending = true;

    //删除多余的日志
    private synchronized void trimToLimit(long count) {
        // Example: a count of 4150 gives extraCount 150, so the 150 lowest _id rows with LEVEL 3
        // are deleted; only LEVEL 3 rows are removed, so the table can stay above 4000 when there
        // are fewer of them.
        long extraCount = count - MAX_DB_COUNT;
        if (extraCount > 0) {
            if (ApmDebugUtil.isDebug()) {
                ApmDebugUtil.reportError(new IllegalStateException("track sdk db has to much data to upload,the extra count is " + extraCount));
            }
            // SQL errors are printed and swallowed, so a failed trim leaves the rows in place.
            try {
                getDatabase()
                        .execSQL("DELETE FROM apm WHERE _id IN (SELECT _id FROM apm WHERE LEVEL = 3 ORDER BY _id ASC LIMIT " + extraCount + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取数据库写的对象
    private synchronized SQLiteDatabase getDatabase() {
        // Opened on first use and then reused; the helper is a process-wide singleton, so all
        // managers share the same database file.
        if (database == null) {
            database = TrackSQLiteOpenHelper.getInstance(ApmContextHolder.getContext())
                    .getWritableDatabase();
        }
        return database;
    }

    //获取记录条数
    public synchronized long getCount() {
        long nowTime = SystemClock.elapsedRealtime();
        // Example: a last query at 100000 ms and now at 190000 ms differ by 90000, under 120000,
        // so the cached value is returned without touching the database.
        if (lastCountTime > 0 && cachedCount >= 0 && nowTime - lastCountTime < MAX_COUNT_INTERVAL_TIME) {
            return cachedCount;
        }
        // Stamped before querying, so if the query fails this call returns 0 and the next two
        // minutes still serve the old cached value.
        lastCountTime = nowTime;
        Cursor cursor = null;
        try {
            cursor = getDatabase()
                    .rawQuery("SELECT COUNT(0) FROM apm", null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                cachedCount = cursor.getInt(0);
                // The trim uses the count just read, and the flag is cleared afterwards so later
                // counts never trim again for this instance.
                if (trimPending) {
                    trimToLimit(cachedCount);
                    trimPending = false;
                }
                return cachedCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the cursor is empty or the query threw.
        return 0L;
    }

    //删除记录
    public synchronized void deleteByIds(Set<Long> ids) {
        // Returns without opening the database when ApmDebugUtil.isEmpty reports the set as empty.
        if (ApmDebugUtil.isEmpty(ids)) {
            return;
        }
        try {
            SQLiteDatabase database = getDatabase();
            database.beginTransaction();
            // The ids are joined into the SQL text, for example {3, 7} becomes _id IN (3,7).
            database.delete("apm", "_id IN (" + TextUtils.join(",", ids) + ")", null);
            database.setTransactionSuccessful();
            // Commits because the transaction was marked successful; if delete throws, this line
            // is skipped and the exception is only printed.
            database.endTransaction();
            // Decrements by the number of ids requested, not by how many rows were actually
            // deleted, so ids that were missing from the table make the cache undercount.
            cachedCount = cachedCount - ids.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //插入一条记录
    public synchronized long insert(String kv, int type, int level) {
        try {
            SQLiteDatabase database = getDatabase();
            ContentValues values = new ContentValues(3);
            values.put("TYPE", type);
            values.put("LEVEL", level);
            values.put("KV", kv);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so the cache grows
            // only for stored rows.
            if (database.insert("apm", null, values) >= 0) {
                cachedCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    //获取 TYPE 不为 5 的记录
    @Nullable
    public synchronized Map<Long, String> getNormalRecords() {
        Cursor cursor = null;
        try {
            cursor = getDatabase()
                    .rawQuery("select * from apm WHERE TYPE != 5 ORDER BY _id DESC,LEVEL ASC LIMIT 40", null);
            if (cursor != null && cursor.getCount() != 0) {
                Map<Long, String> records = new ArrayMap<>(cursor.getCount());
                cursor.moveToFirst();
                do {
                    // Column 0 is _id and column 3 is KV, by the table's column order; a null id
                    // maps to 0 and a null KV to an empty string.
                    records.put(cursor.isNull(0) ? 0L : cursor.getLong(0), cursor.isNull(3) ? "" : cursor.getString(3));
                } while (cursor.moveToNext());
                return records;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null, not an empty map, when there are no rows or the query failed.
        return null;
    }

    //获取 TYPE 为 5 的记录
    @Nullable
    public synchronized Map<Long, String> getStatRecords() {
        Cursor cursor = null;
        try {
            cursor = getDatabase()
                    .rawQuery("select * from apm WHERE TYPE = 5 ORDER BY _id DESC,LEVEL ASC LIMIT 40", null);
            if (cursor != null && cursor.getCount() != 0) {
                Map<Long, String> records = new ArrayMap<>(cursor.getCount());
                cursor.moveToFirst();
                do {
                    records.put(cursor.isNull(0) ? 0L : cursor.getLong(0), cursor.isNull(3) ? "" : cursor.getString(3));
                } while (cursor.moveToNext());
                return records;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Opens the database file ux_apm_v3.db at schema version 1 and creates or rebuilds the apm
     * table.
     */
    static class TrackSQLiteOpenHelper extends SQLiteOpenHelper {
        //单例模式
        private volatile static TrackSQLiteOpenHelper mInstance;

        public TrackSQLiteOpenHelper(Context context) {
            super(context, "ux_apm_v3.db", null, 1);
        }

        private void createTable(SQLiteDatabase db, boolean includeDropIfExist) {
            String tableName = "apm";
            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ");
            // When true, adds IF NOT EXISTS, so running this against an existing table does
            // nothing instead of throwing.
            builder.append(includeDropIfExist ? "IF NOT EXISTS " : "");
            builder.append("'");
            builder.append(tableName);
            builder.append("' (");
            builder.append("'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,");
            builder.append("'TYPE' TEXT,");
            builder.append("'LEVEL' INTEGER,");
            builder.append("'KV' TEXT)");
            db.execSQL(builder.toString());
        }

        private void dropTable(SQLiteDatabase db, boolean includeExistCheck) {
            StringBuilder builder = new StringBuilder();
            builder.append("DROP TABLE ");
            builder.append(includeExistCheck ? "IF EXISTS " : "");
            builder.append("'");
            builder.append("apm");
            builder.append("'");
            db.execSQL(builder.toString());
        }

        public static TrackSQLiteOpenHelper getInstance(Context context) {
            if (mInstance == null) {
                synchronized (TrackSQLiteOpenHelper.class) {
                    if (mInstance == null) {
                        // Double-checked locking on the volatile field; the context from the first
                        // caller is the one kept for the life of the process.
                        mInstance = new TrackSQLiteOpenHelper(context);
                    }
                }
            }
            return mInstance;
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db, true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table with all unsent records and then recreates it
            // empty.
            dropTable(db, true);
            onCreate(db);
        }

    }


}
