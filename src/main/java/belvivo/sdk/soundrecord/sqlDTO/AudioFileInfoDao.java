/*
 * Maps AudioFileInfo objects to rows of the AUDIO_FILE_INFO SQLite table for greenDAO: it creates
 * and drops the table, binds an object's fields to statement parameters for inserts and updates,
 * and rebuilds objects from query cursors. Column order is one shared contract: the Properties
 * ordinals, the CREATE TABLE column order, the bind indices (ordinal plus one) and the cursor
 * offsets must all agree, so a new column has to go in the same position in every one of them. The
 * key is the nullable id, which is filled from the SQLite row id after an insert.
 */
package belvivo.sdk.soundrecord.sqlDTO;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import belvivo.sdk.soundrecord.db.AudioFileInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO_FILE_INFO".
*/
public class AudioFileInfoDao extends AbstractDao<AudioFileInfo, Long> {

    public static final String TABLENAME = "AUDIO_FILE_INFO";

    /**
     * Properties of entity AudioFileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; its column "_id" is declared INTEGER PRIMARY KEY AUTOINCREMENT, so
         * it aliases the SQLite row id. Each ordinal here is the column's offset in readEntity and
         * one less than its parameter index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Groupid = new Property(1, String.class, "groupid", false, "GROUPID");
        public final static Property OrderNo = new Property(2, String.class, "orderNo", false, "ORDER_NO");
        /**
         * Stored as INTEGER 0 or 1: bindValues writes 1L or 0L, and readEntity treats any non-zero
         * value as true.
         */
        public final static Property GroupTask = new Property(3, boolean.class, "groupTask", false, "GROUP_TASK");
        public final static Property Uid = new Property(4, String.class, "uid", false, "UID");
        public final static Property Utype = new Property(5, int.class, "utype", false, "UTYPE");
        /**
         * Backed by a UNIQUE column, so a second row with the same non-null path breaks the
         * constraint; SQLite still lets several rows hold NULL here.
         */
        public final static Property AudioFilePath = new Property(6, String.class, "audioFilePath", false, "AUDIO_FILE_PATH");
        public final static Property AudioFileUploadStatus = new Property(7, int.class, "audioFileUploadStatus", false, "AUDIO_FILE_UPLOAD_STATUS");
        /**
         * Primitive types here map to NOT NULL columns, while String and Long types map to
         * nullable ones; readEntity and bindValues rely on this split.
         */
        public final static Property RecordStartTime = new Property(8, long.class, "recordStartTime", false, "RECORD_START_TIME");
        public final static Property RecordEndTime = new Property(9, long.class, "recordEndTime", false, "RECORD_END_TIME");
        public final static Property BizLine = new Property(10, int.class, "bizLine", false, "BIZ_LINE");
        public final static Property UploadIndex = new Property(11, int.class, "uploadIndex", false, "UPLOAD_INDEX");
        public final static Property Position = new Property(12, String.class, "position", false, "POSITION");
        public final static Property RecordStatus = new Property(13, int.class, "recordStatus", false, "RECORD_STATUS");
        public final static Property Extra = new Property(14, String.class, "extra", false, "EXTRA");
        public final static Property ExtraCount = new Property(15, int.class, "extraCount", false, "EXTRA_COUNT");
        public final static Property Scene = new Property(16, String.class, "scene", false, "SCENE");
        public final static Property RecordType = new Property(17, String.class, "recordType", false, "RECORD_TYPE");
    }


    /**
     * Built by DaoSession with that session's own cloned config.
     */
    public AudioFileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false it
        // fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_FILE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUPID\" TEXT," + // 1: groupid
                "\"ORDER_NO\" TEXT," + // 2: orderNo
                "\"GROUP_TASK\" INTEGER NOT NULL ," + // 3: groupTask
                "\"UID\" TEXT," + // 4: uid
                "\"UTYPE\" INTEGER NOT NULL ," + // 5: utype
                "\"AUDIO_FILE_PATH\" TEXT UNIQUE ," + // 6: audioFilePath
                "\"AUDIO_FILE_UPLOAD_STATUS\" INTEGER NOT NULL ," + // 7: audioFileUploadStatus
                "\"RECORD_START_TIME\" INTEGER NOT NULL ," + // 8: recordStartTime
                "\"RECORD_END_TIME\" INTEGER NOT NULL ," + // 9: recordEndTime
                "\"BIZ_LINE\" INTEGER NOT NULL ," + // 10: bizLine
                "\"UPLOAD_INDEX\" INTEGER NOT NULL ," + // 11: uploadIndex
                "\"POSITION\" TEXT," + // 12: position
                "\"RECORD_STATUS\" INTEGER NOT NULL ," + // 13: recordStatus
                "\"EXTRA\" TEXT," + // 14: extra
                "\"EXTRA_COUNT\" INTEGER NOT NULL ," + // 15: extraCount
                "\"SCENE\" TEXT," + // 16: scene
                "\"RECORD_TYPE\" TEXT);"); // 17: recordType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_FILE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioFileInfo entity) {
        // Statements are reused across entities, so clearing first is what makes a skipped null
        // field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite picks the next row id; for example, an
        // entity with id null inserted after rows 1 to 4 gets row id 5, which updateKeyAfterInsert
        // then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(2, groupid);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(3, orderNo);
        }
        // true binds 1, false binds 0, matching the NOT NULL INTEGER column.
        stmt.bindLong(4, entity.getGroupTask() ? 1L: 0L);
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
        // Primitive fields are always bound, since their columns are NOT NULL and cannot take a
        // skipped parameter.
        stmt.bindLong(6, entity.getUtype());
 
        String audioFilePath = entity.getAudioFilePath();
        if (audioFilePath != null) {
            stmt.bindString(7, audioFilePath);
        }
        stmt.bindLong(8, entity.getAudioFileUploadStatus());
        stmt.bindLong(9, entity.getRecordStartTime());
        stmt.bindLong(10, entity.getRecordEndTime());
        stmt.bindLong(11, entity.getBizLine());
        stmt.bindLong(12, entity.getUploadIndex());
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(13, position);
        }
        stmt.bindLong(14, entity.getRecordStatus());
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(15, extra);
        }
        stmt.bindLong(16, entity.getExtraCount());
 
        String scene = entity.getScene();
        if (scene != null) {
            stmt.bindString(17, scene);
        }
 
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(18, recordType);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload, written against greenDAO's Database
     * abstraction; both overloads must change together or the two statement paths will write
     * different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioFileInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupid = entity.getGroupid();
        if (groupid != null) {
            stmt.bindString(2, groupid);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(3, orderNo);
        }
        stmt.bindLong(4, entity.getGroupTask() ? 1L: 0L);
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
        stmt.bindLong(6, entity.getUtype());
 
        String audioFilePath = entity.getAudioFilePath();
        if (audioFilePath != null) {
            stmt.bindString(7, audioFilePath);
        }
        stmt.bindLong(8, entity.getAudioFileUploadStatus());
        stmt.bindLong(9, entity.getRecordStartTime());
        stmt.bindLong(10, entity.getRecordEndTime());
        stmt.bindLong(11, entity.getBizLine());
        stmt.bindLong(12, entity.getUploadIndex());
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(13, position);
        }
        stmt.bindLong(14, entity.getRecordStatus());
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(15, extra);
        }
        stmt.bindLong(16, entity.getExtraCount());
 
        String scene = entity.getScene();
        if (scene != null) {
            stmt.bindString(17, scene);
        }
 
        String recordType = entity.getRecordType();
        if (recordType != null) {
            stmt.bindString(18, recordType);
        }
    }

    @Override
    public Long getKey(AudioFileInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AudioFileInfo entity) {
        // Expects a non-null entity; true means the object already has a row id.
        return entity.getId() != null;
    }

    /**
     * AudioFileInfo has setters, which the in-place readEntity overload and updateKeyAfterInsert
     * both use.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public AudioFileInfo readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so this entity's 18 columns may start partway into
        // a wider row. Nullable columns are checked with isNull so NULL becomes Java null rather
        // than a default value; NOT NULL columns are read directly.
        AudioFileInfo entity = new AudioFileInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderNo
            cursor.getShort(offset + 3) != 0, // groupTask
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uid
            cursor.getInt(offset + 5), // utype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // audioFilePath
            cursor.getInt(offset + 7), // audioFileUploadStatus
            cursor.getLong(offset + 8), // recordStartTime
            cursor.getLong(offset + 9), // recordEndTime
            cursor.getInt(offset + 10), // bizLine
            cursor.getInt(offset + 11), // uploadIndex
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // position
            cursor.getInt(offset + 13), // recordStatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // extra
            cursor.getInt(offset + 15), // extraCount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // scene
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // recordType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AudioFileInfo entity, int offset) {
        // Overwrites every field of an existing instance, including id, with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupTask(cursor.getShort(offset + 3) != 0);
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUtype(cursor.getInt(offset + 5));
        entity.setAudioFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudioFileUploadStatus(cursor.getInt(offset + 7));
        entity.setRecordStartTime(cursor.getLong(offset + 8));
        entity.setRecordEndTime(cursor.getLong(offset + 9));
        entity.setBizLine(cursor.getInt(offset + 10));
        entity.setUploadIndex(cursor.getInt(offset + 11));
        entity.setPosition(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRecordStatus(cursor.getInt(offset + 13));
        entity.setExtra(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtraCount(cursor.getInt(offset + 15));
        entity.setScene(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRecordType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AudioFileInfo entity, long rowId) {
        // The rowId returned by SQLite equals _id because of INTEGER PRIMARY KEY, so storing it
        // keeps the object tied to its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
